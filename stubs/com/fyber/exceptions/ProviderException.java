// Stand-in for the legacy Fyber SDK's ProviderException (ad SDK, not in the tree): called members only.
package com.fyber.exceptions;

public final class ProviderException extends Exception {
    public final String detail;

    public ProviderException(String message, String detail) {
        super(message);
        this.detail = detail;
    }
}
