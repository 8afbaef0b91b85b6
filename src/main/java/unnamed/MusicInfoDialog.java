/*
 * Dialog that shows the details of one music file. On creation it finds its text views, reads the
 * size from the file on disk, and reads title, MIME type, artist and duration through
 * MediaMetadataRetriever. Where the metadata is null or empty, it falls back to the model's own
 * title, MIME type and singer. A failure while reading metadata is printed and leaves the fields
 * not yet filled as the layout set them. The OK button dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;

public class MusicInfoDialog extends Dialog implements View.OnClickListener{

	Context context;
	MusicModel music;
	Button okButton;
	
	
	TextView sizeView;
	TextView durationView;
	TextView typeView;
	TextView singerView;
	TextView musicName;
	TextView pathView;
	/**
	 * The model is only read here; a null model leaves every field as the layout set it, apart
	 * from wiring the OK button.
	 */
	public MusicInfoDialog(Context context, MusicModel music) {
		super(context,R.style.SelectFiledialog);
		this.context = context;
		this.music = music;
	}

	
	/** Shows the details of the given music file. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dialog_edit_music_showinfo);
        initView();
    }
    
    /**
     * Returns 0 for a missing file, which the caller treats as "leave the size field alone".
     */
    private long getSize(String url)
    {
    	File file = new File(url);
    	if( file.exists() )
    	{
    		return file.length();
    	}
    	return 0;
    }
    
	private void initView()
	{
       musicName = (TextView)findViewById(R.id.m_songer);
				
       singerView = (TextView)findViewById(R.id.m_singer);
       typeView = (TextView)findViewById(R.id.m_album);
       durationView = (TextView)findViewById(R.id.m_lang);
       sizeView = (TextView)findViewById(R.id.m_size);
       
       pathView = (TextView)findViewById(R.id.m_path);
       okButton = (Button)findViewById(R.id.btn_ok);
       okButton.setOnClickListener(this);
	    
	   if( music != null )
	    {
	         // An empty path skips both size and metadata but still shows the path below.
	         if( !music.getNativeFileUrl().equals("") )
			 {
				long size = getSize(music.getNativeFileUrl());
				// A zero-length or missing file shows no size rather than "0".
				if( size > 0 )
				{
					String sizeStr = FormatUtils.formatFileSize(size);
					sizeView.setText(sizeStr);
				}
				
				// Declared outside the try so the catch block can release it.
				MediaMetadataRetriever retriever = null;
				try{
					 retriever = new MediaMetadataRetriever();
					 retriever.setDataSource(music.getNativeFileUrl());
					 //获取歌曲名称
					 String text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
					 if( text != null && text.length() > 0 )
					 {
						 musicName.setText(text);
					 }
					 else
					 {
						 musicName.setText(music.getTitle());
					 }
					 
					 text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
					 if( text != null && text.length() > 0 )
					 {
						 typeView.setText(text);
					 }
					 else
					 {
						 typeView.setText(music.getMusicMimeType());
					 }
					 
					 text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
					 if( text != null && text.length() > 0 )
					 {
						 singerView.setText(text);
					 }
					 else
					 {
						 singerView.setText( music.getSinger());
					 }
					 
					 text = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					 // A null or non-numeric duration throws here, so control jumps to the catch,
					 // which still releases the retriever; the duration field stays unset.
					 int duration = Integer.parseInt(text);
					 // A duration of 0 ms or less is not shown.
					 if( duration > 0 )
					 {
						 text = FormatUtils.formatDuration(duration);
						 durationView.setText(text);
					 }
					 retriever.release();
				}
				catch (Exception ex) {
				    ex.printStackTrace();
				    try {
				        retriever.release();
				    } catch (Exception releaseError) {
				        releaseError.printStackTrace();
				    }
				}
	        }
	        // The path is shown whenever a model exists, even if it is empty.
	        pathView.setText(music.getNativeFileUrl());
	   }
	    
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		// Only the OK button is wired to this listener, so other views are ignored.
		if( v.getId() == okButton.getId() )
		{
			this.dismiss();
		}
	}
	
}
