/*
 * A plain public flag that reads false until the poster sets it.
 */
package com.free.base.event;

/** Posted when SIP registration ends: success tells whether the account registered. */
public class CallStateEvent {

    public boolean success;
}
