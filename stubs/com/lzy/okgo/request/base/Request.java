// Replacement for OkGo's com.lzy.okgo.request.base.Request: builds one HTTP request and runs it, either
// synchronously (execute()) or on OkHttp's threads with the callback steps delivered on the main thread.
// Answers of IF_NONE_CACHE_REQUEST requests are kept in memory, keyed by URL, for cacheTime ms (-1: always).
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    /**
     * A static map held only in memory and lost when the process ends, unlike OkGo, which keeps
     * cached answers in its database across runs and lets a request set its own cache key instead
     * of the URL.
     */
    private static final Map<String, Object[]> CACHE = new HashMap<>();

    protected String url;
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected long cacheTime = -1;
    protected OkHttpClient client;
    protected int retryCount = OkGo.getInstance().getRetryCount();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public abstract okhttp3.Request generateRequest();

    public Call getRawCall() {
        OkHttpClient httpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        return httpClient.newCall(generateRequest());
    }

    /** Runs the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            final Object[] cached;
            synchronized (CACHE) {
                cached = CACHE.get(url);
            }
            if (cached != null && (cacheTime == -1 || (long) cached[1] + cacheTime >= System.currentTimeMillis())) {
                delivery.post(() -> {
                    callback.onStart(this);
                    callback.onCacheSuccess(Response.success((T) cached[0], null));
                    callback.onFinish();
                });
                return;
            }
        }
        delivery.post(() -> {
            callback.onStart(this);
            enqueue(getRawCall(), callback, 0);
        });
    }

    private void enqueue(Call call, final Callback<T> callback, final int retried) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                // A timeout is tried again retryCount times; a cancelled call (cancelTag) reports nothing.
                if (e instanceof SocketTimeoutException && retried < retryCount && !failed.isCanceled()) {
                    enqueue(failed.clone(), callback, retried + 1);
                } else if (!failed.isCanceled()) {
                    deliver(callback, Response.error(null, e));
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    deliver(callback, Response.error(raw, new IOException("HTTP " + code + " " + raw.message())));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        synchronized (CACHE) {
                            CACHE.put(url, new Object[]{body, System.currentTimeMillis()});
                        }
                    }
                    deliver(callback, Response.success(body, raw));
                } catch (Throwable t) {
                    deliver(callback, Response.error(raw, t));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
