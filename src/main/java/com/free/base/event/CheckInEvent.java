package com.free.base.event;

/** Asks the main screen to show the check-in menu. */
public class CheckInEvent {
}
