/*
 * Fetches a page with fetchPage and reads a fixed title element for a page title. For every rule
 * whose host occurs in the URL, it applies each regex in the rule's URL array to the raw HTML.
 * Each whole match, not a capture group, is turned into a link by replacing "\/" with "/" and
 * deleting double quotes. This suits URLs embedded in JSON-like script text. Every link becomes a
 * MusicModel titled with the page title followed by the guessed file name.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.brinedor.videoDownloadSimple.MusicModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 正则提取视频链接字符串
 */
public class RegexLinkParser extends WebParserBase {

    public ArrayList<MusicModel> parseRegexLinks(String url) {

        ArrayList<MusicModel> list = new ArrayList<>();
        ArrayList<MusicSource> rules = WebParseManager.getRules();
        if (rules == null || rules.size() == 0) {
            return null;
        }

        String html = fetchPage(url);

        if (html == null || html.length() == 0) {
            return null;
        }

        // title
        Pattern pattern = Pattern.compile("<title id=\"pageTitle\">(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        // The title pattern is fixed, not taken from the rule, so pages without that exact title
        // tag give an empty prefix.
        Matcher matcher = pattern.matcher(html);
        String title = "";
        if (matcher.find()) {
            title = matcher.group(1);
        }

        for (int i = 0; i < rules.size(); i++) {
            MusicSource rule = rules.get(i);
            String hostName = rule.getHostName();

            if(url.contains(hostName)) {

                // 正则Pattern的数组
                String regex = null;
                JSONArray regs = rule.getUrls();
                if (regs != null && regs.length() > 0) {
                    for (int j = 0; j < regs.length(); j++) {
                        try {
                            regex = (String) regs.get(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                            regex = null;
                        }

                        if (regex == null || regex.length() == 0) {
                            continue;
                        }

                        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                        matcher = pattern.matcher(html);

                        ArrayList<String> matches = new ArrayList<>();
                        while (matcher.find()) {

                            // group() is the entire match, so the regex should match the URL text
                            // itself, optionally with its surrounding quotes.
                            matches.add(matcher.group());
                        }

                        if (matches.size() > 0) {

                            for (int k = 0; k < matches.size(); k++) {
                                String match = matches.get(k);
                                if (match == null || match.length() == 0) {
                                    continue;
                                }
                                String linkUrl = match.replace("\\/", "/");
                                linkUrl = linkUrl.replace("\"", "");

                                MusicModel model = new MusicModel();
                                model.setDownloadUrl(linkUrl);

                                //  根据文件URL来判定MIME类型
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                String extension = mimeTypeMap.getFileExtensionFromUrl(linkUrl);

                                // An empty extension from the URL puts "mp4" only in the MIME
                                // field; the extension field keeps the empty value.
                                model.setMusicMimeType(extension != null && extension.length() > 0 ? extension : "mp4");
                                model.setMusicExtension(extension);
                                model.setNeedRedirect(false);
                                model.setMid(System.currentTimeMillis() + "");

                                // 提取视频名字
                                // 根据URL获取文件名
                                String fileName = FileNameUtils.guessFileName(linkUrl, null, null);
                                // No separator is inserted, so page title "Clip" and a guessed
                                // name "v.mp4" give "Clipv.mp4".
                                fileName = title + fileName;
                                model.setTitle(fileName);

                                list.add(model);
                            }
                        }

                    }
                }
            }
        }

        // Null, not an empty list, signals that no link was found.
        return list.size() > 0 ? list : null;
    }
}
