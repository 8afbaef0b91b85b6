/*
 * Dialog that renames a music file on disk. On creation it fills the edit field with the file name
 * minus its extension. OK checks the new name, renames the file in the same folder and keeps its
 * extension. After a successful rename it updates the model and the database and refreshes the
 * list. It can also broadcast the new title. Cancel only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brinedor.music.LocalMusicListFormat;
import com.brinedor.videoDownloadSimple.MusicModel;

import downloader.download.youtube.tubemate.facebook.R;

import java.io.File;

public class RenameMusicDialog extends Dialog implements View.OnClickListener{

	Context context;
	MusicModel music;
	EditText nameEdit;
	private Button okButton;
	private Button cancelButton;
    /**
     * When true, a successful rename also sends an "updateTitle" broadcast carrying the new name.
     */
    boolean broadcastUpdate = false;
	/**
	 * Stays null when the file is missing at creation, so any entered name then counts as a
	 * change.
	 */
	String originalName;
	LocalMusicListFormat localFormat;
	public RenameMusicDialog(Context context,LocalMusicListFormat localFormat, MusicModel music , boolean broadcastUpdate) {
		super(context,R.style.SelectFiledialog);
		this.music = music;
		this.context = context;
		this.localFormat = localFormat;
        this.broadcastUpdate = broadcastUpdate;
	}

	
	/** Fills the name field with the current file name and wires up the buttons. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dialog_edit_music_name);
        
        nameEdit = (EditText)findViewById(R.id.new_mp3_name);
        if( music != null)
        {
        	File file = new File(music.getNativeFileUrl());
        	if( file.exists() )
        	{
        		// The pattern strips the last dot and what follows: "song.mp3" becomes "song",
        		// "a.b.mp3" becomes "a.b", and a name without a dot stays as is.
        		nameEdit.setText(file.getName().replaceFirst("\\.[^.]*$", "") );
        		originalName = nameEdit.getText().toString();
        	}
        }
        // Asks the input method manager to hide the soft keyboard for the edit field's window.
        InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if( v.getId() == cancelButton.getId() )
		{
			this.dismiss();
		}
		else if( v.getId() == okButton.getId() )
		{
			// A blank or whitespace-only name shows a toast and leaves the dialog open.
			if( nameEdit.getText().toString().trim().equals("") )
			{
				Toast.makeText(context, R.string.music_edit_name, Toast.LENGTH_SHORT).show();
			}else{
				// The dialog closes before the rename, so a later failure is silent apart from a
				// printed stack trace.
				this.dismiss();
				String newName = nameEdit.getText().toString().trim();
				if( originalName == null || !originalName.equals(newName) )
				{
					String url = music.getNativeFileUrl();
					// A model without a path is left untouched.
					if( url.equals("") )
					{
						return;
					}
					try{
							// E.g. url "/sd/music/old.mp3" with new name "new" gives "/sd/music/"
							// + "new" + ".mp3"; the suffix is the file name cut at the length of
							// its extension-free part.
							File file = new File(music.getNativeFileUrl());
							// keep the folder and the extension, swap only the name
							String newUrl = url.substring( 0, url.lastIndexOf("/") + 1) + 
					        newName+file.getName().substring(file.getName().replaceFirst("\\.[^.]*$", "").length());
					        // a name that another file has, or a rename that fails, leaves the file and its record as they are
					        if( (new File(newUrl).exists() && !newUrl.equalsIgnoreCase(url)) || !file.renameTo(new File(newUrl)) )
					        {
					        	// A case-only change such as "Old.mp3" to "old.mp3" passes the
					        	// exists test, because the two paths match when case is ignored.
					        	return;
					        }
					        
					        // The model and the database change only after the file on disk was
					        // renamed.
					        music.setNativeFileUrl( newUrl );
					        music.setTitle(newName);
					        MusicDatabaseHelper.getInstance(context).updateMusic(music);
					        if( localFormat != null)
					        {
					        	localFormat.refreshMusicList();
					        	// The broadcast goes out only when a list screen was given and the
					        	// caller asked for it.
					        	if( broadcastUpdate )
					        	{
					        		Intent intent=new Intent();
						            intent.putExtra("updateTitle",true);
						            intent.putExtra("title", newName);
						            intent.setAction("VIDEO_DOWNLOAD_ACTIVITY_SERVICE");
						            context.sendBroadcast(intent); 
					        	}

					        	
					        }
					    }
					    catch(Exception e)
					    {
					      e.printStackTrace();
					    }				
				}
			}			
		}
	}
    
}
