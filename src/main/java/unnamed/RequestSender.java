package unnamed;

import com.brinedor.http.RequestParams;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 向服务器发送请求，按顺序在工作线程执行
 */
public class RequestSender {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    private int connectTimeout = 10 * 1000;

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public RequestTask send(String url, RequestParams params, JsonResponseHandler handler) {
        RequestTask task = new RequestTask(url, params, handler, connectTimeout);
        executor.execute(task);
        return task;
    }
}
