package com.free.base.helper.util;

import android.widget.Toast;

/** Short toasts from anywhere, by text or by string resource. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(Utils.getContext().getString(resId));
    }

    public static void showFormatted(int resId, Object... args) {
        show(Utils.getContext().getString(resId, args));
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }

    public static void showError(String text) {
        show(text);
    }
}
