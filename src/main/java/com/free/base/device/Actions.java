/*
 * Has no members of its own; all static methods come from IntentActions.
 */
package com.free.base.device;

/** The same actions as {@link IntentActions}, under the name NotificationHelper uses. */
public final class Actions extends IntentActions {

    private Actions() {
    }
}
