package unnamed;

public abstract interface TabViewChangedListener
{
    /**
     * index is that of the tab now selected.
     */
    public abstract void onTabChanged(int index);
}
