/*
 * Captures the arguments of one HttpHelper.request call so it can run later, for example on a
 * worker thread; run forwards them unchanged and passes false as the final argument.
 */
package app.download;

import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;

public final class RequestTask implements Runnable {
    public final String url;
    public final Object payload;
    public final Class type;
    public final HttpRequestConfig config;
    public final HttpHelper.OnProgressListener listener;

    public RequestTask(String url, Object payload, Class type, HttpRequestConfig config, HttpHelper.OnProgressListener listener) {
        this.url = url;
        this.payload = payload;
        this.type = type;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpHelper.request(url, payload, type, config, listener, false);
    }
}
