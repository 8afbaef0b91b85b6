package unnamed;

import android.webkit.URLUtil;

public class FileNameUtils {

	/** file name from Content-Disposition, else from the url, always with an extension. **/
	public static String guessFileName(String url, String contentDisposition, String mimeType) {
		return URLUtil.guessFileName(url, contentDisposition, mimeType);
	}
}
