package com.free.base.helper.util;

import android.app.Application;
import android.content.Context;

/** Holds the Application that every helper reaches through. */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return getContext();
    }
}
