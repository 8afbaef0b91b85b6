package unnamed;

/**
 * Title and address pair for a saved site, with no setters.
 */
public class FavoriteSite {

    /**
     * 收藏网站标题
     */
    private String title = null;

    /**
     * 收藏网站网址
     */
    private String url = null;

    /**
     * 创建收藏对象
     */
    public FavoriteSite(String title, String url) {
        super();

        this.title = title;
        this.url = url;
    }

    /**
     * 获取收藏网站标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取收藏网站网址
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Joins both fields with "##"; for example title "News" and url "n.com" give
        // "News##n.com", and a null field prints as "null".
        return title + "##" + url;
    }

}
