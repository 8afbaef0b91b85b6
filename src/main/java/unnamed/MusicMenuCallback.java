/*
 * Callback a music menu dialog uses to report the chosen action string.
 */
package unnamed;

public interface MusicMenuCallback {
    void onItemSelected(MusicMenuDialog dialog, String action);
}
