/*
 * Downloads a page through fetchPage and picks the first rule from WebParseManager whose host name
 * appears in the URL. It runs that rule's title regex and the first regex in its URL array against
 * the raw page text. Capture group 2 of the URL regex must hold a JSON object whose keys are
 * resolutions, each mapped to an array. Every key except "auto" yields one MusicModel built from
 * the first element of its array. Only one rule and one regex match are ever used.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RegexJson字符串的提取
 */
public class JsonSourceParser extends WebParserBase {

    public ArrayList<MusicModel> parseJsonStreams(String url) {

        ArrayList<MusicModel> models = new ArrayList<>();
        String content = fetchPage(url);

        // An empty or missing page skips all rule work and falls through to the final null return.
        if (content != null && content.length() > 0) {
            ArrayList<MusicSource> rules = WebParseManager.getRules();
            if (rules == null || rules.size() == 0) {
                return null;
            }


            for (int i = 0; i < rules.size(); i++) {
                MusicSource rule = rules.get(i);
                String hostName = rule.getHostName();

                // Host matching is a plain substring test, so the first rule in list order whose
                // host occurs anywhere in the URL wins.
                if (url.contains(hostName)) {

                    String title = "";
                    String titlePattern = rule.getTitle();
                    Pattern pattern = Pattern.compile(titlePattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(content);
                    // The title regex must define a capture group. Without a match the title stays
                    // empty, and names look like "(720p) .mp4".
                    if (matcher.find()) {
                        title = matcher.group(1);
                    }

                    // 第一组Json
                    String regex = null;
                    JSONArray streamArray = rule.getUrls();
                    if (streamArray != null && streamArray.length() > 0) {
                        try {
                            regex = (String) streamArray.get(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            regex = null;
                        }
                    }

                    // A rule with no usable first regex ends the search entirely; later rules are
                    // not tried.
                    if (regex == null || regex.length() == 0) {
                        break;
                    }

                    pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                    matcher = pattern.matcher(content);

                    // 仅仅找第一组Json即可
                    if (matcher.find()){
                        // Group 2, not group 1, carries the JSON text, so the rule's regex needs
                        // at least two capture groups.
                        String jsonStr = matcher.group(2);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            if (jsonObject == null || jsonObject.length() <= 0) {
                                return null;
                            }

                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String loKey = key.toLowerCase();

                                // The comparison ignores case, so "AUTO" and "Auto" are skipped
                                // too.
                                if (loKey.equalsIgnoreCase("auto")) {
                                    continue;
                                }

                                JSONArray valueArray = jsonObject.getJSONArray(key);
                                if (valueArray != null && valueArray.length() > 0) {

                                    JSONObject valueObject = JsonUtils.getJsonObjectAt(valueArray, 0);
                                    MusicModel musicModel = new MusicModel();
                                    String downloadUrl = JsonUtils.getString(valueObject, "url", "");
                                    musicModel.setDownloadUrl(downloadUrl);

                                    String type = JsonUtils.getString(valueObject, "type", "mp4");
                                    musicModel.setMusicMimeType(type);

                                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(musicModel.getMusicMimeType());
                                    musicModel.setMusicExtension(extension);

                                    // 音乐名字添加分辨率前缀
                                    musicModel.setTitle("("+ key + "p) " + title + "." + musicModel.getMusicExtension());

                                    // Ids come from the millisecond clock, so several models from
                                    // one call can carry the same value.
                                    musicModel.setMid(System.currentTimeMillis() + "");
                                    musicModel.setNeedRedirect(false);

                                    models.add(musicModel);
                                }
                            }

                        } catch (Exception e){
                            // Any JSON or lookup failure discards the models already built for
                            // this page and returns null.
                            e.printStackTrace();
                            return null;
                        }
                    }

                    // Whether or not the regex matched, the first rule matching the host ends the
                    // loop.
                    break;
                }

            }
        }

        return models.size() > 0 ? models : null;
    }
}
