package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 白名单网站：向服务器取此前为该网页上传的媒体记录
 */
public class GenericParser extends WebParserBase {

    public ArrayList<MusicModel> parse(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        try {
            String content = fetchPage(ApiUrls.fetchWhitelistInfoUrl + "?url=" + URLEncoder.encode(url, "UTF-8"));
            JSONArray data = JsonUtils.getJsonArray(new JSONObject(content), "data", null);
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = JsonUtils.getJsonObjectAt(data, i);
                String extension = JsonUtils.getString(item, "extension", "mp4");

                MusicModel model = new MusicModel();
                model.setDownloadUrl(JsonUtils.getString(item, "download", ""));
                model.setTitle(JsonUtils.getString(item, "name", ""));
                model.setMusicMimeType(extension);
                model.setMusicExtension(extension);
                model.setNeedRedirect(false);
                model.setMid(System.currentTimeMillis() + "");
                models.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return models.size() > 0 ? models : null;
    }
}
