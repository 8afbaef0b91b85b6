/*
 * Value holder for one music source read from JSON: host, type, title, a URL array, size, a back
 * URL and a subtitle. Instances come from fromJson, which reads each key with a default, or from
 * the public no-argument constructor, which keeps the field initializers. No setters exist, so
 * values are fixed after construction.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicSource {

    // 域名
    private String host = "";

    // 类型
    private String type = "";

    // 名称
    private String title = "";

    // 链接列表
    private JSONArray urls = null;

    // 大小
    private String size = "";

    /**
     * Has no initializer, so the no-argument constructor leaves it null, while JSON-built objects
     * get the "" default passed to JsonUtils.
     */
    private String backUrl;

    private String subtitle = "";

    public String getBackUrl() {
        return backUrl;
    }

    public MusicSource() {
        super();
    }

    // 从JSONObject构造对象
    private MusicSource(JSONObject obj) {
        // A null object leaves every field at its initializer; the constructor is private, so
        // outside code reaches it only through fromJson.
        if (obj != null) {
            host = JsonUtils.getString(obj, "host", "");
            type = JsonUtils.getString(obj, "type", "");
            title = JsonUtils.getString(obj, "title", "");
            // Read from the key "url"; stays null when the helper falls back to its default.
            urls = JsonUtils.getJsonArray(obj, "url", null);
            size = JsonUtils.getString(obj, "size", "");
            backUrl = JsonUtils.getString(obj, "back_url", "");
            subtitle = JsonUtils.getString(obj, "subtitle", "");
        }
    }

    public String getHostName() {
        return host;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public JSONArray getUrls() {
        return urls;
    }

    public String getSize() {
        return size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 从JsonObject中构建MusicSource实例
     * <p/>
     * 如果obj为null的话，返回null
     */
    public static MusicSource fromJson(JSONObject obj) {
        // Returns null for a null object instead of an empty instance, so callers must check the
        // result.
        return obj != null ? new MusicSource(obj) : null;
    }

}
