/*
 * Runs DownloadUtil.pollAll on the handler's looper thread, reposting itself there when started
 * from another thread such as the scheduled executor.
 */
package unnamed;

import android.os.Looper;

class DownloadPollTask implements Runnable {

  final DownloadUtil downloadUtil;
  
  DownloadPollTask(DownloadUtil downloadUtil){
	  this.downloadUtil = downloadUtil;
  }
  
  @Override
  public void run(){
	  if (Looper.myLooper() == downloadUtil.handler.getLooper()) downloadUtil.pollAll();
	  else downloadUtil.handler.post(this);
  }
}
