/*
 * Supplies three fixed onboarding pages to a ViewPager. Each position inflates its own layout and
 * adds it to the container, and the view is removed when the pager destroys that item.
 */
package com.free.base.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.base.R;

public class GuideAdapter extends androidx.viewpager.widget.PagerAdapter {

    @Override
    public int getCount() {
        // GuideActivity treats index 2 as the last page, so a fourth layout would need both
        // classes changed.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        switch (position) {
            case 0:
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_guide_01, container, false);
                break;

            case 1:
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_guide_02, container, false);
                break;

            case 2:
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_guide_03, container, false);
                break;

            default:
                // Positions past getCount should never be requested, so any other value throws
                // instead of adding a null view.
                throw new RuntimeException("Invalid parameter position = " + position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
