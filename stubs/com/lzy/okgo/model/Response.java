// Replacement for OkGo's com.lzy.okgo.model.Response: the converted body or the failure of one request.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable throwable;
    private final okhttp3.Response rawResponse;

    private Response(T body, okhttp3.Response rawResponse, Throwable throwable) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.throwable = throwable;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, rawResponse, null);
    }

    public static <T> Response<T> error(okhttp3.Response rawResponse, Throwable throwable) {
        return new Response<>(null, rawResponse, throwable);
    }

    /** The HTTP status, or -1 when no answer came (network failure, cache). */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }
}
