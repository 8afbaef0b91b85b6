/*
 * Handles clicks on two view ids of a dialog: it closes the dialog passed to setDialog, then
 * either starts the caller-supplied intent or hands the local file path to an external converter
 * app. When that app is missing, a second dialog offers installation through
 * InstallConverterListener, which reads this listener's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinedor.videoDownloadSimple.CompleteAdapter;

import downloader.download.youtube.tubemate.facebook.R;

public class ConvertOpenClickListener implements View.OnClickListener{
	final CompleteAdapter adapter;
	private android.support.v7.app.AlertDialog dialog = null;
	Context context = null;
	private Intent intent=null;
	private String localVideoPath=null;
	
	
	public ConvertOpenClickListener(CompleteAdapter adapter,Context context,Intent intent,String localVideoPath) {
		this.adapter = adapter;
		this.context = context;
		this.intent=intent;
		this.localVideoPath=localVideoPath;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before dispatching, so it closes for any clicked id, even one
		// neither case handles.
		if (dialog != null) {
			dialog.dismiss();
		}

		switch (v.getId()) {
		case R.id.choose_open_way:
			if(context!=null&&intent!=null){
				context.startActivity(intent);
			}
			break;
		case R.id.open_convert://打开或者下载转换程序
			if(DensityUtil.isAppInstalled(context, "mp3.converter.video.tubemate.youtube.soundcloud.music.download")){
    			Intent downloadIntent=context.getPackageManager().getLaunchIntentForPackage("mp3.converter.video.tubemate.youtube.soundcloud.music.download");
    			downloadIntent.setAction(Intent.ACTION_MAIN);
    			downloadIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    			// The only extra passed is the local path under "local_video_path"; NEW_TASK lets
    			// a non-Activity context start the app.
    			downloadIntent.putExtra("local_video_path", localVideoPath);
    			downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(downloadIntent);
    			
    		}else{
    			new android.support.v7.app.AlertDialog.Builder(context)
				.setTitle(R.string.tip)
				.setMessage(R.string.tip_convert_to_mp3)
				.setPositiveButton(R.string.go_install,
					    new InstallConverterListener(this))
					    .setNegativeButton(R.string.cancel, null).show();
    		}
			break;
		}
	}

	public void setDialog(android.support.v7.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

}
