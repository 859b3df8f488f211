/*
 * Callbacks for error outcomes. BaseErrorActivity and BaseErrorFragment implement them by showing
 * dialogs.
 */
package com.free.base;

public interface ErrorHandler {

    void onRegionNotSupported();

    void onDialogDismissed();

    void onWrongNumber();

    void onRateNotFound();
}
