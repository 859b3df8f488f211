package com.free.base.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.free.base.R;
import com.free.base.navigation.Navigator;
import com.free.base.rate.RateHelper;

/** Content shown inside a screen by type: type 1 is the rate-us card. */
public class ContentFragment extends Fragment {

    public static final int TYPE_RATE_US = 1;
    private static final String KEY_TYPE = "key_content_type";

    public static ContentFragment newInstance(int type) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (requireArguments().getInt(KEY_TYPE) != TYPE_RATE_US) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_rate_us, container, false);
        view.findViewById(R.id.btn_rate_us).setOnClickListener(v -> {
            RateHelper.setRated();
            Navigator.openStorePage(requireActivity());
            view.setVisibility(View.GONE);
        });
        return view;
    }
}
