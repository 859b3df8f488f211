/*
 * Plain config bean for one waterfall entry of an ad place, filled through its setters. The format
 * codes match the adFormatType values the ad classes set in their constructors: "nav" for
 * FbNativeAd, "int" for FbIntAd and "adv_nav" for AdmobUnifiedAdvanceAd.
 */
package com.free.ads.config;

/**
 * One network source of an ad place: the network ("fb" or "admob"), the format ("nav", "int",
 * "adv_nav", "reward" or "game") and the network's own placement id (the game URL for "game").
 */
public class AdSourcesBean {
    private String adSourceName;
    private String adFormatType;
    /**
     * This status belongs to the single source and is separate from the place-level adStatus in
     * AdPlaceBean.
     */
    private int adStatus;
    private String adPlaceID;
    /**
     * Unset numeric fields read 0 and unset strings read null, so a source without adWeight or
     * luckyBonus gets 0 for it.
     */
    private int adWeight;
    private int luckyBonus;
    private String adSize;
    private String adScreen;

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public int getAdWeight() {
        return adWeight;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }

    public int getLuckyBonus() {
        return luckyBonus;
    }

    public void setLuckyBonus(int luckyBonus) {
        this.luckyBonus = luckyBonus;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }
}
