// Stand-in for the FairBid SDK's APIClient (ad SDK, not in the tree): plain HTTP over
// HttpURLConnection on a background thread, so a caller may block on the handler's result.
package com.fyber.fairbid.common.net;

import android.content.Context;

import com.fyber.fairbid.http.JsonHttpResponseHandler;
import com.fyber.fairbid.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a shared daemon thread pool, so post and simpleGet return at once and
 * ignore the Context; the handler then gets onSuccess with the parsed JSON (an empty object for an
 * empty 2xx body), onFailure with the raw body for other statuses, or onError on I/O or JSON
 * errors, with status -1 if no status was read.
 */
public final class APIClient {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "fairbid-http");
        thread.setDaemon(true);
        return thread;
    });

    public static void post(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        NETWORK.execute(() -> request("POST", url, params, handler));
    }

    public static void simpleGet(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        NETWORK.execute(() -> request("GET", params == null ? url : url + "?" + params.toBody(false), null, handler));
    }

    private static void request(String method, String url, RequestParams params, JsonHttpResponseHandler handler) {
        int status = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (params != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", params.getContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.toBody(true).getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new BasicHeader(field.getKey(), value));
                    }
                }
            }
            Header[] headerArray = headers.toArray(new Header[0]);
            handler.headers = headerArray;
            handler.setResponseHeaders(headerArray);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            connection.disconnect();
            if (status >= 200 && status < 300) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                handler.onSuccess(status, headerArray, text.isEmpty() ? new JSONObject() : new JSONObject(text));
            } else {
                handler.onFailure(status, headerArray, body, new IOException("HTTP " + status + " from " + url));
            }
        } catch (IOException | JSONException e) {
            handler.onError(status, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
