// Stand-in for the Facebook Account Kit error.
package com.facebook.accountkit;

public final class AccountKitError {

    public enum Type {
        /**
         * The only kind here. Account Kit defines many more, such as network and server errors.
         */
        LOGIN_INVALIDATED("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type type;
    private final int detailErrorCode;
    private final String userFacingMessage;

    public AccountKitError(Type type, int detailErrorCode, String userFacingMessage) {
        this.type = type;
        this.detailErrorCode = detailErrorCode;
        this.userFacingMessage = userFacingMessage;
    }

    public int getDetailErrorCode() {
        return detailErrorCode;
    }

    public Type getErrorType() {
        return type;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }
}
