package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * ted.com：网页中演讲数据的"nativeDownloads"对象，以清晰度为键列出视频文件
 */
public class TedParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        MusicSource rule = findRule(url);
        String content = fetchPage(url);
        if (rule == null || content == null || content.length() == 0) {
            return null;
        }

        try {
            String title = findGroup(rule.getTitle(), content);
            // 第一组即清晰度对象
            String downloads = findGroup(rule.getUrls().getString(0), content);
            JSONObject object = downloads == null ? new JSONObject() : new JSONObject(downloads);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String link = object.getString(key);
                models.add(mediaModel(link, key, title, MimeTypeMap.getFileExtensionFromUrl(link)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return models.size() > 0 ? models : null;
    }
}
