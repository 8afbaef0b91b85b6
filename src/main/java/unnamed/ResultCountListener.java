/*
 * Receives the adapter's total row count after a search batch or a search error.
 */
package unnamed;

/**
 * 搜索返回
 *
 */
public interface ResultCountListener {

    public void onResultCount(int count);

}
