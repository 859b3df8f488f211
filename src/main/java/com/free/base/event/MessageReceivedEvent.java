package com.free.base.event;

/** Posted when a push message arrives. */
public class MessageReceivedEvent {
}
