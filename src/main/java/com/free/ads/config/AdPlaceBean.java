/*
 * Plain config bean filled through its setters; int fields read 0 and other fields null when the
 * JSON leaves them out. adSources keeps the order it was given in, so reordering that list changes
 * which source is tried first. loading is runtime state only: it is marked transient and excluded
 * from fastjson by the annotations on its accessors.
 */
package com.free.ads.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One ad place of the config: its id, whether it is on (adStatus 1), how a cached ad is picked
 * (priorMode), whether it is preloaded (cacheMode), its sources in waterfall order and how its
 * full-screen ad looks (style, close button colour and size, skip time).
 */
public class AdPlaceBean {
    private String adPlaceID;
    /**
     * Only 1 means the place is on, so a config that leaves adStatus out reads as off.
     */
    private int adStatus;
    private int priorMode;
    private int cacheMode;
    private int adStyle;
    /**
     * Held as the text the config gave; nothing here checks that it is a valid colour.
     */
    private String backGroundColor;
    private int isBack;
    private int showTime;
    private int showCloseSize;
    private int interval;
    private int limit;
    /**
     * Null when the config lists no sources, so callers must check it before walking the list.
     */
    private List<AdSourcesBean> adSources;
    /** Set while an AdLoader works through the sources; not part of the config. */
    private transient boolean loading;

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getPriorMode() {
        return priorMode;
    }

    public void setPriorMode(int priorMode) {
        this.priorMode = priorMode;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getShowCloseSize() {
        return showCloseSize;
    }

    public void setShowCloseSize(int showCloseSize) {
        this.showCloseSize = showCloseSize;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<AdSourcesBean> getAdSources() {
        return adSources;
    }

    public void setAdSources(List<AdSourcesBean> adSources) {
        this.adSources = adSources;
    }

    /**
     * The annotation on both accessors keeps fastjson from writing or reading loading, so a stored
     * and reloaded config never starts with a stale loading flag.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isLoading() {
        return loading;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
