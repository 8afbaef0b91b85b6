package unnamed;

class DownloadPollTask implements Runnable {

  final DownloadUtil downloadUtil;
  
  DownloadPollTask(DownloadUtil du){
	  downloadUtil = du;
  }
  
  @Override
  public void run(){
	  downloadUtil.pollAll();
  }
}
