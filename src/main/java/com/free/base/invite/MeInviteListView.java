/*
 * Lists the user's own invitees from the invite response, with a header row while there are
 * entries and an empty-state layout otherwise. setupViews builds the adapter once, over the beans
 * list; setupData refills that same list in place and adds or removes the header.
 */
package com.free.base.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.MeBean;
import com.free.base.bean.response.InviteRankResponse;

import java.util.ArrayList;
import java.util.List;

public class MeInviteListView extends FrameLayout {
    /**
     * The adapter is built over this list, so it is changed only in place and each change is
     * followed by a notify.
     */
    private List<MeBean> beans = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MeBean, BaseViewHolder> adapter;
    private View headerView;

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.me_invite_list_layout, this);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new BaseQuickAdapter<MeBean, BaseViewHolder>(R.layout.item_me_invite_layout, beans) {
            @Override
            protected void convert(BaseViewHolder helper, MeBean item) {
                MeInviteView meInviteView = helper.getView(R.id.meInviteView);
                // The adapter position is shown as the row index; it counts the header row when
                // one is present.
                meInviteView.setMeBean(item, helper.getAdapterPosition());
            }
        };

        // Because the root is not null, View.inflate attaches the layout to it and returns the
        // root. headerView is therefore the throwaway FrameLayout that wraps the header layout,
        // and it has no parent until the adapter adds it.
        headerView = View.inflate(getContext(), R.layout.item_me_header_layout, new FrameLayout(getContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Bound before setEmptyView so the empty layout given by id is inflated for this
        // RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_me_invite_empty);
    }

    public MeInviteListView(Context context) {
        super(context);

        setupViews(context);
    }

    public MeInviteListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setupViews(context);
    }

    public MeInviteListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setupViews(context);
    }

    /**
     * A null invitee list counts as empty, so the empty view shows and the header is removed; the
     * response itself must not be null.
     */
    public void setupData(InviteRankResponse response) {
        beans.clear();
        if (response.getMe() != null) {
            beans.addAll(response.getMe());
        }

        adapter.notifyDataSetChanged();

        if (beans.size() > 0) {
            // A header already added by an earlier call stays; adding it again would throw.
            if (headerView.getParent() == null) {
                adapter.addHeaderView(headerView);
            }
        } else {
            adapter.removeAllHeaderView();
        }
    }
}
