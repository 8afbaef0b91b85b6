/*
 * Base class for the site parsers. It supplies HTTP fetch helpers and small static helpers, plus
 * parseLinks, the fallback used when no site-specific parser applies. parseLinks downloads the raw
 * HTML, takes the page title from the first title tag, and runs the regular expressions of the
 * shared rules over the page, making one model per match. fetchDocument returns a cleaned W3C DOM
 * for XPath and fetchPage returns the text; both send a desktop browser User-Agent and return null
 * on a non-200 status or an exception. Every fetch builds its own HTTP client and shuts it down
 * before returning.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;

public abstract class WebParserBase {

	public static ArrayList<MusicModel> parseLinks(String url) {
		ArrayList<MusicModel> result = null;
		ArrayList<MusicModel> videoList = new ArrayList<MusicModel>();
		StringBuilder builder = new StringBuilder();

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// Square brackets are percent-encoded because HttpGet's URI parsing rejects them;
			// "a[1]" becomes "a%5B1%5D".
			url = url.replace("[", "%5B").replace("]", "%5D");
			HttpGet get = new HttpGet(url);

			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String inputLine;
			// The lines are joined without separators, so the patterns see the page as a single
			// line and cannot rely on newlines.
			while ((inputLine = reader.readLine()) != null) {
				builder.append(inputLine);
			}
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		String html = builder.toString();
		// An empty body gives null before the rules are even consulted.
		if (html == null || html.length() == 0) {
			return null;
		}

		ArrayList<MusicSource> sourceArray = WebParseManager.getRules();
		if (sourceArray == null || sourceArray.size() == 0) {
			return null;
		}
		// get title
		String title = null;
		// The non-greedy match with DOTALL captures the first title even when it spans lines; the
		// raw text is kept without decoding entities.
		String pattern = "<title>(.*?)</title>";
		Pattern pathPatt = Pattern.compile(pattern, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pathPatt.matcher(html);
		if (matcher.find()) {
			title = matcher.group(1);
		}
		// get songs
		for (int i = 0; i < sourceArray.size(); i++) {
			MusicSource source = sourceArray.get(i);
			// The test runs in this direction: the rule is used when its host name is a substring
			// of the literal "comment", not when the URL contains the host.
			if ("comment".contains(source.getHostName())) {
				JSONArray regexArray = source.getUrls();
				String rangeRegex = null;
				if (regexArray == null || regexArray.length() <= 0) {
					continue;
				}
				for (int j = 0; j < regexArray.length(); j++) {
					try {
						rangeRegex = (String) regexArray.get(j);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (rangeRegex == null || rangeRegex.length() == 0) {
						continue;
					}
					// Each expression is compiled case-insensitive with DOTALL, and all of its
					// whole matches (group 0) are collected. An invalid pattern throws out of
					// parseLinks.
					pathPatt = Pattern.compile(rangeRegex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
					matcher = pathPatt.matcher(html);
					List<String> list = new ArrayList<String>();
					while (matcher.find()) {
						list.add(matcher.group());
					}
					if (list != null && list.size() > 0) {
						// build a model for each matched link
						for (int k = 0; k < list.size(); k++) {
							String link = list.get(k);
							if (link == null || link.length() == 0) {
								continue;
							}
							MusicModel musicInfo = new MusicModel();
							// Quotes are stripped so that a pattern that captures an attribute
							// value with its quotes still gives a usable link; "'a.mp4'" becomes
							// a.mp4.
							link = link.replace("'", "").replace("\"", "");
							musicInfo.setDownloadUrl(link);
							musicInfo.setNeedRedirect(false);
							// The id is the creation time in milliseconds.
							musicInfo.setMid(System.currentTimeMillis() + "");
							// Magnet links and any link containing "torrent" are typed "bt" and
							// take the page title, or a guessed file name when there is no title.
							// Other links take their mime type from MimeTypeMap, falling back to
							// "mp4", and a file name guessed from the URL.
							if (link.startsWith("magnet") || link.toLowerCase().contains("torrent")) {
								musicInfo.setMusicMimeType("bt");
								musicInfo.setMusicExtension("bt");
								if (title != null && title.length() > 0) {
									musicInfo.setTitle(title);
								} else {
									String musicName = FileNameUtils.guessFileName(link, null, null);
									musicInfo.setTitle(musicName);
								}
							} else {
								MimeTypeMap mime = MimeTypeMap.getSingleton();
								String extension = mime.getFileExtensionFromUrl(link);
								if (extension == null || extension.length() <= 0) {
									extension = "mp4";
								}
								musicInfo.setMusicMimeType(extension);
								String musicName = FileNameUtils.guessFileName(link, null, null);
								musicInfo.setTitle(musicName);
							}
							videoList.add(musicInfo);
						}
					}
				}
			}
		}
		if (videoList.size() > 0) {
			result = videoList;
		}
		return result;
	}

	/**
	 * Uses the same cleaner settings as KatParser but reads the body uncompressed. An exception is
	 * logged and gives null.
	 */
	public Document fetchDocument(String url) {
		Document dom = null;
		// initial HtmlCleaner
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		props.setAllowHtmlInsideAttributes(true);
		props.setAllowMultiWordAttributes(true);
		props.setRecognizeUnicodeChars(true);
		props.setOmitComments(true);

		// initial http client
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);
			get.setHeader("user-agent",
					"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only a 200 response builds a DOM; any other status leaves the result null.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream in = entity.getContent();
				TagNode node = cleaner.clean(new InputStreamReader(in));
				CleanerProperties properties = new CleanerProperties();
				DomSerializer domSerializer = new DomSerializer(properties);
				dom = domSerializer.createDOM(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return dom;
	}

	/**
	 * Subclasses may override this method, as MusicPleerParser does to add a Referer.
	 */
	public String fetchPage(String url) {
		String result = null;

		StringBuilder builder = new StringBuilder();
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// begin getting
			HttpGet get = new HttpGet(url);
			get.setHeader("user-agent",
					"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36");
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return result;
			}
			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				builder.append(inputLine);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			client.getConnectionManager().shutdown();
		}

		result = builder.toString();
		return result;
	}

	/**
	 * the first rule whose host the url contains, null when there is none
	 */
	protected static MusicSource findRule(String url) {
		// Rules are checked in list order with a case-sensitive contains on the URL; a null rule
		// list gives null.
		ArrayList<MusicSource> rules = WebParseManager.getRules();
		for (int i = 0; rules != null && i < rules.size(); i++) {
			if (url.contains(rules.get(i).getHostName())) {
				return rules.get(i);
			}
		}
		return null;
	}

	/**
	 * the first group of the pattern in the content, null when it is not found
	 */
	protected static String findGroup(String regex, String content) {
		// The pattern is compiled on every call and must have at least one capturing group, or
		// group(1) throws when it matches.
		Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * a media file of the page: the title (may be null) gets the quality (may be null) in front and the extension (mp4 when unknown) behind
	 */
	protected static MusicModel mediaModel(String downloadUrl, String quality, String title, String extension) {
		if (extension == null || extension.length() == 0) {
			extension = "mp4";
		}
		MusicModel model = new MusicModel();
		model.setDownloadUrl(downloadUrl);
		model.setMusicMimeType(extension);
		model.setMusicExtension(extension);
		// For example, quality "720p", title "Clip" and a null extension give "(720p) Clip.mp4"; a
		// null quality and a null title give ".mp4".
		model.setTitle((quality == null ? "" : "(" + quality + ") ") + (title == null ? "" : title) + "." + extension);
		model.setNeedRedirect(false);
		model.setMid(System.currentTimeMillis() + "");
		return model;
	}
}
