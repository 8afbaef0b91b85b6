package unnamed;

/**
 * 默认的广告位id, 服务器配置(fetch_ads_lists)优先 (AppManager.getStringValue)
 */
public class AdConfig {
    public static String FBID_HOME_AD_ID = "home_ad";
    public static String FBID_FULL_AD_ID = "full_ad";
    public static String FBID_WEBACTIVITY_CLICK_PARSE_AD_ID = "click_parse_ad";
    public static String FBID_WEBACTIVITY_INTERSTIAL_AD_ID = "interstitial_ad";
}
