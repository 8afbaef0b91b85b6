/*
 * Builds at most one MusicModel from a DOM obtained through fetchDocument. It uses the first rule
 * whose host occurs in the URL and whose first URL expression yields a link. The link is the value
 * of the first node that expression selects. Magnet links are typed "bt"; for others, the rule's
 * type expression sets the type. The size and title expressions then fill the remaining fields.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPathNode的方式解析返回视频相关的字段
 */
public class XPathNodeParser extends WebParserBase {

    /**
     * XPathNode的解析方式
     */
    public ArrayList<MusicModel> parseXPathNodes(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        // The single model is filled only after a rule yields a link, so at most one model is ever
        // added.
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
                if (url.contains(hostName)) {

                    // getUrls() is dereferenced here, so every host-matching rule must provide an
                    // array.
                    if (rule.getUrls().length() > 0) {
                        NodeList urlsList;
                        try {
                            String path = null;
                            JSONArray jsonArray = rule.getUrls();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                path = (String) jsonArray.get(0);
                            }

                            // An empty first entry, or any XPath error below, ends the whole call
                            // with null; later rules are not tried.
                            if (path == null || path.length() == 0) {
                                return null;
                            }
                            urlsList = (NodeList) xPath.evaluate(path, document, XPathConstants.NODESET);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }

                        // 读取URL
                        String downloadUrl = null;
                        if (urlsList != null && urlsList.getLength() > 0){
                            // Only the first node is read. An element's node value is null, which
                            // sends control on to the next rule.
                            Node node = urlsList.item(0);
                            downloadUrl = node.getNodeValue();
                        }

                        if (downloadUrl == null) {
                            continue;
                        }

                        // Links starting with "magnet" are typed "bt" and skip the type lookup
                        // below.
                        if (downloadUrl.startsWith("magnet")){
                            model.setMusicMimeType("bt");
                        }

                        model.setDownloadUrl(downloadUrl);
                        model.setMid(System.currentTimeMillis() + "");
                    } else {
                        continue;
                    }

                    // 如果不是BT类型，再进行type的查找
                    if (!model.getMusicMimeType().equalsIgnoreCase("bt")) {

                        // 查找Type XPathNode
                        NodeList typeList = null;
                        try {
                            // A failing type expression leaves typeList null and the type
                            // untouched.
                            typeList = (NodeList) xPath.evaluate(rule.getType(), document, XPathConstants.NODESET);
                        } catch (XPathExpressionException e) {
                            e.printStackTrace();
                        }

                        // Each node overwrites the previous value, so with several nodes the last
                        // one wins; size and title behave the same way.
                        for (int j = 0; typeList != null && j < typeList.getLength(); j++) {
                            String type = typeList.item(j).getNodeValue();
                            model.setMusicMimeType(type);
                            model.setMusicExtension(type);
                        }

                    }

                    // 查找Size
                    NodeList sizeList = null;
                    try {
                        sizeList = (NodeList) xPath.evaluate(rule.getSize(), document, XPathConstants.NODESET);
                    } catch (XPathExpressionException e) {
                        e.printStackTrace();
                    }

                    for (int j = 0; sizeList != null && j < sizeList.getLength(); j++) {
                        String size = sizeList.item(j).getNodeValue();
                        // Size is stored as the raw node text, with no parsing.
                        model.setSize(size);
                    }

                    // 查找Title
                    NodeList titleList = null;
                    try {
                        titleList = (NodeList) xPath.evaluate(rule.getTitle(), document, XPathConstants.NODESET);
                    } catch (XPathExpressionException e) {
                        e.printStackTrace();
                    }

                    for (int j = 0; titleList != null && j < titleList.getLength(); j++) {
                        String title = titleList.item(j).getNodeValue();
                        model.setTitle(title);
                    }

                    // The model is added even when the size and title expressions match nothing.
                    models.add(model);

                    // Stops after the first rule that produced a link.
                    break;
                }
            }
        }

        return models.size() > 0 ? models : null;
    }
}
