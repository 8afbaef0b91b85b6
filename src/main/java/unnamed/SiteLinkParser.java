/*
 * Handles a site whose links are relative paths. For each rule whose host occurs in the URL, the
 * first entry of the rule's URL array is used as an XPath expression. The page is fetched with a
 * fixed desktop-browser user-agent and cleaned by HtmlCleaner straight from the response stream
 * into a DOM. Each non-empty node value the expression finds gets a fixed host prefix and becomes
 * a MusicModel named by its guessed file name. Any fetch, parse or XPath failure returns null,
 * dropping models from earlier rules.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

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
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 该地址：https://hd9.in 适配
 * 需要首先就是XPathNode规则，然后查找URL的时候，需要自行添加HOST
 */
public class SiteLinkParser extends WebParserBase {

    public ArrayList<MusicModel> parseSiteLinks(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        // Rules are read before any request, so no rules means no network traffic.
        ArrayList<MusicSource> rules = WebParseManager.getRules();
        if (rules == null || rules.size() == 0) {
            return null;
        }

        for (int i = 0; i < rules.size(); i++) {
            MusicSource rule = rules.get(i);
            String hostName = rule.getHostName();

            // Every matching rule triggers a separate fetch of the same URL, and all of their
            // links accumulate.
            if(url.contains(hostName)) {

                String path = null;
                JSONArray paths = null;
                try {
                    paths = rule.getUrls();
                    // Only the first array entry is used; an empty array throws here and ends the
                    // call with null.
                    path = (String) paths.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();

                    // 解析错误：
                    return null;
                }

                HtmlCleaner cleaner = new HtmlCleaner();
                CleanerProperties properties = cleaner.getProperties();
                properties.setAllowHtmlInsideAttributes(true);
                properties.setAllowMultiWordAttributes(true);
                properties.setRecognizeUnicodeChars(true);
                properties.setOmitComments(true);

                TagNode tagNode = null;
                StringBuilder stringBuilder = new StringBuilder();
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(url);
                    // 需要设置UA
                    String ua = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/50.0.2661.102 Safari/537.36";
                    httpGet.setHeader("user-agent", ua);
                    HttpResponse response = httpClient.execute(httpGet);

                    // This return happens inside the try, so the finally block still shuts the
                    // client down.
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        return null;
                    }

                    HttpEntity httpEntity = response.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    // The reader decodes with the platform default charset.
                    Reader reader = new InputStreamReader(inputStream);

                    // Cleaning reads the stream directly, so the raw page text is never kept.
                    tagNode = cleaner.clean(reader);

                    // create DOM
                    Document document = new DomSerializer(new CleanerProperties()).createDOM(tagNode);

                    if (document == null) {
                        return null;
                    }

                    XPath xPath = XPathFactory.newInstance().newXPath();
                    // The expression should select attribute or text nodes, such as href
                    // attributes. Element nodes have a null value and are skipped below.
                    NodeList urlsList = (NodeList) xPath.evaluate(path, document, XPathConstants.NODESET);

                    String HOST = "https://hd9.in";
                    for (int j = 0; j < urlsList.getLength(); j++) {
                        Node node = urlsList.item(j);
                        String downloadUrl = node.getNodeValue();
                        if (downloadUrl == null || downloadUrl.length() <= 0) {
                            continue;
                        }
                        MusicModel model = new MusicModel();
                        // Values must be root-relative: "/files/v.mp4" is appended to the host
                        // prefix as is, with no slash added or removed.
                        downloadUrl = HOST + downloadUrl;
                        model.setDownloadUrl(downloadUrl);
                        // 根据URL获取文件名
                        String fileName = FileNameUtils.guessFileName(downloadUrl, null, model.getMusicMimeType());
                        // 根据文件名获取扩展名
                        String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
                        // A name with no dot yields the whole name, so "mp4" applies only to a
                        // name ending in a dot.
                        if (extension == null || extension.length() <= 0) {
                            extension = "mp4";
                        }
                        model.setMusicMimeType(extension);
                        // The MIME and extension fields end up identical, both holding the
                        // extension.
                        model.setMusicExtension(model.getMusicMimeType());
                        // 将文件名作为标题
                        model.setTitle(fileName);
                        model.setNeedRedirect(false);
                        model.setMid(System.currentTimeMillis() + "");

                        models.add(model);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        // Null, not an empty list, signals that no link was produced.
        return models.size() > 0 ? models : null;
    }
}
