package unnamed;

/**
 * position is the list row, and index is the item within its menu.
 */
public interface MenuItemClickListener {

    /**
     * @return true 保持菜单打开
     */
    boolean onMenuItemClick(int position, PopupMenuEntry menu, int index);

}
