package com.free.base.event;

/** Posted after sign-in stored the account's points. */
public class CreditsUpdateEvent {
}
