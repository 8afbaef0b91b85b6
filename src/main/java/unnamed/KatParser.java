/*
 * Downloads a page over HTTP, decodes its body as gzip, cleans the HTML into a W3C DOM with
 * HtmlCleaner, and applies the shared rules from WebParseManager to pull out one download link and
 * its title. A rule applies when the URL contains its host name; the first expression in its URL
 * array selects the link node and its title expression selects the title. The first rule that
 * yields a link produces a single-element list. Any HTTP failure, exception, missing rule list or
 * empty link expression returns null, and so does finding no link.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KatParser extends WebParserBase {

	public ArrayList<MusicModel> parse(String url) {
		ArrayList<MusicModel> result = null;
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		// initial HtmlCleaner
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		props.setAllowHtmlInsideAttributes(true);
		props.setAllowMultiWordAttributes(true);
		props.setRecognizeUnicodeChars(true);
		props.setOmitComments(true);

		// initial http client
		Document dom = null;

		// The client is built for this call only, and the finally block shuts down its connection
		// manager on every return path, including the non-200 one.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);

			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}

			HttpEntity entity = response.getEntity();
			InputStream in = entity.getContent();
			// the page body is always read as gzip
			GZIPInputStream gzin = new GZIPInputStream(in);
			TagNode node = cleaner.clean(new InputStreamReader(gzin));
			CleanerProperties properties = new CleanerProperties();
			DomSerializer domSerializer = new DomSerializer(properties);
			dom = domSerializer.createDOM(node);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}

		if (dom != null) {
			XPath xPath = XPathFactory.newInstance().newXPath();

			// get parsing rules
			ArrayList<MusicSource> sourceArray = WebParseManager.getRules();
			if (sourceArray == null || sourceArray.size() == 0) {
				return null;
			}

			// get rule set
			MusicModel musicInfo = new MusicModel();
			for (int i = 0; i < sourceArray.size(); i++) {
				MusicSource source = sourceArray.get(i);
				if (!url.contains(source.getHostName())) {
					continue;
				}
				if (source.getUrls().length() > 0) {

					NodeList nodes;
					String title = "";
					try {
						// parse url
						JSONArray array = source.getUrls();
						String expr = null;
						if (array != null && array.length() > 0) {
							// Only the first expression of the rule's URL array is used. A missing
							// or empty one ends the whole parse with null instead of moving on to
							// the next rule.
							expr = (String) array.get(0);
						}
						if (expr == null || expr.length() == 0) {
							return null;
						}
						nodes = (NodeList) xPath.evaluate(expr, dom, XPathConstants.NODESET);
						title = (String) xPath.evaluate(source.getTitle(), dom, XPathConstants.STRING);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}

					String link = null;
					if (nodes != null && nodes.getLength() > 0) {
						// Only the first selected node is read, through getNodeValue, so the
						// expression must select an attribute or text node; an element node gives
						// null and the next rule is tried.
						Node textNode = nodes.item(0);
						link = textNode.getNodeValue();
					}
					if (link == null) {
						continue;
					}

					// Magnet links get the "bt" mime type; other links keep whatever type the
					// model starts with.
					if (link.startsWith("magnet")) {
						musicInfo.setMusicMimeType("bt");
					}
					musicInfo.setTitle(title);
					musicInfo.setDownloadUrl(link);
					// The id is the current time in milliseconds, as a string.
					musicInfo.setMid(System.currentTimeMillis() + "");
				} else {
					continue;
				}

				list.add(musicInfo);
				break;
			}
		}

		if (list.size() > 0) {
			result = list;
		}
		return result;
	}

}
