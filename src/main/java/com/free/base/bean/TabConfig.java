/*
 * Holds only the tab page URL, null until the answer sets it.
 */
package com.free.base.bean;

/** Game tab settings from sign-in (tab_config). */
public class TabConfig {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
