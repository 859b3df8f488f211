/*
 * Dims or restores a group's direct children by alpha alone; nested views and the enabled state
 * are untouched.
 */
package com.free.base.view;

import android.view.ViewGroup;

public class ViewHelper {

    /**
     * Greys out (or restores) every direct child of the group.
     */
    public static void setChildrenMasked(ViewGroup group, boolean masked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setAlpha(masked ? 0.4f : 1f);
        }
    }
}
