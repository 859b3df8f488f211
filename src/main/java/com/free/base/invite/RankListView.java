/*
 * Shows the invite ranking list and switches between loading, loaded and error states. setupViews
 * inflates the layout and finds the progress bar, the error text and the list before it calls
 * setupAdapter, which needs the list. The activity calls setLoading first, then either
 * setLoadSuccess and setupData on success or setLoadError on failure.
 */
package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.RankBean;
import com.free.base.bean.response.InviteRankResponse;

import java.util.ArrayList;
import java.util.List;

public class RankListView extends FrameLayout {
    private List<RankBean> rankList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseQuickAdapter<RankBean, BaseViewHolder> adapter;
    private View headerView;
    private ProgressBar progressBar;
    private TextView errorView;

    /**
     * Must run after recyclerView has been found, which is why it is called only at the end of
     * setupViews.
     */
    private void setupAdapter() {
        adapter = new BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank_layout, rankList) {
            @Override
            protected void convert(BaseViewHolder helper, RankBean item) {
                RankView rankView = helper.getView(R.id.rankView);
                // The position counts the header row, so while the header is present the first
                // entry gets 1 and RankView gives it the first badge.
                rankView.setRankBean(item, helper.getAdapterPosition());
            }
        };

        // Because the root is not null, headerView is the wrapper FrameLayout that holds the
        // header layout.
        headerView = View.inflate(getContext(), R.layout.item_rank_header_layout, new FrameLayout(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scroll to an enclosing scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rank_list_layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.tvLoadError);

        setupAdapter();
    }

    public RankListView(Context context) {
        super(context);

        setupViews(context);
    }

    public RankListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setupViews(context);
    }

    public RankListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setupViews(context);
    }

    /**
     * Each of the three state methods shows exactly one of the error text, the list and the
     * progress bar, and hides the other two.
     */
    public void setLoadError() {
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void setLoadSuccess() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void setLoading(){
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * response.getRank() must not be null, or addAll throws NullPointerException, which the
     * calling activity's try block catches.
     */
    public void setupData(InviteRankResponse response) {
        rankList.clear();
        rankList.addAll(response.getRank());

        adapter.notifyDataSetChanged();

        if (response.getRank().size() > 0) {
            // Detach the header from a previous parent before adding it again
            ViewGroup viewGroup = (ViewGroup) headerView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(headerView);
            }
            adapter.addHeaderView(headerView);
        } else {
            // With no ranks the header is removed, so the list shows nothing at all.
            adapter.removeAllHeaderView();
        }
    }
}
