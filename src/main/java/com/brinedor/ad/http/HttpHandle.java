/*
 * Runs one HTTP request on a background thread and hands the result back on the Android main
 * thread. The constructor stores the context, URL, method and a binary listener. startThread
 * passes this handle to an HttpRequestTask on a new thread. The static accessors let other classes
 * read the timeouts, headers and URL, and push a response or error into the private handlers.
 * Those handlers run on whichever thread calls them, buffer the body, and post notifier objects to
 * a Handler on the context's main looper, with nothing posted when the context is null.
 */
package com.brinedor.ad.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

import unnamed.BinaryResponseListener;
import unnamed.ByteSuccessNotifier;
import unnamed.ErrorNotifier;
import unnamed.HttpRequestTask;
import unnamed.JsonCallback;
import unnamed.JsonSuccessNotifier;
import unnamed.ProgressNotifier;
import unnamed.StringSuccessNotifier;

public class HttpHandle {

    public enum HttpType {
        GET,
        POST,
    }

    /**
     * Both timeouts default to 10000. The setters only change these fields, which other code reads
     * through getConnectTimeout and getReadTimeout.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    private Thread workerThread;
    /**
     * Checked between chunk reads in handleBinaryResponse; when true, reading stops and a
     * cancellation error is posted instead of a success.
     */
    private boolean cancelled = false;
    private BinaryResponseListener listener = null;
    private JsonCallback jsonCallback = null;

    /**
     * downloadedBytes is reset to zero and grows by each chunk in handleBinaryResponse.
     * contentLength holds the entity's declared length, which can be negative when none is sent.
     * Both are exposed through static getters.
     */
    private long downloadedBytes;
    private long contentLength;
    private String url;
    /**
     * Extra request headers. getHeaders returns this live map, so later readers see changes made
     * through it or through overwriteHeaders.
     */
    private Map<String, String> headers = new HashMap<String,String>();

    private Context context;
    private HttpType httpType;

    /**
     * jsonCallback starts as null here, so routeResponse sends responses down the binary path
     * whenever a listener is given.
     */
    public HttpHandle(Context context, String url, HttpType type,
            BinaryResponseListener listener) {
        super();
        this.context = context;
        this.url = url;
        httpType = type;
        this.listener = listener;
        jsonCallback = null;
    }

    // accessors used by the request task and the main-thread notifiers
    public static int getReadTimeout(HttpHandle handle) {
        return handle.readTimeout;
    }

    public static long getDownloadedBytes(HttpHandle handle) {
        return handle.downloadedBytes;
    }

    public static Context getContext(HttpHandle handle) {
        return handle.context;
    }

    public static HttpType getHttpType(HttpHandle handle) {
        return handle.httpType;
    }

    public static BinaryResponseListener getListener(HttpHandle handle) {
        return handle.listener;
    }

    public static JsonCallback getJsonCallback(HttpHandle handle) {
        return handle.jsonCallback;
    }

    public static String getUrl(HttpHandle handle) {
        return handle.url;
    }

    public static Map<String, String> getHeaders(HttpHandle handle) {
        return handle.headers;
    }

    /**
     * These static bridges let other classes drive the private handlers. Each runs on the caller's
     * thread, and only the final notification moves to the main looper.
     */
    public static void notifyError(HttpHandle handle, int errorCode, String errorMsg) {
        handle.postError(errorCode, errorMsg);
    }

    public static void notifyMessage(HttpHandle handle, String message) {
        handle.postMessage(message);
    }

    public static void deliverBinaryResponse(HttpHandle handle, HttpResponse response) {
        handle.handleBinaryResponse(response);
    }

    public static int getConnectTimeout(HttpHandle handle) {
        return handle.connectTimeout;
    }

    public static long getContentLength(HttpHandle handle) {
        return handle.contentLength;
    }

    public static void deliverResponse(HttpHandle handle, HttpResponse response) {
        handle.routeResponse(response);
    }

