package com.android.gemstone.sdk.online.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * One request to the game's server, made off the main thread; the answer comes back on the main
 * thread.
 */
public class WebAccessThread extends Thread {
    public interface WebAccessResponse {
        /**
         * @param response the answer, or null when the request failed
         */
        void onResponse(HttpConnectionHelper.ConnectResult response);
    }

    private final String url;

    private final boolean isPost;

    private final WebAccessResponse response;

    /**
     * Bound to the main looper whichever thread builds this, so onResponse always runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Map<String, Object> params;

    public WebAccessThread(String url, boolean isPost, WebAccessResponse response) {
        this.url = url;
        this.isPost = isPost;
        this.response = response;
    }

    /**
     * A Thread starts only once, so each instance serves one request; a second call throws
     * IllegalThreadStateException.
     */
    public void executeSafe(Map<String, Object> params) {
        this.params = params;
        start();
    }

    @Override
    public void run() {
        // params is set before start, so this thread sees the map passed to executeSafe.
        final HttpConnectionHelper.ConnectResult result = HttpConnectionHelper.request(url, params, isPost);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(result);
            }
        });
    }
}
