package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * tumblr.com：视频帖子中的<video><source>元素，XPath取地址和类型
 */
public class TumblrParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        ArrayList<MusicSource> rules = WebParseManager.getRules();
        Document document = fetchDocument(url);
        if (rules == null || document == null) {
            return null;
        }

        XPath xPath = XPathFactory.newInstance().newXPath();
        for (int i = 0; i < rules.size(); i++) {
            MusicSource rule = rules.get(i);
            if (!url.contains(rule.getHostName())) {
                continue;
            }

            try {
                NodeList urlsList = (NodeList) xPath.evaluate(rule.getUrls().getString(0), document, XPathConstants.NODESET);
                NodeList typeList = (NodeList) xPath.evaluate(rule.getType(), document, XPathConstants.NODESET);
                String title = (String) xPath.evaluate(rule.getTitle(), document, XPathConstants.STRING);

                for (int j = 0; j < urlsList.getLength(); j++) {
                    String extension = null;
                    if (typeList.getLength() > j) {
                        extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeList.item(j).getNodeValue());
                    }
                    if (extension == null || extension.length() == 0) {
                        extension = "mp4";
                    }

                    MusicModel model = new MusicModel();
                    model.setDownloadUrl(urlsList.item(j).getNodeValue());
                    model.setMusicMimeType(extension);
                    model.setMusicExtension(extension);
                    model.setTitle(title + "." + extension);
                    model.setNeedRedirect(false);
                    model.setMid(System.currentTimeMillis() + "");
                    models.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            break;
        }

        return models.size() > 0 ? models : null;
    }
}
