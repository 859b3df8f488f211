/*
 * AppSettings stores the app's settings in the PrefsHelper key-value store, and the ban state in
 * files under StoragePaths.rootPath. It also sends GET requests through OkGo to a base URL that is
 * itself read from prefs. Most static methods are thin get/put pairs; a few derive values, such as
 * test-mode overrides, a daily reset of the game open count and picking the newest stored country.
 * Ban state flows from setMsgBean, which writes the message file and may call forbidFor24Hours to
 * write a status file. checkForbiddenStatus then counts that file down on each call and deletes
 * both files when the time runs out. The request methods build the URL with UrlBuilder, decode the
 * body with ResponseDecoder, parse it with fastjson and report to an optional callback.
 */
package com.free.base.settings2;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.free.base.analytics.Analytics;
import com.free.base.bean.AdsConfig;
import com.free.base.bean.DialPlan;
import com.free.base.bean.ForbiddenBean;
import com.free.base.bean.GameConfig;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.bean.MsgBean;
import com.free.base.bean.TabConfig;
import com.free.base.bean.response.InviteRankResponse;
import com.free.base.bean.response.PointsResponse;
import com.free.base.bean.response.RatesResponse;
import com.free.base.callback.ProgressCallback;
import com.free.base.device.AssetUtils;
import com.free.base.device.DialPlanHelper;
import com.free.base.device.PhoneNumberUtils;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.event.CreditEvent;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.FileNames;
import com.free.base.helper.util.FileSystemUtils;
import com.free.base.helper.util.FileUtils;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.StorageUtils;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;
import com.free.base.helper.util.VibratorUtils;
import com.free.base.settings2.callback.InviteCallback;
import com.free.base.settings2.callback.RatesCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import lib.log.core.Logger2;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App配置：
 * 1. 本地缓存配置
 * 2. 网络请求配置
 */
public class AppSettings {

    // API－Base
    private static final String KEY_BASE_URL = "key_base_url";

    // 验证的手机号码
    private static final String KEY_VERIFIED_PHONE_NUMBER_139 = "key_verified_phone_number_139";

    // SIP普通电话
    private static final String KEY_SIP_PHONE = "key_sip_phone";

    // SIP串号
    private static final String KEY_SIP_NUMBER = "key_sip_number";

    // 是否是新用户
    private static final String KEY_IS_NEW_USER = "key_is_new_user";

    // 邀请码
    public static final String KEY_INVITE_CODE = "key_invite_code";

    // 我的积分
    private static final String KEY_POINTS = "key_points";

    // 奖励点数
    private static final String KEY_REWARD_POINTS = "key_reward_points";

    // 积分墙积分
    private static final String KEY_OFFER_POINTS = "key_offer_points";

    // 邀请积分
    private static final String KEY_INVITE_POINTS = "key_invite_points";

    // Invite credits the server counts
    private static final String KEY_INVITE_CREDITS = "key_invite_credits";

    // 转盘广告对应积分
    private static final String KEY_WHEEL_POINTS = "key_wheel_points";

    // 转盘广告间隔
    private static final String KEY_WHEEL_INTERVAL = "key_wheel_interval";

    // 转盘广告屏蔽次数
    private static final String KEY_FORTUNE_WHEEL_LIMIT_NUMBER = "key_fortune_wheel_limit_number";

    // 视频广告间隔
    private static final String KEY_VIDEO_INTERVAL = "key_video_interval";

    // 最小版本号
    private static final String KEY_MIN_VERSION = "key_min_version";

    // 邀请国家积分列表
    private static final String KEY_INVITE_COUNTRY_POINTS = "key_invite_country_points";

    // 返回号码
    public static final String KEY_REFERRER_CODE = "key_referrer_code";

    // 保存来源号码
    private static final String KEY_TAG_REFERRER_CODE = "key_tag_referrer_code";

    // 保存来源渠道
    private static final String KEY_TAG_REFERRER_CHANNEL = "key_tag_referrer_channel";

    // SharedPreferences 文件名
    private static final String KEY_SP_FILE_NAME = "spUtils";

    // 视频广告最大次数
    private static final String KEY_MAX_VIDEO = "key_max_video";

    // 视频广告计数
    public static final String KEY_VIDEO_COUNT = "key_video_count";

    // ip-api的信息
    private static final String KEY_IP_API_INFO = "key_ip_api_info";

    // ip-api的的时间戳
    private static final String KEY_IP_API_INFO_TIMESTAMP = "key_ip_api_info_timestamp";

    // ipinfo的信息
    private static final String KEY_IP_INFO = "key_ip_info";

    // ipinfo的的时间戳
    private static final String KEY_IP_INFO_TIMESTAMP = "key_ip_info_timestamp";

    // 上一次调用获取IpInfo的请求地址
    private static final String KEY_LAST_GET_IP_INFO_URL = "key_last_get_ip_info_url";

    // 用于请求公共参数的国家码
    private static final String KEY_PUBLIC_PARAM_COUNTRY_CODE = "key_public_param_country_code";

    // 签到推送开关
    public static final String KEY_CHECK_IN_NOTIFICATION_SWITCH = "key_check_in_notification_switch";

    // 新手部分写入点数
    public static final String KEY_NEW_USER_INIT_CREDITS = "key_new_user_init_credits";

    // 是否已设置 Firebase 用户属性
    public static final String KEY_HAS_SET_FIREBASE_USER_PROPERTY = "key_has_set_firebase_user_property";

    // Fcm Token
    public static final String KEY_FCM_TOKEN = "key_fcm_token";

    // 每天最大可以点击广告次数
    public static final String KEY_MAX_AD_CLICKS = "key_max_ad_clicks";

    // 每天最大可以点击广告次数（用于测试）
    public static final String KEY_MAX_AD_CLICKS_DEBUG = "key_max_ad_clicks_debug";

    // 用户封禁的时间
    private static final String KEY_FORBIDDEN_TIME = "key_forbidden_time";

    // 上一次游戏关闭的时间
    private static final String KEY_GAME_LAST_CLOSE_TIME = "key_game_last_close_time";

    // 上一次游戏打开的时间
    private static final String KEY_GAME_LAST_OPEN_TIME = "key_game_last_open_time";

    // 今日打开游戏的次数
    private static final String KEY_GAME_TODAY_OPEN_COUNT = "key_game_today_open_count";