    /**
     * Merges the given map into headers: existing keys get the new value and other keys are kept,
     * so {A:1,B:2} merged with {B:3} gives {A:1,B:3}. A null argument throws NullPointerException.
     */
    public void overwriteHeaders(Map<String, String> headers) // For
                                                                        // overwriting
                                                                        // header
    {
        Iterator<String> iterator = headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String newValue = headers.get(key);
            this.headers.put(key, newValue);
        }
    }

    /**
     * Creates a new worker thread on each call and replaces the stored reference. A failure while
     * creating or starting it is reported at once on the calling thread, with code 0, to whichever
     * callbacks are set, without going through the main looper.
     */
    public void startThread() {
        try {
            workerThread = new Thread(new HttpRequestTask(this));
            workerThread.start();
        } catch (Throwable e) {
            if (jsonCallback != null) {
                jsonCallback.onFailure(0, "throwable : " + e.getMessage());
            }
            if (listener != null) {
                listener.onFailure(0, "throwable in thread : " + e.getMessage());
            }
        }
    }

    /**
     * Builds a new Handler on the main looper for each error, so any thread can report one. With a
     * null context the error is dropped silently.
     */
    private void postError(int errorCode, String errorMsg) {
        if (context != null) {
            new Handler(context.getMainLooper()).post(new ErrorNotifier(this, errorCode, errorMsg));
        }
    }

    /**
     * The binary listener takes precedence over the JSON callback; if neither is set, the response
     * is discarded without any notification.
     */
    private void routeResponse(HttpResponse response) {
        if (listener != null) {
            handleBinaryResponse(response);
        } else if (jsonCallback != null) {
            handleStringResponse(response);
        }
    }

    /**
     * Any Throwable raised while posting is caught and reported as an error with code 0.
     */
    private void postMessage(String message) {
        try {
            if (context != null) {
                new Handler(context.getMainLooper()).post(new JsonSuccessNotifier(this, message));
            }
        } catch (Throwable e) {
            postError(0, "File too large to fit into available memory");
        }
    }

    /**
     * Reads the whole entity as a UTF-8 string on the calling thread, then posts the status code
     * and text. Any Throwable during this is reported with code 0 and the fixed memory message,
     * whatever its real cause.
     */
    private void handleStringResponse(HttpResponse response) {

        try {
            if (response == null) {
                postError(0,
                        "response is null!");
                return;
            }

            int statusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String message = EntityUtils.toString(entity, "utf-8");
                if (context != null) {
                    new Handler(context.getMainLooper()).post(new StringSuccessNotifier(this,
                            statusCode, message));
                }
            } else {
                postError(statusCode, "response entity content is null");
            }
        } catch (Throwable e) {
            postError(0, "File too large to fit into available memory");
        }
    }

    /**
     * Streams the entity into memory in reads of up to 4096 bytes, posting a progress notification
     * after each chunk and the full byte array on success. Each failure path posts an error and
     * returns without a success notification.
     */
    private void handleBinaryResponse(HttpResponse response) {

        try {
            if (response == null) {
                postError(0,
                        "response is null!");
                return;
            }

            int statusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();
            byte[] responseBody = null;
            if (entity != null) {
                InputStream instream = entity.getContent();

                if (instream != null) {
                    // getContentLength returns a negative value when the length is unknown. A
                    // value above Integer.MAX_VALUE cannot size a Java array, so it is rejected
                    // before allocation.
                    contentLength = entity.getContentLength();
                    if (contentLength > Integer.MAX_VALUE) {
                        postError(statusCode, "HTTP entity too large to be buffered in memory");
                        instream.close();
                        return;
                    }

                    // Presizes the buffer to the declared length, e.g. 2048 for a 2048-byte body.
                    // For an unknown or zero length (-1 or 0) it starts at 4096, and
                    // ByteArrayBuffer grows as chunks are appended.
                    int bufferSize = (contentLength > 0) ? (int) contentLength : 4096;
                    try {
                        ByteArrayBuffer buffer = new ByteArrayBuffer( bufferSize );

                        try
                        {
                            byte[] tmp = new byte[4096];
                            downloadedBytes = 0;

                            int count;
                            while (( count = instream.read(tmp)) != -1)
                            {
                                // Checked only after a read returns, so a cancel or interrupt is
                                // noticed once the current blocking read completes.
                                if (cancelled || Thread.currentThread().isInterrupted())
                                    break;

                                downloadedBytes += count;
                                buffer.append(tmp, 0, count);
                                if (context != null) {
                                    new Handler(context.getMainLooper()).post(new ProgressNotifier(this));
                                }
                            }
                            // Repeated after the loop because both break and normal end of stream
                            // land here, and only the cancelled case must skip the success post.
                            if (cancelled || Thread.currentThread().isInterrupted()) {
                                postError(statusCode, "request has been cancelled or interrupted");
                                instream.close();
                                return;
                            }

                        }
                        catch (Throwable e) {
                            // A read failure is logged and posted with the response's status code;
                            // the finally block still closes the stream before the method returns.
                            Log.e("HttpHandle 2", e.getMessage());
                            postError(statusCode, e.getMessage());
                            return;
                        }
                        finally {
                            // Runs on every exit from the read block, including the early returns
                            // above, so the stream is closed after an error too.
                            instream.close();
                        }
                        // The copy is made after the stream is closed; if it runs out of memory,
                        // the OutOfMemoryError handler below reports it.
                        responseBody = buffer.toByteArray();
                        if (context != null) {
                            new Handler(context.getMainLooper()).post(new ByteSuccessNotifier(this,
                                    statusCode, responseBody));
                        }
                    } catch (OutOfMemoryError e) {
                        // Closes the stream and requests garbage collection before reporting,
                        // since the presized buffer or its copy could not be allocated.
                        instream.close();
                        System.gc();
                        postError(statusCode, "File too large to fit into available memory");
                    }

                } else {
                    postError(statusCode, "entity content is null");
                }
            } else {
                postError(statusCode, "response entity content is null");
            }

        } catch (Throwable e) {
            // Any other Throwable, such as one from getContent or the status line, is reported
            // with code 0 and the same fixed memory message.
            postError(0, "File too large to fit into available memory");
        }
    }

}
