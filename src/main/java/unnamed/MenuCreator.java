package unnamed;

public interface MenuCreator {

    /**
     * Adds the items shown when a row is swiped open.
     */
    void create(PopupMenuEntry menu);

}
