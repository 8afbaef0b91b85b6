/*
 * Downloads a page with its own DefaultHttpClient and keeps the raw text for regex work. It also
 * cleans the page with HtmlCleaner into a W3C DOM for XPath queries. For each rule whose host
 * occurs in the URL, every regex in the rule's URL array collects whole-match links. The rule's
 * subtitle field, read as a JSON array of XPath expressions, supplies a node list of names. Links
 * and names are paired by position, falling back to the guessed file name.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.w3c.dom.NodeList;

/**
 * 使用Regex模式和XPath节点一起匹配字符串
 */
public class RegexXPathParser extends WebParserBase {

    /**
     * 根据JSONRegex模式和XPathNode模式提取的复合结果
     */
    public ArrayList<MusicModel> extractByXPathPatterns(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        Document document = null;
        // The builder is declared outside the try because the regex stage below needs the raw text
        // after the client is shut down.
        StringBuilder builder = new StringBuilder();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {

            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            // Only an exact 200 is accepted; any other status returns null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                HttpEntity httpEntity = response.getEntity();
                InputStream inputStream = httpEntity.getContent();

                // The reader decodes with the platform default charset, not a charset declared by
                // the response.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                // readLine drops line breaks and the lines are joined with no separator. Regexes
                // therefore cannot rely on newlines, and text that was split across lines becomes
                // adjacent.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                reader.close();

                HtmlCleaner cleaner = new HtmlCleaner();

                // These settings tolerate loose attribute markup and drop comments, so XPath never
                // sees comment nodes.
                CleanerProperties properties = cleaner.getProperties();
                properties.setAllowHtmlInsideAttributes(true);
                properties.setAllowMultiWordAttributes(true);
                properties.setRecognizeUnicodeChars(true);
                properties.setOmitComments(true);
                // The cleaned tree is serialized into a DOM using a fresh CleanerProperties, not
                // the tuned instance above.
                TagNode tagNode = cleaner.clean(builder.toString());

                // create DOM
                document = new DomSerializer(new CleanerProperties()).createDOM(tagNode);

            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection manager is shut down on every path, including the early returns
            // inside the try.
            httpClient.getConnectionManager().shutdown();
        }

        String html = builder.toString();
        // Both the raw text and the DOM are needed below; an empty page or missing DOM returns
        // null.
        if (html != null && html.length() != 0 && document != null) {

            ArrayList<MusicSource> rules = WebParseManager.getRules();
            if (rules == null || rules.size() == 0) {
                return null;
            }

            for (int i = 0; i < rules.size(); i++) {
                MusicSource rule = rules.get(i);

                String hostName = rule.getHostName();
                if (url.contains(hostName)) {

                    // 正则Pattern的数组
                    String regex = null;
                    JSONArray regs = rule.getUrls();
                    if (regs != null && regs.length() > 0) {
                        // Each array entry is a separate regex run over the whole page; empty
                        // entries are skipped.
                        for (int j = 0; j < regs.length(); j++) {
                            try {
                                regex = (String) regs.get(j);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (regex == null || regex.length() == 0) {
                                continue;
                            }

                            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                            Matcher matcher = pattern.matcher(html);

                            ArrayList<String> matches = new ArrayList<>();
                            while (matcher.find()) {
                                // Whole matches are kept, quotes included; the quotes are stripped
                                // when models are built.
                                matches.add(matcher.group());
                            }

                            // The subtitle field must be a JSON array string of XPath expressions.
                            // If it is absent or malformed, the exception is only logged and
                            // subList stays null, so every name falls back to the file name.
                            NodeList subList = null;

                            try {
                                String subPath = rule.getSubtitle();
                                JSONArray subPathArray = new JSONArray(subPath);

                                XPath xPath = XPathFactory.newInstance().newXPath();

                                if (subPathArray != null && subPathArray.length() > 0) {

                                    // Expressions are tried in order, and the first one returning
                                    // a non-empty node set is kept. This lookup repeats for every
                                    // regex against the same DOM.
                                    for (int k = 0; k < subPathArray.length(); k++) {
                                        String path = (String) subPathArray.get(k);
                                        subList = (NodeList) xPath.evaluate(path, document, XPathConstants.NODESET);

                                        if (subList != null && subList.getLength() > 0) {
                                            break;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (matches.size() > 0) {

                                for (int k = 0; k < matches.size(); k++) {
                                    String link = matches.get(k);
                                    if (link == null || link.length() == 0) {
                                        continue;
                                    }

                                    MusicModel model = new MusicModel();
                                    link = link.replace("\"", "");
                                    link = link.replace("'", "");
                                    model.setDownloadUrl(link);
                                    model.setNeedRedirect(false);
                                    model.setMid(System.currentTimeMillis() + "");

                                    // 根据URL获取文件名
                                    String fileName = FileNameUtils.guessFileName(link, null, null);
                                    // 根据文件名获取扩展名
                                    String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
                                    // A name without a dot yields the whole name as the extension.
                                    // Only a name ending in a dot gives the empty string that
                                    // triggers the lookup from the URL.
                                    if (extension == null || extension.length() == 0) {
                                        // 根据文件URL来判定MIME类型
                                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                        extension = mimeTypeMap.getFileExtensionFromUrl(link);
                                    }

                                    // "mp4" is the last fallback when neither the file name nor
                                    // the URL gives an extension.
                                    if (extension == null || extension.length() <= 0) {
                                        extension = "mp4";
                                    }

                                    // As in the other parsers, the MIME field holds an extension;
                                    // the extension field is not set here.
                                    model.setMusicMimeType(extension);

                                    // 提取视频名字
                                    String musicName = null;
                                    // k indexes both lists, so the k-th match is named by the k-th
                                    // node. With 3 links and 2 nodes, the third link uses its file
                                    // name. Expressions should select text or attribute nodes,
                                    // since an element's node value is null.
                                    if (subList != null && subList.getLength() > k){
                                        musicName = subList.item(k).getNodeValue();
                                    }else {
                                        musicName = fileName;
                                    }

                                    model.setTitle(musicName);

                                    models.add(model);
                                }
                            }
                        }

                    }
                }
            }
        } else {
            return null;
        }

        // Null, not an empty list, signals that no link was produced.
        return models.size() > 0 ? models : null;
    }
}
