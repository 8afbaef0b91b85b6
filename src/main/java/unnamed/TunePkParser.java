package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * tune.pk：网页中播放器(jwplayer)的"sources"数组列出各分辨率的视频文件
 */
public class TunePkParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        MusicSource rule = findRule(url);
        String content = fetchPage(url);
        if (rule == null || content == null || content.length() == 0) {
            return null;
        }

        try {
            String title = findGroup(rule.getTitle(), content);
            // 第一组即sources数组
            String sources = findGroup(rule.getUrls().getString(0), content);
            JSONArray array = sources == null ? new JSONArray() : new JSONArray(sources);
            for (int j = 0; j < array.length(); j++) {
                JSONObject source = JsonUtils.getJsonObjectAt(array, j);
                String link = JsonUtils.getString(source, "file", "");
                models.add(mediaModel(link, JsonUtils.getString(source, "label", ""), title, MimeTypeMap.getFileExtensionFromUrl(link)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return models.size() > 0 ? models : null;
    }
}
