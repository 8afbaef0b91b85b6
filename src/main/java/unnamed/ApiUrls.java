/*
 * Builds backend endpoint URLs once, when the class loads, by appending fixed relative paths to a
 * base read from the "api.base" system property, with a built-in default when it is unset. Because
 * the fields are static finals, they ignore any later change to that property.
 */
package unnamed;

public class ApiUrls {
    public static final String searchListsUrl = buildUrl("musics/search_lists");

    public static final String parseUrlUrl = buildUrl("musics/parse_url");

    public static final String pushErrorUrl = buildUrl("musics/push_error");

    public static final String rulesUrl = buildUrl("musics/rules");

    public static final String matchUrl = buildUrl("musics/match");

    public static final String searchMusicKeywordUrl = buildUrl("musics/search_music_keyword");

    public static final String uploadWhitelistInfoUrl = buildUrl("videos/upload_whitelist_info");

    public static final String fetchWhitelistInfoUrl = buildUrl("videos/fetch_whitelist_info");

    public static final String uploadSearchUrl = buildUrl("media/upload_search_url");

    public static final String getIndexWebUrl = buildUrl("musics/get_index_web");

    public static final String fetchAdsListsUrl = buildUrl("ads/fetch_ads_lists");

    public static boolean isDevServer() {
        return false;
    }

    /**
     * Concatenation adds no separator, so the base needs a trailing slash and each path must start
     * without one.
     */
    public static String buildUrl(String path) {
        return System.getProperty("api.base", "http://backend.example/") + path;
    }
}
