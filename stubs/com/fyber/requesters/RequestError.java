// Stand-in for the Fyber request errors that an offer wall request can end in.
package com.fyber.requesters;

public enum RequestError {
    NULL_CONTEXT_REFERENCE("The context is null"),
    SDK_NOT_STARTED("The Fyber SDK was not started");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
