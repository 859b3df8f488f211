/*
 * Holds the sign-in reply that fastjson fills. It carries account and SIP data, a server list and
 * transport mode, point amounts for invites, offers, rewards and the wheel, and limits for ads,
 * videos and the wheel. It also holds nested ads, game, tab and message configs. Snake-case keys
 * bind through JSONField, and unannotated fields bind by name. Every getter returns its field as
 * parsed except getMaxAdClicks, which can replace the server value after consulting
 * AppUtils.shouldLimitAdClicks.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.free.base.bean.AdsConfig;
import com.free.base.bean.GameConfig;
import com.free.base.bean.MsgBean;
import com.free.base.bean.ServersBean;
import com.free.base.bean.TabConfig;
import com.free.base.helper.util.AppUtils;

import java.util.List;
import java.util.Map;

public class SignResponse {
    /**
     * Named values for daily_credit_status, which is kept as an int rather than a boolean.
     */
    public static final int CREDITS_STATUS_DISABLE = 0;
    public static final int CREDITS_STATUS_ENABLE = 1;
    /**
     * Transport names kept beside the mode field; nothing in this class checks mode against them,
     * so any string the server sends is stored.
     */
    public static final String MODE_TCP = "tcp";
    public static final String MODE_TLS = "tls";
    public static final String MODE_UDP = "udp";
    @JSONField(name = "abtest")
    private String ABTest;
    @JSONField(name = "ads_config")
    private AdsConfig adsConfig;
    @JSONField(name = "daily_credit_status")
    private int dailyCreditsStatus;
    private int errcode;
    @JSONField(name = "game_config")
    private GameConfig gameConfig;
    private int interval;
    private String invite;
    @JSONField(name = "invite_country_points")
    private Map<String, List<String>> inviteCountryPoints;
    @JSONField(name = "invite_points")
    private int invitePoints;
    @JSONField(name = "max_adclicks")
    private int maxAdClicks;
    @JSONField(name = "max_rate")
    private float maxRate;
    @JSONField(name = "max_video")
    private int maxVideo;
    @JSONField(name = "max_wheel")
    private int maxWheel;
    /**
     * Starts at -1 rather than 0, so a reply without min_version can be told apart from one that
     * sends 0; fastjson only overwrites it when the key is present.
     */
    @JSONField(name = "min_version")
    private int minVersion = -1;
    private String mode;
    @JSONField(name = "msg")
    private MsgBean msgBean;
    /**
     * Kept as an int flag, as sent by the server.
     */
    @JSONField(name = "new_user")
    private int newUser;
    @JSONField(name = "offer_points")
    private int offerPoints;
    private String passwd;
    private String phone;
    private int points;
    @JSONField(name = "reward_points")
    private int rewardPoints;
    /**
     * Null when the reply has no servers key; callers get the parsed list itself, not a copy made
     * here.
     */
    private List<ServersBean> servers;
    private String sip;
    @JSONField(name = "tab_config")
    private TabConfig tabConfig;
    @JSONField(name = "video_interval")
    private int videoInterval;
    @JSONField(name = "wheel_points")
    private int wheelPoints;

    public String getABTest() {
        return this.ABTest;
    }

    public AdsConfig getAdsConfig() {
        return this.adsConfig;
    }

    public int getDailyCreditsStatus() {
        return this.dailyCreditsStatus;
    }

    public int getErrcode() {
        return this.errcode;
    }

    public GameConfig getGameConfig() {
        return this.gameConfig;
    }

    public int getInterval() {
        return this.interval;
    }

    public String getInvite() {
        return this.invite;
    }

    public Map<String, List<String>> getInviteCountryPoints() {
        return this.inviteCountryPoints;
    }

    public int getInvitePoints() {
        return this.invitePoints;
    }

    /**
     * The override is checked on every call, so the result can change between calls while
     * maxAdClicks keeps the parsed value. When the limit applies, the result is 2 whatever was
     * parsed: a server value of 0 or 10 both read back as 2. Otherwise the stored value is
     * returned unchanged.
     */
    public int getMaxAdClicks() {
        // Capped at 2 when the app limits ad clicks
        if (AppUtils.shouldLimitAdClicks()) {
            return 2;
        }
        return this.maxAdClicks;
    }

    public float getMaxRate() {
        return this.maxRate;
    }

    public int getMaxVideo() {
        return this.maxVideo;
    }

    public int getMaxWheel() {
        return this.maxWheel;
    }

    /**
     * Returns -1 when the reply had no min_version key.
     */
    public int getMinVersion() {
        return this.minVersion;
    }

    public String getMode() {
        return this.mode;
    }

    public MsgBean getMsgBean() {
        return this.msgBean;
    }

    public int getNewUser() {
        return this.newUser;
    }

    public int getOfferPoints() {
        return this.offerPoints;
    }

    public String getPasswd() {
        return this.passwd;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getPoints() {
        return this.points;
    }

    public int getRewardPoints() {
        return this.rewardPoints;
    }

    public List<ServersBean> getServers() {
        return this.servers;
    }

    public String getSip() {
        return this.sip;
    }

    public TabConfig getTabConfig() {
        return this.tabConfig;
    }

    public int getVideoInterval() {
        return this.videoInterval;
    }

    public int getWheelPoints() {
        return this.wheelPoints;
    }

    public void setABTest(String abTest) {
        this.ABTest = abTest;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public void setDailyCreditsStatus(int dailyCreditsStatus) {
        this.dailyCreditsStatus = dailyCreditsStatus;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setInviteCountryPoints(Map<String, List<String>> inviteCountryPoints) {
        this.inviteCountryPoints = inviteCountryPoints;
    }

    public void setInvitePoints(int invitePoints) {
        this.invitePoints = invitePoints;
    }

    /**
     * Sets only the stored value; getMaxAdClicks may still return 2 instead of it.
     */
    public void setMaxAdClicks(int maxAdClicks) {
        this.maxAdClicks = maxAdClicks;
    }

    public void setMaxRate(float maxRate) {
        this.maxRate = maxRate;
    }

    public void setMaxVideo(int maxVideo) {
        this.maxVideo = maxVideo;
    }

    public void setMaxWheel(int maxWheel) {
        this.maxWheel = maxWheel;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMsgBean(MsgBean msgBean) {
        this.msgBean = msgBean;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setOfferPoints(int offerPoints) {
        this.offerPoints = offerPoints;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRewardPoints(int rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public void setServers(List<ServersBean> servers) {
        this.servers = servers;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setTabConfig(TabConfig tabConfig) {
        this.tabConfig = tabConfig;
    }

    public void setVideoInterval(int videoInterval) {
        this.videoInterval = videoInterval;
    }

    public void setWheelPoints(int wheelPoints) {
        this.wheelPoints = wheelPoints;
    }
}
