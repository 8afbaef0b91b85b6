package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vimeo.com：网页中播放器配置的"progressive"数组列出各分辨率的视频文件
 */
public class VimeoParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        MusicSource rule = findRule(url);
        String content = fetchPage(url);
        if (rule == null || content == null || content.length() == 0) {
            return null;
        }

        try {
            String title = findGroup(rule.getTitle(), content);
            // 第一组即文件数组
            String files = findGroup(rule.getUrls().getString(0), content);
            JSONArray array = files == null ? new JSONArray() : new JSONArray(files);
            for (int j = 0; j < array.length(); j++) {
                JSONObject file = JsonUtils.getJsonObjectAt(array, j);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(JsonUtils.getString(file, "mime", ""));
                // 音乐名字添加分辨率前缀
                models.add(mediaModel(JsonUtils.getString(file, "url", ""), JsonUtils.getString(file, "quality", ""), title, extension));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return models.size() > 0 ? models : null;
    }
}
