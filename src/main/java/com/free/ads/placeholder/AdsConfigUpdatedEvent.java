/*
 * Immutable: the label is fixed at construction and may be null, since the constructor does not
 * check it.
 */
package com.free.ads.placeholder;

/**
 * EventBus event posted when a new ads config has been stored; the label names where it came
 * from (e.g. "loadFromServer").
 */
public class AdsConfigUpdatedEvent {

    private final String label;

    public AdsConfigUpdatedEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
