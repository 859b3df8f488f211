/*
 * Request parameters made of the RequestParams defaults plus the current user id; instances come
 * only from create(), which runs both steps in that order.
 */
package com.fyber.fairbid.auction;

import com.fyber.fairbid.http.RequestParams;
import com.fyber.fairbid.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class UserRequestParams extends RequestParams {

    /**
     * The static block below fixes this shared formatter to UTC, so its output does not depend on
     * the device time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Defaults are added before user_id.
     */
    private UserRequestParams() {
        addDefaultParams();
        addParam("user_id", UserInfo.getUserId());
    }

    public static UserRequestParams create() {
        return new UserRequestParams();
    }
}
