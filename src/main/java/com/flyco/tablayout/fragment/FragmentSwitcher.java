/*
 * Keeps a fixed list of fragments attached to one container and switches which one is visible by
 * hiding the others instead of removing them. The constructor adds all of them and shows index 0;
 * after that, only showFragment changes what is visible.
 */
package com.flyco.tablayout.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentSwitcher {
    private int containerId;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        addFragments();
    }

    // Adds every fragment to the container hidden, then shows the first one.
    private void addFragments() {
        Iterator<Fragment> it = this.fragments.iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            // Each fragment gets its own transaction, and commit schedules it rather than running
            // it at once.
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(this.containerId, fragment);
            transaction.hide(fragment);
            transaction.commit();
        }
        showFragment(0);
    }

    // Shows the fragment at the given position and hides all others.
    public void showFragment(int position) {
        FragmentTransaction transaction;
        int nextIndex = 0;
        while (true) {
            int index = nextIndex;
            // A position outside 0..size-1 matches no index, so every fragment ends up hidden; an
            // empty list does nothing.
            if (index >= this.fragments.size()) {
                return;
            }
            transaction = this.fragmentManager.beginTransaction();
            Fragment fragment = this.fragments.get(index);
            if (index == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
            nextIndex = index + 1;
        }
    }
}
