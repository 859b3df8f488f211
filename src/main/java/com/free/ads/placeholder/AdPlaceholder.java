package com.free.ads.placeholder;

/**
 * getLabel never returns: throwing null raises a NullPointerException.
 */
public class AdPlaceholder {

    public String getLabel() {
        throw null;
    }

}
