/*
 * Builds at most one MusicModel from a DOM obtained through fetchDocument. The rule's XPath
 * expressions are evaluated as strings rather than node sets. For the first rule whose host occurs
 * in the URL and whose first URL expression gives a non-empty string, that string becomes the
 * download link. The type and title expressions fill the remaining fields, and the type is read as
 * a MIME type and mapped to an extension that is appended to the title.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.w3c.dom.Document;

/**
 * XPath字符串的方式解析返回视频相关的字段
 */
public class XPathStringParser extends WebParserBase {

    /**
     * XPath字符串的解析方式
     */
    public ArrayList<MusicModel> parseXPathStrings(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        MusicModel model = new MusicModel();
        Document document = fetchDocument(url);
        if (document != null) {

            XPath xPath = XPathFactory.newInstance().newXPath();

            ArrayList<MusicSource> rules = WebParseManager.getRules();
            if (rules == null || rules.size() == 0) {
                return null;
            }

            for (int i = 0; i < rules.size(); i++) {
                MusicSource rule = rules.get(i);

                String hostName = rule.getHostName();
                // length() is called on getUrls() before any null check, so every host-matching
                // rule must provide an array.
                if (url.contains(hostName) && rule.getUrls().length() > 0) {

                    String downloadUrl = null;
                    try {
                        String path = null;
                        JSONArray jsonArray = rule.getUrls();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            path = (String) jsonArray.get(0);
                        }

                        if (path == null || path.length() == 0) {
                            // A blank first expression or any XPath error ends the call with null;
                            // later rules are not tried.
                            return null;
                        }
                        // A STRING evaluation gives the string value of the first matching node,
                        // or an empty string when nothing matches. The check below treats that
                        // empty string as no link and moves to the next rule.
                        downloadUrl = (String) xPath.evaluate(path, document, XPathConstants.STRING);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                    if (downloadUrl == null || downloadUrl.length() == 0) {
                        continue;
                    }

                    // 读取URL
                    model.setDownloadUrl(downloadUrl);
                    model.setMid(System.currentTimeMillis() + "");

                    // 查找Type
                    String musicType = null;
                    try {
                        musicType = (String) xPath.evaluate(rule.getType(), document, XPathConstants.STRING);
                    } catch (XPathExpressionException e) {
                        e.printStackTrace();
                    }

                    if (musicType != null && musicType.length() > 0) {
                        // The raw type is stored first and replaced below by its extension when
                        // the title step can map it.
                        model.setMusicMimeType(musicType);
                    }

                    // 查找Title
                    String musicTitle = null;
                    try {
                        musicTitle = (String) xPath.evaluate(rule.getTitle(), document, XPathConstants.STRING);
                    } catch (XPathExpressionException e) {
                        e.printStackTrace();
                    }

                    // Extension mapping runs only when a title was found, so without a title the
                    // MIME field keeps the raw type.
                    if (musicTitle != null && musicTitle.length() > 0) {

                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        // Example: type "video/mp4" and title "Clip" give extension "mp4" and
                        // title "Clip.mp4"; an unmapped type leaves the title as found.
                        String extension = mimeTypeMap.getExtensionFromMimeType(musicType);
                        if (extension != null && extension.length() > 0) {
                            model.setMusicMimeType(extension);
                            model.setMusicExtension(extension);
                            model.setTitle(musicTitle + "." + extension);
                        }else {
                            model.setTitle(musicTitle);
                        }
                    }

                    model.setNeedRedirect(false);
                    models.add(model);

                    // The break ends the rule scan once a single model has been added.
                    break;
                }
            }
        }

        return models.size() > 0 ? models : null;
    }

}
