/*
 * Callback for a chosen web search item and the string to open.
 */
package unnamed;

public interface WebItemClickListener {
    public void onWebItemClick(WebSearchItem item, String query);
}
