package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vimeo.com：网页中播放器配置的"progressive"数组列出各分辨率的视频文件
 */
public class VimeoParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        ArrayList<MusicSource> rules = WebParseManager.getRules();
        String content = fetchPage(url);
        if (rules == null || content == null || content.length() == 0) {
            return null;
        }

        for (int i = 0; i < rules.size(); i++) {
            MusicSource rule = rules.get(i);
            if (!url.contains(rule.getHostName())) {
                continue;
            }

            try {
                String title = null;
                Matcher matcher = Pattern.compile(rule.getTitle(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
                if (matcher.find()) {
                    title = matcher.group(1);
                }

                // 第一组即文件数组
                matcher = Pattern.compile(rule.getUrls().getString(0), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
                if (matcher.find()) {
                    JSONArray files = new JSONArray(matcher.group(1));
                    for (int j = 0; j < files.length(); j++) {
                        JSONObject file = JsonUtils.getJsonObjectAt(files, j);
                        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(JsonUtils.getString(file, "mime", ""));
                        if (extension == null || extension.length() == 0) {
                            extension = "mp4";
                        }

                        MusicModel model = new MusicModel();
                        model.setDownloadUrl(JsonUtils.getString(file, "url", ""));
                        model.setMusicMimeType(extension);
                        model.setMusicExtension(extension);
                        // 音乐名字添加分辨率前缀
                        model.setTitle("(" + JsonUtils.getString(file, "quality", "") + ") " + title + "." + extension);
                        model.setNeedRedirect(false);
                        model.setMid(System.currentTimeMillis() + "");
                        models.add(model);
                    }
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
