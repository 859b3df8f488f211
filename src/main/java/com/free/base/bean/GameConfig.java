/*
 * A mutable holder for the game center limits with no checks. The int fields read 0 and url and
 * geoRate read null when the answer never set them, so callers must handle a missing value
 * themselves.
 */
package com.free.base.bean;

import java.util.Map;

/** Game center settings from sign-in (game_config): page, reward and entry limits. */
public class GameConfig {

    private String url;
    private int startPoints;
    /**
     * Double rates keyed by a string. The map is stored and returned as the same object, so
     * changes made through the getter show up here.
     */
    private Map<String, Double> geoRate;
    private int userRate;
    private int startTimer;
    private int enterCountLimit;
    private int enterIntervalLimit;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStartPoints() {
        return startPoints;
    }

    public void setStartPoints(int startPoints) {
        this.startPoints = startPoints;
    }

    public Map<String, Double> getGeoRate() {
        return geoRate;
    }

    public void setGeoRate(Map<String, Double> geoRate) {
        this.geoRate = geoRate;
    }

    public int getUserRate() {
        return userRate;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }

    public int getStartTimer() {
        return startTimer;
    }

    public void setStartTimer(int startTimer) {
        this.startTimer = startTimer;
    }

    public int getEnterCountLimit() {
        return enterCountLimit;
    }

    public void setEnterCountLimit(int enterCountLimit) {
        this.enterCountLimit = enterCountLimit;
    }

    public int getEnterIntervalLimit() {
        return enterIntervalLimit;
    }

    public void setEnterIntervalLimit(int enterIntervalLimit) {
        this.enterIntervalLimit = enterIntervalLimit;
    }
}
