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
        MusicSource rule = findRule(url);
        Document document = fetchDocument(url);
        if (rule == null || document == null) {
            return null;
        }

        XPath xPath = XPathFactory.newInstance().newXPath();
        try {
            NodeList urlsList = (NodeList) xPath.evaluate(rule.getUrls().getString(0), document, XPathConstants.NODESET);
            NodeList typeList = (NodeList) xPath.evaluate(rule.getType(), document, XPathConstants.NODESET);
            String title = (String) xPath.evaluate(rule.getTitle(), document, XPathConstants.STRING);

            for (int j = 0; j < urlsList.getLength(); j++) {
                String extension = null;
                if (typeList.getLength() > j) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeList.item(j).getNodeValue());
                }
                models.add(mediaModel(urlsList.item(j).getNodeValue(), null, title, extension));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return models.size() > 0 ? models : null;
    }
}
