/*
 * Root of the ads config JSON; getAds returns null until setAds is called, so callers must check
 * it first.
 */
package com.free.ads.config;

import java.util.List;

/**
 * The decoded ads config: every ad place the app knows, under the JSON name "ads".
 */
public class AdsConfigBean {
    private List<AdPlaceBean> ads;

    public List<AdPlaceBean> getAds() {
        return ads;
    }

    public void setAds(List<AdPlaceBean> ads) {
        this.ads = ads;
    }
}
