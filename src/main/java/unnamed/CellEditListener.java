package unnamed;

import com.brinedor.videoDownloadSimple.MusicModel;

public interface CellEditListener {

    void onPlayCommand(String command);

    void onPlayMusic(MusicModel model);

    void onEditMusic(MusicModel model, int position);

}