    // 游戏配置
    private static final String KEY_GAME_CONFIG = "key_game_config";

    // 广告ref参数
    public static final String KEY_AD_PARAM_REFER = "key_ad_param_refer";

    // 是否启用用户每日签到功能
    private static final String KEY_DAILY_CREDITS_STATUS = "key_daily_credits_status";

    // 自定义广告开屏配置
    private static final String KEY_CUSTOM_ADS_CONFIG = "key_custom_ads_config";

    // TAB配置
    private static final String KEY_TAB_CONFIG = "key_tab_config";

    // ins版本
    public static final String KEY_INS_ADS_VER = "key_ins_ver";

    // 是否强制启用VOS加密
    private static final String KEY_FORCE_ENABLE_VOS_ENCRYPT = "key_force_enable_vos_encrypt";

    // 上一次使用看视频的时间
    private static final String KEY_LAST_GET_CREDITS_BY_VIDEO_TIME = "key_last_get_credits_by_video_time";

    // 上一次使用看视频的时间戳
    private static final String KEY_LAST_GET_CREDITS_BY_VIDEO_TIMESTAMP = "key_last_get_credits_by_video_timestamp";

    /**
     * Lazily created singleton; only the dialPlan field and the addPoints methods need an
     * instance, everything else is static.
     */
    private static AppSettings instance = null;

    /**
     * Dial plan chosen in this process; it is held in memory only, so after a restart getDialPlan
     * falls back to the default again.
     */
    private DialPlan dialPlan;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating their own instance.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an uppercase country code by falling back in order: the SIM's ISO country from
     * TelephonyManager, then UrlBuilder.getCountryCode(), then the system locale's country. Any
     * exception in the SIM step is printed and swallowed, which leaves simCountry null so the next
     * source is tried. Example: no usable SIM, an empty UrlBuilder code and a system locale of
     * en_US give "US".
     */
    public static String getSimCountry() {
        String simCountry = null;
        try {
            // SIM
            TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simCountry = telephonyManager.getSimCountryIso().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(simCountry)) {
            // This value is taken as it comes back and is not uppercased, unlike the other two
            // sources.
            simCountry = UrlBuilder.getCountryCode();
        }
        if (TextUtils.isEmpty(simCountry)) {
            // Last resort; a locale with no region gives an empty string, so the method can still
            // return empty.
            simCountry = Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();
        }
        return simCountry;
    }

    /**
     * The first read fills the field from PhoneNumberUtils.getDefaultDialPlan(). After that the
     * cached plan is returned until setDialPlan replaces it, and setDialPlan(null) makes the next
     * read load the default again.
     */
    public DialPlan getDialPlan() {
        if (dialPlan == null) {
            dialPlan = PhoneNumberUtils.getDefaultDialPlan();
        }
        return dialPlan;
    }

    public void setDialPlan(DialPlan dialPlan) {
        this.dialPlan = dialPlan;
    }

    /**
     * 根据国家iso获取拨号计划
     *
     * @param iso 国家iso
     * @return 拨号计划
     */
    public static DialPlan findDialPlan(String iso) {
        // Linear search over a list that getDialPlans re-reads and re-parses from the asset on
        // every call. Matching is exact and case-sensitive through TextUtils.equals, the first
        // match wins, and no match returns null.
        List<DialPlan> dialPlans = getDialPlans();
        for (DialPlan dialPlan : dialPlans) {
            if (TextUtils.equals(iso, dialPlan.getCountryCode())) {
                return dialPlan;
            }
        }
        return null;
    }

    public static List<DialPlan> getDialPlans() {
        // No caching: each call reads the asset and builds a new list, so a caller may change the
        // returned list without affecting any other caller.
        String jsonStr = AssetUtils.readAsset("dial_plan_simple.json");
        return JSON.parseArray(jsonStr, DialPlan.class);
    }

