/*
 * Sends a URL to a site-specific parser by checking, in a fixed order, whether the lower-cased URL
 * contains a host string. It also holds the static rule list that the rule-based parsers read. A
 * URL that no host branch claims goes to GenericParser when it contains an entry of the app's
 * whitelist, and otherwise to WebParserBase.parseLinks. Until setRules is given a non-empty list,
 * KatParser and parseLinks return null.
 */
package unnamed;

import android.util.Log;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

public class WebParseManager {

	/**
	 * The caller's list is stored by reference, not copied, so later changes to it are seen by
	 * every parser.
	 */
	private static ArrayList<MusicSource> rules = null;

	public static ArrayList<MusicSource> getRules() {
		return rules;
	}

	public static void setRules(ArrayList<MusicSource> rules) {
		WebParseManager.rules = rules;
	}

	public static ArrayList<MusicModel> parseUrl(String url) {
		ArrayList<MusicModel> result = null;
		String tag = "WebParseManager";
		Log.v(tag, tag + " ->" + url);
		// The first matching branch wins, so the order matters whenever one URL contains more than
		// one host string.
		if (url.toLowerCase().contains("dailymotion.com")) {
			JsonSourceParser parser = new JsonSourceParser();
			result = parser.parseJsonStreams(url);
		} else if (url.toLowerCase().contains("extratorrent.cc")) {
			XPathNodeParser parser = new XPathNodeParser();
			result = parser.parseXPathNodes(url);
		} else if (url.toLowerCase().contains("instagram.com")) {
			XPathStringParser parser = new XPathStringParser();
			result = parser.parseXPathStrings(url);
		} else if (url.toLowerCase().contains("vimeo.com")) {
			VimeoParser parser = new VimeoParser();
			result = parser.parse(url);
		} else if (url.toLowerCase().contains("facebook.com")) {
			RegexLinkParser parser = new RegexLinkParser();
			result = parser.parseRegexLinks(url);
		} else if (url.toLowerCase().contains("tumblr.com")) {
			TumblrParser parser = new TumblrParser();
			result = parser.parse(url);
		} else if (url.toLowerCase().contains("ted.com")) {
			TedParser parser = new TedParser();
			result = parser.parse(url);
		} else if (url.toLowerCase().contains("kat.cr")) {
			KatParser parser = new KatParser();
			result = parser.parse(url);
		} else if (url.toLowerCase().contains("tune.pk")) {
			TunePkParser parser = new TunePkParser();
			result = parser.parse(url);
		} else if (url.toLowerCase().contains("hd9.in")) {
			SiteLinkParser parser = new SiteLinkParser();
			result = parser.parseSiteLinks(url);
		} else if (url.toLowerCase().contains("hdking.co")) {
			RegexGroupParser parser = new RegexGroupParser();
			result = parser.parseRegexGroups(url);
		} else if (url.toLowerCase().contains("4shared.com")) {
			RegexXPathParser parser = new RegexXPathParser();
			result = parser.extractByXPathPatterns(url);
		} else if (url.toLowerCase().contains("musicpleer.co/")) {
			MusicPleerParser parser = new MusicPleerParser();
			result = parser.parse(url);
		} else {
			// common parsing
			boolean fromHistory = false;
			// Unlike the host checks above, the whitelist match uses a case-sensitive contains on
			// the original URL.
			ArrayList<String> historyList = AppManager.getInstance().getWhitelist();
			// The do/while(false) only scopes the search; the break leaves the for loop at the
			// first whitelist entry the URL contains.
			do {
				if (historyList != null && historyList.size() > 0) {
					for (int i = 0; i < historyList.size(); i++) {
						String referUrl = historyList.get(i);
						if (url.contains(referUrl)) {
							fromHistory = true;
							break;
						}
					}
				}
			} while (false);

			if (fromHistory) {
				GenericParser parser = new GenericParser();
				result = parser.parse(url);
			} else {
				result = WebParserBase.parseLinks(url);
			}
		}
		return result;
	}

}
