package com.free.base.helper.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Same as {@link FragmentUtils#add}. */
public final class FragmentUtil {

    private FragmentUtil() {
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        FragmentUtils.add(manager, fragment, containerId);
    }
}
