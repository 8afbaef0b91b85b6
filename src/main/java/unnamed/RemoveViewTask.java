/*
 * Detaches the service's tip view from its window manager, but only when both exist and the view
 * has a parent, since removing an unattached view throws.
 */
package unnamed;

import com.brinedor.videoDownloadSimple.ApplicationService;

public class RemoveViewTask implements Runnable {

	final ApplicationService service;

	public RemoveViewTask(ApplicationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if(ApplicationService.getWindowManager(service) != null&&ApplicationService.getTipView(service)!=null&&ApplicationService.getTipView(service).getParent()!=null){
			ApplicationService.getWindowManager(service).removeView(ApplicationService.getTipView(service));
		}
	}
}
