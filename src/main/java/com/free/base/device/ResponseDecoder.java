/*
 * Returns the body it is given unchanged, null included, so callers parse the result directly.
 */
package com.free.base.device;

/** Reads a backend response body: the backend speaks plain JSON, so the body is the text. */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(String body) {
        return body;
    }
}
