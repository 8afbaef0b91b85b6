package unnamed;

public abstract interface TabSelectListener
{
    public abstract void onTabSelected(int index);
}
