package com.free.base.event;

/** Posted when today's credits changed, so the status notification is refreshed. */
public class CreditsChangedEvent {
}
