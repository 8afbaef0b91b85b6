package unnamed;

public interface BinaryResponseListener {
	void onStart();

	void onProgress(long downloadedBytes, long totalBytes);

	void onSuccess(int statusCode, byte[] content);

	void onFailure(int statusCode, String content);
}
