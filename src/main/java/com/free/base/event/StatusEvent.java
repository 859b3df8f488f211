package com.free.base.event;

/** Posted when the app's status changed. */
public class StatusEvent {
}
