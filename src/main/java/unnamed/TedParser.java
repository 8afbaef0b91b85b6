package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * ted.com：网页中演讲数据的"nativeDownloads"对象，以清晰度为键列出视频文件
 */
public class TedParser extends WebParserBase {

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

                // 第一组即清晰度对象
                matcher = Pattern.compile(rule.getUrls().getString(0), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(content);
                if (matcher.find()) {
                    JSONObject downloads = new JSONObject(matcher.group(1));
                    Iterator<String> keys = downloads.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String link = downloads.getString(key);
                        String extension = MimeTypeMap.getFileExtensionFromUrl(link);
                        if (extension == null || extension.length() == 0) {
                            extension = "mp4";
                        }

                        MusicModel model = new MusicModel();
                        model.setDownloadUrl(link);
                        model.setMusicMimeType(extension);
                        model.setMusicExtension(extension);
                        model.setTitle("(" + key + ") " + title + "." + extension);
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
