package unnamed;

import com.brinedor.music.LocalMusicListFormat;
import com.brinedor.videoDownloadSimple.MusicModel;

/**
 * Sends a menu choice for one track to the matching dialog on the list, passing along the row
 * position.
 */
public class MusicMenuActionListener implements MusicMenuCallback {
    final LocalMusicListFormat format;
    final MusicModel model;
    final int position;

    public MusicMenuActionListener(final LocalMusicListFormat format, final MusicModel model, final int position) {
        this.format = format;
        this.model = model;
        this.position = position;
    }

    // we need this to listen to the action taken in the dialog
    @Override
    public void onItemSelected(final MusicMenuDialog dialog, final String action) {
        // if the dialog is null, or it is no longer showing, ignore!
        if (dialog == null) return;
        if (!dialog.isShowing()) return;

        // otherwise its valid, dismiss the dialog before handling the action
        dialog.dismiss();

        // switch action
        switch (action) {
            // Unknown action strings fall through, so the menu just closes.
            case "editName":
                format.showEditNameDialog(model, position);
                break;

            case "delete":
                format.showDeleteDialog(model, position);
                break;

            case "showInfo":
                format.showMusicInfo(model);
                break;

            case "getPath":
                format.showMusicPath(model);
                break;
        }
    }
}
