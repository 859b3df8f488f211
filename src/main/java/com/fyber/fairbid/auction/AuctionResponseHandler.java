/*
 * Turns the HTTP outcome of an auction request into the result of a SettableFuture of
 * AuctionResponse. onSuccess completes the future with a value only for status 200 or lower with a
 * non-empty JSON body. The other success cases, onFailure and onError set an exception instead,
 * and its type separates no fill, server errors and client errors. Each callback first records the
 * status code in statusCode.
 */
package com.fyber.fairbid.auction;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.HttpUtils;
import com.fyber.fairbid.http.JsonHttpResponseHandler;
import com.fyber.fairbid.internal.Logger;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.json.JSONObject;

public final class AuctionResponseHandler extends JsonHttpResponseHandler {

    public static final class ErrorResponseException extends Exception {
        public ErrorResponseException(String message) {
            super(message);
        }
    }

    public static final class ServerException extends Exception {
        public ServerException(Throwable t) {
            super(t);
        }
    }

    public static final class NoFillException extends Exception {
        public NoFillException() {
            super("no fill");
        }
    }

    private final SettableFuture<AuctionResponse> future;

    /**
     * Stays -1 until one of the callbacks below stores the code it received.
     */
    int statusCode = -1;

    public AuctionResponseHandler(SettableFuture<AuctionResponse> future) {
        this.future = future;
    }

    /**
     * Returns the name of the first element of the first Content-Type header, matched
     * case-insensitively, which is the media type without its parameters; "application/json;
     * charset=utf-8" gives "application/json". No header, no elements or any exception gives "",
     * so callers can use equals without a null check.
     */
    private String getContentType() {
        Header header = null;
        try {
            // The response headers may be null
            if (responseHeaders != null) {
                for (Header h : responseHeaders) {
                    if (h.getName().equalsIgnoreCase("Content-Type")) {
                        header = h;
                        break;
                    }
                }
            }

            if (header == null) {
                return "";
            }

            final HeaderElement[] headerElements = header.getElements();
            if (headerElements.length == 0) {
                return "";
            }

            return headerElements[0].getName();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public void onError(int statusCode, Throwable error) {
        this.statusCode = statusCode;
        String errorMessage = error.getMessage();
        Logger.error("AuctionRequestResponseHandler - Could Not Load Response: " + errorMessage);
        Throwable throwable = new ErrorResponseException(errorMessage);
        // The future gets the message wrapped in ErrorResponseException, while lastError keeps the
        // original Throwable.
        future.setException(throwable);
        lastError = error;
    }

    /**
     * Only onError assigns this field.
     */
    Throwable lastError;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable e) {
        this.statusCode = statusCode;
        try {
            // The order of the checks matters: 404 is tested before the general 400 branch so that
            // it maps to NoFillException. Status 500 itself is not above 500, so it lands in the
            // 400 branch. So 503 gives ServerException, 404 NoFillException, 422 and 500
            // ErrorResponseException, 302 ServerException, and 200 the original throwable.
            if (statusCode > 500) {
                throw new ServerException(e);
            } else if (statusCode == 404) {
                throw new NoFillException();
            } else if (statusCode >= 400) {
                String message = e.getMessage();
                // For JSON error bodies the server's "error" field replaces the exception message,
                // falling back to it when the field is absent; a body that does not parse throws
                // JSONException, which the catch below hands to the future.
                if (getContentType().equals("application/json")) {
                    String body = HttpUtils.decode(responseBytes, getCharset());
                    message = new JSONObject(body).optString("error",
                            message);
                }
                throw new ErrorResponseException(message);
            } else if (statusCode >= 300) {
                throw new ServerException(e);
            } else {
                throw e;
            }
        } catch (Throwable t) {
            Logger.error("AuctionRequestResponseHandler - Could Not Load Response: " + t.getMessage());
            future.setException(t);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        this.statusCode = statusCode;
        try {
            // Any status above 200, such as 204, counts as no fill even though the request
            // succeeded.
            if (statusCode > 200) {
                future.setException(new NoFillException());
            } else if (response.length() == 0) {
                // An empty response counts as no fill
                future.setException(new NoFillException());
            } else {
                AuctionResponse sdkResponse = new AuctionResponse(headers, response);
                future.set(sdkResponse);
            }
        } catch (IllegalArgumentException e) {
            Logger.error("Could Not Load Response", e);
            future.setException(e);
        }
    }
}