    public static String getBaseUrl() {
        // Every request method in this class builds its URL from this stored value.
        return PrefsHelper.getInstance().getString(KEY_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        PrefsHelper.getInstance().put(KEY_BASE_URL, baseUrl);
    }

    public static String getVerifiedPhoneNumber139() {
        return PrefsHelper.getInstance().getString(KEY_VERIFIED_PHONE_NUMBER_139);
    }

    public static void setVerifiedPhoneNumber139(String phoneNumber) {
        PrefsHelper.getInstance().put(KEY_VERIFIED_PHONE_NUMBER_139, phoneNumber);
    }

    public static String getSipPhone() {
        return PrefsHelper.getInstance().getString(KEY_SIP_PHONE);
    }

    /**
     * Removes the key rather than storing an empty string, so getSipPhone afterwards gets
     * PrefsHelper's value for a missing key.
     */
    public static void clearSipPhone() {
        PrefsHelper.getInstance().remove(KEY_SIP_PHONE);
    }

    public static String getSipNumber() {
        return PrefsHelper.getInstance().getString(KEY_SIP_NUMBER);
    }

    public static void setSipNumber(String number) {
        PrefsHelper.getInstance().put(KEY_SIP_NUMBER, number);
    }

    public static void setSipPhone(String phone) {
        PrefsHelper.getInstance().put(KEY_SIP_PHONE, phone);
    }

    public static void setNewUser(boolean newUser) {
        PrefsHelper.getInstance().put(KEY_IS_NEW_USER, newUser);
    }

    public static boolean isNewUser() {
        return PrefsHelper.getInstance().getBoolean(KEY_IS_NEW_USER);
    }

    // Invite code =========================================
    public static String getInviteCode() {
        return PrefsHelper.getInstance().getString(KEY_INVITE_CODE);
    }

    public static void setInviteCode(String code) {
        PrefsHelper.getInstance().put(KEY_INVITE_CODE, code);
    }

    // Points =========================================

    public static int getPoints() {
        return PrefsHelper.getInstance().getInt(KEY_POINTS);
    }

    public static void setPoints(int points) {
        PrefsHelper.getInstance().put(KEY_POINTS, points);
    }

    public static void setRewardPoints(int points) {
        PrefsHelper.getInstance().put(KEY_REWARD_POINTS, points);
    }

    public static int getRewardPoints() {
        return PrefsHelper.getInstance().getInt(KEY_REWARD_POINTS);
    }

    /**
     * Integer division truncates toward zero: 2500 gives 2, 999 gives 0.
     */
    public static int getRewardPointsK() {
        int points = getRewardPoints();
        return points / 1000;
    }

    /**
     * Zero and negative values are ignored entirely, with nothing stored and nothing logged. The
     * value is added to the locally accumulated invite points, which are separate from
     * KEY_INVITE_CREDITS, the server count. Example: stored 40 plus value 10 stores 50 and logs
     * Credit_Produce with source "invite" and vol "10".
     */
    public static void addInviteCredits(int value) {
        if (value > 0) {
            int points = getInvitePoints();
            points += value;
            PrefsHelper.getInstance().put(KEY_INVITE_POINTS, points);
            // 事件监听
            Bundle extras = new Bundle();
            extras.putString("source", "invite");
            extras.putString("vol", String.valueOf(value));
            Analytics.logEvent("Credit_Produce", extras);
        }
    }

    public static int getInvitePoints() {
        // Explicit default of 0, so a cleared or never-set value reads as no points.
        return PrefsHelper.getInstance().getInt(KEY_INVITE_POINTS, 0);
    }

    /** The credits the server counts for the user's invites, from the last invite ranking. */
    public static int getInviteCredits() {
        // Written only in requestInvite's success path, from the server's getMyPoints();
        // addInviteCredits and clearInvitePoints never touch it.
        return PrefsHelper.getInstance().getInt(KEY_INVITE_CREDITS, 0);
    }

    /**
     * After removal, getInvitePoints returns its default of 0.
     */
    public static void clearInvitePoints() {
        PrefsHelper.getInstance().remove(KEY_INVITE_POINTS);
    }

    public static void setOfferPoints(int points) {
        PrefsHelper.getInstance().put(KEY_OFFER_POINTS, points);
    }

    public static int getOfferPoints() {
        return PrefsHelper.getInstance().getInt(KEY_OFFER_POINTS, 0);
    }

    /**
     * After removal, getOfferPoints returns its default of 0.
     */
    public static void clearOfferPoints() {
        PrefsHelper.getInstance().remove(KEY_OFFER_POINTS);
    }

    public static void setWheelPoints(int points) {
        PrefsHelper.getInstance().put(KEY_WHEEL_POINTS, points);
    }

    public static int getWheelPoints() {
        return PrefsHelper.getInstance().getInt(KEY_WHEEL_POINTS);
    }

    public static void setWheelInterval(int interval) {
        PrefsHelper.getInstance().put(KEY_WHEEL_INTERVAL, interval);
    }

    /**
     * 获取转盘广告间隔
     *
     * @return 广告间隔
     */
    public static int getWheelInterval() {
        return PrefsHelper.getInstance().getInt(KEY_WHEEL_INTERVAL);
    }

    /**
     * 获取转盘广告屏蔽次数
     *
     * @return 屏蔽次数
     */
    public static int getFortuneWheelLimit() {
        // Defaults to 100 when no value has been stored under this key.
        return PrefsHelper.getInstance().getInt(KEY_FORTUNE_WHEEL_LIMIT_NUMBER, 100);
    }

    public static void setMaxVideo(int max) {
        PrefsHelper.getInstance().put(KEY_MAX_VIDEO, max);
    }

    /**
     * In test mode a fixed 3 replaces the stored limit, so the cap is reached after a few videos.
     * Otherwise the stored value is used, defaulting to 150.
     */
    public static int getMaxVideo() {
        if (AppUtils.isTestMode()) {
            return 3;
        }
        // The default of 150 applies only when setMaxVideo has never stored a value.
        return PrefsHelper.getInstance().getInt(KEY_MAX_VIDEO, 150);
    }

    public static int getVideoCount() {
        return PrefsHelper.getInstance().getInt(KEY_VIDEO_COUNT, 0);
    }

    /**
     * Writes 0 rather than removing the key; either way getVideoCount reads 0.
     */
    public static void resetVideoCount() {
        PrefsHelper.getInstance().put(KEY_VIDEO_COUNT, 0);
    }

    public static void setVideoInterval(int interval) {
        PrefsHelper.getInstance().put(KEY_VIDEO_INTERVAL, interval);
    }

    public static int getVideoInterval() {
        // In test mode a fixed 15 replaces the stored interval. Otherwise the stored value is
        // used, defaulting to 300 when setVideoInterval was never called.
        if (AppUtils.isTestMode()) {
            return 15;
        }
        return PrefsHelper.getInstance().getInt(KEY_VIDEO_INTERVAL, 300);
    }

    public static long getLastGetCreditsByVideoTime() {
        return PrefsHelper.getInstance().getLong(KEY_LAST_GET_CREDITS_BY_VIDEO_TIME);
    }

    public static long getLastGetCreditsByVideoTimestamp() {
        return PrefsHelper.getInstance().getLong(KEY_LAST_GET_CREDITS_BY_VIDEO_TIMESTAMP);
    }

    public static void setMinVersion(int minVersion) {
        PrefsHelper.getInstance().put(KEY_MIN_VERSION, minVersion);
    }

    public static int getMinVersion() {
        return PrefsHelper.getInstance().getInt(KEY_MIN_VERSION);
    }

    /**
     * Stored as a JSON string. If serialization throws, the exception is printed and the
     * previously stored value is left as it was.
     */
    public static void setInviteCountryPoints(Map<String, List<String>> countryPoints) {
        try {
            String json = JSON.toJSONString(countryPoints);
            PrefsHelper.getInstance().put(KEY_INVITE_COUNTRY_POINTS, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing with the raw Map.class does not check the declared Map<String, List<String>> type,
     * so callers get whatever value types the parser produced. Returns null when nothing is stored
     * or parsing fails.
     */
    public static Map<String, List<String>> getInviteCountryPoints() {
        try {
            String json = PrefsHelper.getInstance().getString(KEY_INVITE_COUNTRY_POINTS);
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, Map.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存返回号码
     *
     * @param code 原始数据
     */
    public static void saveReferrerCode(String code) {
        // code must not be null, because matches is called on it directly. A code of digits only,
        // including the empty string since \d* matches zero digits, is stored both as the
        // returnable referrer code and as the tag copy. The tag copy survives clearReferrerCode.
        if (code.matches("^\\d*$")) {
            PrefsHelper.getInstance().put(KEY_REFERRER_CODE, code);
            PrefsHelper.getInstance().put(KEY_TAG_REFERRER_CODE, code);
        } else if (code.matches("^\\d*[_\\d]*$")) {
            try {
                String[] arrays = code.split("_");
                String idStr = arrays[0];
                PrefsHelper.getInstance().put(KEY_REFERRER_CODE, idStr);
                PrefsHelper.getInstance().put(KEY_TAG_REFERRER_CODE, idStr);
                // For input like "123_", split drops the trailing empty piece and leaves one
                // element, so this index throws. The catch prints it, but both referrer keys were
                // already written above, so only the channel stays unset.
                String channel = arrays[1];
                // 记录渠道
                PrefsHelper.getInstance().put(KEY_TAG_REFERRER_CHANNEL, channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getReferrerCode() {
        return PrefsHelper.getInstance().getString(KEY_REFERRER_CODE);
    }

    public static String getTagReferrerCode() {
        return PrefsHelper.getInstance().getString(KEY_TAG_REFERRER_CODE);
    }

    /**
     * Clears only the returnable copy; the tag code and the channel remain stored.
     */
    public static void clearReferrerCode() {
        PrefsHelper.getInstance().remove(KEY_REFERRER_CODE);
    }

    public static String getTagReferrerChannel() {
        return PrefsHelper.getInstance().getString(KEY_TAG_REFERRER_CHANNEL);
    }

    public static void setPublicParamCountryCode(String countryCode) {
        PrefsHelper.getInstance().put(KEY_PUBLIC_PARAM_COUNTRY_CODE, countryCode);
    }

    public static String getPublicParamCountryCode() {
        // "UN" is both the default here and the marker that isCountryUnknown tests, so never
        // having stored a code counts as unknown.
        return PrefsHelper.getInstance().getString(KEY_PUBLIC_PARAM_COUNTRY_CODE, "UN");
    }

    /**
     * Only exposes the constant; nothing in this class passes it to PrefsHelper.
     */
    public static String getSpFileName() {
        return KEY_SP_FILE_NAME;
    }

    /**
     * Saves the bean as JSON together with the current wall-clock millis. getStoredCountry
     * compares this timestamp with the ipinfo one to choose the more recent lookup.
     */
    public static void setIpApiInfo(IpApiBean ipInfo) {
        try {
            PrefsHelper.getInstance().put(KEY_IP_API_INFO, JSON.toJSONString(ipInfo));
            PrefsHelper.getInstance().put(KEY_IP_API_INFO_TIMESTAMP, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse.
     */
    public static IpApiBean getIpApiInfo() {
        String ipApiInfo = PrefsHelper.getInstance().getString(KEY_IP_API_INFO);
        if (!TextUtils.isEmpty(ipApiInfo)) {
            try {
                return JSON.parseObject(ipApiInfo, IpApiBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The timestamp is written together with the data so getStoredCountry can tell which of the
     * two lookups is newer.
     */
    public static void setIpInfo(IpInfo ipInfo) {
        try {
            PrefsHelper.getInstance().put(KEY_IP_INFO, JSON.toJSONString(ipInfo));
            // 更新获取远程IpInfo数据的时间戳
            PrefsHelper.getInstance().put(KEY_IP_INFO_TIMESTAMP, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON fails to parse.
     */
    public static IpInfo getIpInfo() {
        String ipInfo = PrefsHelper.getInstance().getString(KEY_IP_INFO);
        if (!TextUtils.isEmpty(ipInfo)) {
            try {
                return JSON.parseObject(ipInfo, IpInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Whichever source was saved more recently decides the answer; a strictly newer ipinfo
     * timestamp picks ipinfo's country, and ties go to ip-api's country code. Example: ipinfo
     * saved at 2000 and ip-api at 1500 returns the ipinfo country. If the chosen source has no
     * stored JSON, the result is null even when the other source has data. Parse errors are
     * printed and also give null.
     */
    public static String getStoredCountry() {
        try {
            long timestamp = PrefsHelper.getInstance().getLong(KEY_IP_INFO_TIMESTAMP);
            long timestampApi = PrefsHelper.getInstance().getLong(KEY_IP_API_INFO_TIMESTAMP);
            // 优先使用新的
            if (timestamp > timestampApi) {
                String ipInfo = PrefsHelper.getInstance().getString(KEY_IP_INFO);
                if (!TextUtils.isEmpty(ipInfo)) {
                    IpInfo info = JSON.parseObject(ipInfo, IpInfo.class);
                    return info.getCountry();
                }
            } else {
                String ipApiInfo = PrefsHelper.getInstance().getString(KEY_IP_API_INFO);
                if (!TextUtils.isEmpty(ipApiInfo)) {
                    IpApiBean apiInfo = JSON.parseObject(ipApiInfo, IpApiBean.class);
                    return apiInfo.getCountryCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setFcmToken(String token) {
        PrefsHelper.getInstance().put(KEY_FCM_TOKEN, token);
    }

    public static String getFcmToken() {
        return PrefsHelper.getInstance().getString(KEY_FCM_TOKEN);
    }

    /**
     * The message file sits beside the ban status file under StoragePaths.rootPath, with its name
     * resolved through FileNames. Any exception while reading or parsing is printed and null is
     * returned.
     */
    public static MsgBean getMsgBean() {
        try {
            String path = StoragePaths.rootPath + File.separator + FileNames.resolve("msg");
            String msgJson = FileUtils.readString(new File(path));
            return JSON.parseObject(msgJson, MsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存提示文字，锁定类型且尚未封禁时开始封禁
     *
     * @param msgBean 提示文字
     */
    public static void setMsgBean(MsgBean msgBean) {
        // A null bean is ignored. The file is written before the lock check, so isMsgLocked reads
        // back this new message and then asks checkForbiddenStatus whether a ban is already
        // running. A ban is started only when none is active, so saving a lock message again
        // during a ban does not restart its timer.
        if (msgBean != null) {
            try {
                String path = StoragePaths.rootPath + File.separator + FileNames.resolve("msg");
                FileUtils.writeString(new File(path), JSON.toJSONString(msgBean));
                if (msgBean.isLockType() && !isMsgLocked()) {
                    forbidFor24Hours();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result of delete is ignored; if the file is absent, nothing happens.
     */
    public static void deleteMsgFile() {
        String filePath = StoragePaths.rootPath + File.separator + FileNames.resolve("msg");
        File file = new File(filePath);
        file.delete();
    }

    /**
     * Returns without writing anything when external storage write permission is missing or
     * storage is unavailable, so in that case no ban takes effect. The length of the ban comes
     * from getForbiddenTime(), not from a fixed value in this method.
     */
    public static void forbidFor24Hours() {
        Logger2.d("start forbidden 24 hours...");

        if (!PermissionUtils.isGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // 无法写入文件
            return;
        }

        if (!StorageUtils.isAvailable()) {
            // 无法写入文件
            return;
        }

        ForbiddenBean forbiddenBean = new ForbiddenBean();
        // checkForbiddenStatus never reads this status value; it decides only from the start,
        // update and remaining times.
        forbiddenBean.setUserStatus(-1);

        // SystemClock.elapsedRealtime() 系统开机到当前时间的毫秒，相对时间
        // System.currentTimeMillis() 系统当前日期和时间，绝对时间
        forbiddenBean.setForbiddenStartTime(SystemClock.elapsedRealtime());
        // The update time starts equal to the start time, so the first check subtracts all the
        // time since the ban began.
        forbiddenBean.setForbiddenUpdateTime(forbiddenBean.getForbiddenStartTime());

        // A stored value of -1 leaves the remaining time unset in the bean; any other value
        // becomes the ban length.
        long forbiddenTime = getForbiddenTime();
        if (forbiddenTime != -1) {
            forbiddenBean.setForbiddenRemainTime(forbiddenTime);
        }

        // The directory and file are created first so writeString has a target on a fresh install.
        FileSystemUtils.createDir(StoragePaths.rootPath);

        File file = new File(StoragePaths.rootPath + File.separator + FileNames.resolve("user.status"));
        FileSystemUtils.createFile(file);

        String jsonStr = JSON.toJSONString(forbiddenBean);
        Logger2.d("write json str = " + jsonStr);
        FileUtils.writeString(file, jsonStr);
    }

    /**
     * 检查用户封禁的状态
     *
     * @return true 被封禁，false 未被封禁
     */
    public static boolean checkForbiddenStatus() {
        // Treats an empty or unparsable status file as not banned. The ban is measured with
        // elapsedRealtime, which restarts from zero at reboot; a current value not above the
        // stored start is taken to mean the device rebooted. Each call saves its progress back to
        // the file, so the next call subtracts only the time since this one.
        File file = new File(StoragePaths.rootPath + File.separator + FileNames.resolve("user.status"));
        String text = FileUtils.readString(file);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ForbiddenBean forbiddenBean = JSON.parseObject(text, ForbiddenBean.class);
        if (forbiddenBean == null) {
            return false;
        }
        long forbiddenStartTime = forbiddenBean.getForbiddenStartTime();
        long forbiddenRemainTime = forbiddenBean.getForbiddenRemainTime();
        long forbiddenUpdateTime = forbiddenBean.getForbiddenUpdateTime();
        long nowStartBootTime = SystemClock.elapsedRealtime();
        Logger2.d("\n" + "nowStartBootTime = " + nowStartBootTime + "\n" + "forbiddenStartTime = " + forbiddenStartTime +
                "\n" + "forbiddenRemainTime = " + forbiddenRemainTime + "\n" + "forbiddenUpdateTime = " + forbiddenUpdateTime);
        // Normal case, with no reboot since the ban started. Example: remain 86,400,000, last
        // update 1,000,000 and now 4,600,000 give elapsed 3,600,000 and a new remain of
        // 82,800,000; the update time becomes 4,600,000.
        if (nowStartBootTime > forbiddenStartTime) {
            // nowStartBootTime - forbiddenUpdateTime = 距上次更新已经过的时间
            // 剩余时间减去经过的时间就等于真实剩余的禁封时间
            long realForBiddenRemainTime = forbiddenRemainTime - (nowStartBootTime - forbiddenUpdateTime);
            Logger2.d("forbiddenRemainTime = " + realForBiddenRemainTime);
            // Once the remaining time reaches zero or less, the ban ends: both the status file and
            // the message file are deleted, so isMsgLocked also turns false.
            if (realForBiddenRemainTime <= 0) {
                Logger2.d("符合条件解封用户...");
                // 合适的时机删除文件
                file.delete();
                // 删除提示文字
                deleteMsgFile();
                return false;
            } else {
                forbiddenBean.setForbiddenRemainTime(realForBiddenRemainTime);
            }
        } else {
            // After a reboot, the start moves to the new boot clock and the remaining time is kept
            // unchanged, so time before this call is not subtracted.
            forbiddenBean.setForbiddenStartTime(nowStartBootTime);
        }
        forbiddenBean.setForbiddenUpdateTime(nowStartBootTime);
        // Saving the new update time is what stops the same interval from being subtracted twice
        // on the next call.
        FileUtils.writeString(file, JSON.toJSONString(forbiddenBean));
        return true;
    }

    /**
     * 提示文字是否被锁住
     *
     * @return true 被锁住
     */
    public static boolean isMsgLocked() {
        // True only when a message exists, it is lock type, and a ban is active. Calling this also
        // runs checkForbiddenStatus, which updates the countdown file and may lift the ban.
        MsgBean msgBean = getMsgBean();
        return msgBean != null && msgBean.isLockType() && checkForbiddenStatus();
    }

    /**
     * Ban length copied into the status file by forbidFor24Hours; storing -1 makes
     * forbidFor24Hours leave the remaining time unset.
     */
    public static void setForbiddenTime(long forbiddenTime) {
        PrefsHelper.getInstance().put(KEY_FORBIDDEN_TIME, forbiddenTime);
    }

    public static void setMaxAdClicks(int n) {
        PrefsHelper.getInstance().put(KEY_MAX_AD_CLICKS, n);
    }

    public static long getForbiddenTime() {
        return PrefsHelper.getInstance().getLong(KEY_FORBIDDEN_TIME);
    }

    /**
     * The debug value wins whenever it is not -1; otherwise the stored limit is used, defaulting
     * to 10.
     */
    public static int getMaxAdClicks() {
        int debugClicks = getMaxAdClicksDebug();
        if (debugClicks != -1) {
            return debugClicks;
        } else {
            return PrefsHelper.getInstance().getInt(KEY_MAX_AD_CLICKS, 10);
        }
    }

    public static void setMaxAdClicksDebug(int n) {
        PrefsHelper.getInstance().put(KEY_MAX_AD_CLICKS_DEBUG, n);
    }

    public static int getMaxAdClicksDebug() {
        return PrefsHelper.getInstance().getInt(KEY_MAX_AD_CLICKS_DEBUG);
    }

    public static void setGameLastCloseTime(long time) {
        PrefsHelper.getInstance().put(KEY_GAME_LAST_CLOSE_TIME, time);
    }

    public static long getGameLastCloseTime() {
        return PrefsHelper.getInstance().getLong(KEY_GAME_LAST_CLOSE_TIME);
    }

    public static void setGameLastOpenTime(long time) {
        PrefsHelper.getInstance().put(KEY_GAME_LAST_OPEN_TIME, time);
    }

    public static void setGameTodayOpenCount(int count) {
        PrefsHelper.getInstance().put(KEY_GAME_TODAY_OPEN_COUNT, count);
    }

    public static void resetGameTodayOpenCount() {
        PrefsHelper.getInstance().put(KEY_GAME_TODAY_OPEN_COUNT, 0);
    }

    /**
     * Reading through getGameTodayOpenCount first resets a count left over from an earlier day
     * before adding one. Example: last close yesterday with 4 stored gives a reset to 0, then 1 is
     * stored.
     */
    public static void incrementGameTodayOpenCount() {
        int count = getGameTodayOpenCount();
        setGameTodayOpenCount(++count);
    }

    /**
     * The day test uses the last close time, not the open time. When that time is not today, the
     * count is zeroed and saved before it is read.
     */
    public static int getGameTodayOpenCount() {
        long lastCloseTime = getGameLastCloseTime();
        if (!TimeUtils.isToday(lastCloseTime)) {
            resetGameTodayOpenCount();
        }
        return PrefsHelper.getInstance().getInt(KEY_GAME_TODAY_OPEN_COUNT);
    }

    /**
     * Passing null removes the key, so getGameConfig returns null afterwards.
     */
    public static void setGameConfig(GameConfig gameConfig) {
        try {
            if (gameConfig != null) {
                String jsonStr = JSON.toJSONString(gameConfig);
                Logger2.d("savedGameConfig = " + jsonStr);
                PrefsHelper.getInstance().put(KEY_GAME_CONFIG, jsonStr);
            } else {
                PrefsHelper.getInstance().remove(KEY_GAME_CONFIG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse.
     */
    public static GameConfig getGameConfig() {
        try {
            String jsonStr = PrefsHelper.getInstance().getString(KEY_GAME_CONFIG);
            if (!TextUtils.isEmpty(jsonStr)) {
                return JSON.parseObject(jsonStr, GameConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否显示用户每日签到功能
     *
     * @return true 开启，false 关闭
     */
    public static boolean isDailyCreditsEnabled() {
        // Only a status of exactly 1 enables the feature. Because the default is 1, it stays
        // enabled until some other value is stored.
        int status = getDailyCreditsStatus();
        return status == 1;
    }

    /**
     * 获取是否启用用户每日签到功能
     */
    public static int getDailyCreditsStatus() {
        return PrefsHelper.getInstance().getInt(KEY_DAILY_CREDITS_STATUS, 1);
    }

    /**
     * 缓存自定义广告开屏配置
     *
     * @param adsConfig 配置实体信息
     */
    public static void setCustomAdsConfig(AdsConfig adsConfig) {
        // A null config is ignored, so a stored config cannot be cleared through this method.
        if (adsConfig != null) {
            String jsonStr = JSON.toJSONString(adsConfig);
            PrefsHelper.getInstance().put(KEY_CUSTOM_ADS_CONFIG, jsonStr);
        }
    }

    /**
     * 获取缓存中的自定义广告开屏配置，对应应用已安装时返回 null
     *
     * @return 配置信息
     */
    public static AdsConfig getCustomAdsConfig() {
        // The config is returned only while its target package is not installed on the device. A
        // parse failure is printed and treated the same as no config.
        try {
            String jsonStr = PrefsHelper.getInstance().getString(KEY_CUSTOM_ADS_CONFIG);
            if (!TextUtils.isEmpty(jsonStr)) {
                AdsConfig adsConfig = JSON.parseObject(jsonStr, AdsConfig.class);
                if (adsConfig != null && !AppUtils.isAppInstalled(adsConfig.getPackageName())) {
                    return adsConfig;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否显示签到推送
     *
     * @return true 是，false 否
     */
    public static boolean isCheckInNotificationOn() {
        String switchStr = getCheckInNotificationSwitch();
        // Only the exact string "yes" counts as on. The default is "yes", so the push is on until
        // it is switched off, and any other stored string reads as off.
        return TextUtils.equals(switchStr, "yes");
    }

    /**
     * 获取签到推送开关
     *
     * @return switch
     */
    public static String getCheckInNotificationSwitch() {
        return PrefsHelper.getInstance().getString(KEY_CHECK_IN_NOTIFICATION_SWITCH, "yes");
    }

    /**
     * 设置开启或关闭签到推送
     *
     * @param isOn false 关闭
     */
    public static void setCheckInNotificationSwitch(boolean isOn) {
        // Stored as the strings "yes"/"no" rather than a boolean, matching what
        // isCheckInNotificationOn compares against.
        PrefsHelper.getInstance().put(KEY_CHECK_IN_NOTIFICATION_SWITCH, isOn ? "yes" : "no");
    }

    /**
     * 保存 TabConfig 配置信息，为 null 时清除
     *
     * @param tabConfig
     */
    public static void setTabConfig(TabConfig tabConfig) {
        try {
            if (tabConfig != null) {
                String jsonStr = JSON.toJSONString(tabConfig);
                Logger2.d("tabConfig = " + jsonStr);
                PrefsHelper.getInstance().put(KEY_TAB_CONFIG, jsonStr);
            } else {
                PrefsHelper.getInstance().remove(KEY_TAB_CONFIG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 TabConfig 配置信息
     *
     * @return TabConfig
     */
    public static TabConfig getTabConfig() {
        // Returns null when nothing is stored or the stored JSON fails to parse.
        try {
            String jsonStr = PrefsHelper.getInstance().getString(KEY_TAB_CONFIG);
            if (!TextUtils.isEmpty(jsonStr)) {
                return JSON.parseObject(jsonStr, TabConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否已经设置Firebase用户属性
     *
     * @return true 已经设置过，false 未设置
     */
    public static boolean hasSetFirebaseUserProperty() {
        return PrefsHelper.getInstance().getBoolean(KEY_HAS_SET_FIREBASE_USER_PROPERTY);
    }

    /**
     * 设置ins版本
     */
    public static void setInsVer(int insVer) {
        PrefsHelper.getInstance().put(KEY_INS_ADS_VER, insVer);
    }

    /**
     * 获取ins版本，未保存时根据当前版本号计算并保存
     */
    public static int getInsVer() {
        // 0 means not yet set. On first use the value is derived from the current version code and
        // saved, so later calls return the same number. Example: version code 120 gives 119 when
        // GuideActivity.isFirstOpen() is false and 120 when it is true. A stored 0 would be worked
        // out again.
        int ver = PrefsHelper.getInstance().getInt(KEY_INS_ADS_VER, 0);
        if (ver == 0) {
            boolean isFirstOpen = GuideActivity.isFirstOpen();
            int versionCode = AppUtils.getVersionCode();
            ver = !isFirstOpen ? versionCode - 1 : versionCode;
            setInsVer(ver);
        }
        return ver;
    }

    /**
     * 保存广告参数
     *
     * @param refer 广告参数
     */
    public static void setAdParamRefer(String refer) {
        PrefsHelper.getInstance().put(KEY_AD_PARAM_REFER, refer);
    }

    /**
     * 获取存储的广告参数
     *
     * @return 广告参数
     */
    public static String getAdParamRefer() {
        return PrefsHelper.getInstance().getString(KEY_AD_PARAM_REFER);
    }

    /**
     * 是否被启用VOS加密
     *
     * @return true 启用，false 未启用
     */
    public static boolean isForceEnableVosEncrypt() {
        return PrefsHelper.getInstance().getBoolean(KEY_FORCE_ENABLE_VOS_ENCRYPT);
    }

    /**
     * 设置是否强制启用VOS加密
     */
    public static void setForceEnableVosEncrypt(boolean enableVosEncrypt) {
        PrefsHelper.getInstance().put(KEY_FORCE_ENABLE_VOS_ENCRYPT, enableVosEncrypt);
    }

    /**
     * 标记已开始使用
     */
    public static void markGetStarted() {
        // Paired with hasGetStarted, which reads the same key.
        PrefsHelper.getInstance().put(KEY_GET_STARTED, true);
    }

    public static boolean hasGetStarted() {
        return PrefsHelper.getInstance().getBoolean(KEY_GET_STARTED);
    }

    private static final String KEY_GET_STARTED = "key_get_started";

    public static void markFirebaseUserPropertySet() {
        PrefsHelper.getInstance().put(KEY_HAS_SET_FIREBASE_USER_PROPERTY, true);
    }

    public static void requestInvite(String sip, final InviteCallback callback) {
        // sip is put into the query without escaping; a null sip becomes the text "null".
        String params = String.format("m=invite&sip=%s", sip);

        String baseUrl = getBaseUrl();
        String requestUrl = UrlBuilder.build(baseUrl, params);

        // Fire-and-forget GET; the method returns at once and all results arrive through the
        // optional callback.
        OkGo.<String>get(requestUrl).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The body is run through ResponseDecoder before fastjson sees it.
                String json = ResponseDecoder.decode(response.body());
                Logger2.d("result = " + json);
                InviteRankResponse apiResponse;
                try {
                    apiResponse = JSON.parseObject(json, InviteRankResponse.class);
                    // The server's invite total is saved before the callback runs, so
                    // getInviteCredits already holds the new value when onSuccess fires. Any
                    // exception while parsing or reading the response is reported as error code
                    // "-2".
                    PrefsHelper.getInstance().put(KEY_INVITE_CREDITS, apiResponse.getMyPoints());
                    if (callback != null) {
                        callback.onSuccess(apiResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 返回数据异常
                    if (callback != null) {
                        callback.onError("-2", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Logger2.error("error = " + response.body(), new Object[0]);
                if (callback != null) {
                    // HTTP or transport failure: the callback gets the status code as a string and
                    // the raw body.
                    callback.onError(String.valueOf(response.code()), response.body());
                }
            }
        });
    }

    /**
     * 获取 ip-api 查询地址
     *
     * @return 国家查询链接
     */
    public static String getIpApiUrl() {
        if (System.getProperty("backend.url") != null) {
            return System.getProperty("backend.url").replaceFirst("(//[^/]*).*", "$1/ip-api/json/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return "http://ip-api.com/json/";
        }
        return "http://ip-api.com/json/";
    }

    /**
     * 获取 ipinfo 查询地址
     *
     * @return 国家查询链接
     */
    public static String getIpInfoUrl() {
        // When backend.url is set, the path is replaced the same way as in getIpApiUrl, ending in
        // /ipinfo/json. Otherwise HTTPS is used on API 21 and above and plain HTTP below that.
        if (System.getProperty("backend.url") != null) {
            return System.getProperty("backend.url").replaceFirst("(//[^/]*).*", "$1/ipinfo/json");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return "https://ipinfo.io/json";
        }
        return "http://ipinfo.io/json";
    }

    public static void setLastGetIpInfoUrl(String url) {
        PrefsHelper.getInstance().put(KEY_LAST_GET_IP_INFO_URL, url);
    }

    public static String getLastIpInfoUrl() {
        return PrefsHelper.getInstance().getString(KEY_LAST_GET_IP_INFO_URL);
    }

    /**
     * Same request and callback pattern as requestInvite, but nothing from the response is saved
     * locally.
     */
    public static void requestRates(String iso, final RatesCallback callback) {
        // A null or empty iso is sent as an empty parameter, never as "null".
        if (TextUtils.isEmpty(iso)) {
            iso = "";
        }
        String params = String.format("m=rates&iso=%s", iso);

        String baseUrl = getBaseUrl();
        String requestUrl = UrlBuilder.build(baseUrl, params);

        OkGo.<String>get(requestUrl).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                RatesResponse apiResponse;
                try {
                    // Decoding is inside the try here, so a decode failure is also reported as
                    // "-2".
                    String json = ResponseDecoder.decode(response.body());
                    apiResponse = JSON.parseObject(json, RatesResponse.class);
                    if (callback != null) {
                        callback.onSuccess(apiResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 返回数据异常
                    if (callback != null) {
                        callback.onError("-2", e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError(String.valueOf(response.code()), response.body());
                }
            }
        });
    }

    public static void setNewUserInitCredits(int credits) {
        PrefsHelper.getInstance().put(KEY_NEW_USER_INIT_CREDITS, credits);
    }

    public static int getNewUserInitCredits() {
        return PrefsHelper.getInstance().getInt(KEY_NEW_USER_INIT_CREDITS);
    }

    public static boolean shouldVibrateOnCredits() {
        // The key is written inline rather than through a constant; vibration defaults to on when
        // the key has never been set.
        return PrefsHelper.getInstance().getBoolean("key_vibrate_for_adding_credits_success", true);
    }

    public static boolean isVip() {
        return PrefsHelper.getInstance().getBoolean("is_vip");
    }

    public static boolean isLoadTestAds() {
        return PrefsHelper.getInstance().getBoolean("key_load_test_ads");
    }

    public static String getUserId() {
        return PrefsHelper.getInstance().getString("key_user_id");
    }

    public static void setDefaultCountryCode(String countryCode) {
        // Null or empty codes are ignored, so the earlier choice stays stored.
        if (!TextUtils.isEmpty(countryCode)) {
            PrefsHelper.getInstance().put(DIALER_CHOOSE_COUNTRY_CODE, countryCode);
        }
    }

    /**
     * If no country has been chosen yet, the default from DialPlanHelper is saved, so later calls
     * use that same code. The plan itself is looked up through DialPlanHelper.findByCountryCode.
     */
    public static DialPlan getDefaultDialPlan() {
        String dialPlan = PrefsHelper.getInstance().getString(DIALER_CHOOSE_COUNTRY_CODE);
        if (TextUtils.isEmpty(dialPlan)) {
            dialPlan = DialPlanHelper.getDefaultCountryCode();
            setDefaultCountryCode(dialPlan);
        }
        return DialPlanHelper.findByCountryCode(dialPlan);
    }

    private static final String DIALER_CHOOSE_COUNTRY_CODE = "home_default_country_code";

    public static boolean isCountryUnknown() {
        // True only when the stored code is exactly "UN", which is also what the getter returns
        // when nothing is stored.
        String countryCode = getPublicParamCountryCode();
        return TextUtils.equals(countryCode, "UN");
    }

    /**
     * 加分墙接口
     *
     * @param points   点数
     * @param type     类型
     * @param callback 回调
     */
    public void addPoints(int points, String type, final ProgressCallback callback) {
        // Same request with no ticket; as an instance method it is reached through getInstance().
        addPointsWithTicket(points, type, null, callback);
    }

    /**
     * OkGo tag that lets each new add-points call cancel the previous one still in flight.
     */
    private static final String TASK_ADD_POINTS = "http_tag_add_points";

    /**
     * 加分墙接口
     *
     * @param points   点数
     * @param type     广告类型
     * @param ticket   票据
     * @param callback 回调
     */
    public void addPointsWithTicket(int points, final String type, String ticket, final ProgressCallback callback) {
        // Cancels any earlier add-points request before sending this one, so only the latest one
        // stays active.
        OkGo.getInstance().cancelTag(TASK_ADD_POINTS);

        // Locale.ENGLISH keeps %d as ASCII digits whatever the device locale is. Example: points
        // 50 and type "video" give "m=addpoints&mode=uuid&points=50&type=video"; the ti parameter
        // is added only for a non-empty ticket.
        String params = String.format(Locale.ENGLISH, "m=addpoints&mode=uuid&points=%d&type=%s", points, type);
        if (!TextUtils.isEmpty(ticket)) {
            params = String.format(Locale.ENGLISH, "m=addpoints&mode=uuid&points=%d&type=%s&ti=%s", points, type, ticket);
        }

        String baseUrl = getBaseUrl();
        String requestUrl = UrlBuilder.build(baseUrl, params);

        GetRequest<String> request = OkGo.<String>get(requestUrl).tag(TASK_ADD_POINTS);

        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Every attempt is logged as a "credit" start; the matching logResult below
                // records success, the server error code, "-2" or the HTTP code.
                Analytics.logStart("credit");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String json = ResponseDecoder.decode(response.body());
                    Logger2.d("response = " + json);
                    PointsResponse pointsResponse = JSON.parseObject(json, PointsResponse.class);
                    // errcode 0 means success: the event and the CreditEvent carry the requested
                    // amount, while setPoints stores the server's total. For type "hourckn" the
                    // callback gets getCredits() instead of getPoints().
                    if (pointsResponse.getErrcode() == 0) {
                        Bundle extras = new Bundle();
                        extras.putString("source", type);
                        extras.putString("vol", String.valueOf(points));
                        Analytics.logEvent("Credit_Produce", extras);
                        EventBus.getDefault().post(new CreditEvent(points, type));
                        AppSettings.setPoints(pointsResponse.getPoints());
                        if (callback != null) {
                            callback.onProgress(type.equals("hourckn") ? pointsResponse.getCredits() : pointsResponse.getPoints());
                        }
                        if (shouldVibrateOnCredits()) {
                            VibratorUtils.vibrate(new long[]{500, 500, 500, 500}, -1);
                        }
                        Analytics.logResult("credit", "success");
                    } else {
                        // With a non-zero errcode, local points are left untouched and the
                        // server's code and message go to onProgressMessage.
                        Analytics.logResult("credit", String.valueOf(pointsResponse.getErrcode()));
                        if (callback != null) {
                            callback.onProgressMessage(pointsResponse.getErrcode(), pointsResponse.getErrmsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A decode or parse failure is logged as "-2" and only the exception message
                    // reaches the callback.
                    Analytics.logResult("credit", "-2");
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The HTTP status code goes to analytics, while the callback gets only the
                // exception's message.
                Analytics.logResult("credit", String.valueOf(response.code()));
                if (callback != null) {
                    callback.onError(response.getException().getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Forwarded to the callback after both the success and the error path, so callers
                // can end their progress display here.
                super.onFinish();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
