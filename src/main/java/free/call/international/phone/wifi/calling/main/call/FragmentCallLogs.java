/*
 * Home tab that lists call logs and offers buttons to open search, the dialer, the hosting
 * MainView's drawer, or the set-phone screen. onAttach requires a MainView host. onCreateView
 * binds the views and builds the adapter over callLogs. The logs reload on a background task after
 * every onResume, every OK result from detail or search, and every dialog dismissal, and the task
 * refills callLogs in place. A phone number in the fragment arguments is forwarded once to
 * DialActivity.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.ads.AdsManager;
import com.free.base.BaseErrorFragment;
import com.free.base.analytics.Analytics;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.bean.MsgBean;
import com.free.base.settings2.AppSettings;
import com.free.base.view.MsgAlertView;
import com.makeramen.roundedimageview.RoundedImageView;

import free.call.international.phone.wifi.calling.main.MainView;
import free.call.international.phone.wifi.calling.main.search.SearchActivity;
import free.call.international.phone.wifi.calling.main.settings.SetPhoneActivity;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

import top.wefor.circularanim.CircularAnim;

public class FragmentCallLogs extends BaseErrorFragment {
    @BindView(R.id.iv_avatar)
    protected RoundedImageView ivAvatar;

    @BindView(R.id.see_all_content_wrapper)
    protected ViewGroup contentWrapper;

    @BindView(R.id.dialpad_recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.msgAlertView)
    protected MsgAlertView msgAlertView;

    @BindView(R.id.call_log_root_view)
    protected FrameLayout rootView;

    /**
     * Set in onAttach and cleared in onDetach. The click and result paths check it for null.
     */
    private MainView mainView;
    private CallLogInfoAdapter callLogAdapter;
    /**
     * This list is given to the adapter and is only cleared and refilled, never reassigned. Click
     * positions index into it.
     */
    private List<CallLogInfo> callLogs = new ArrayList<>();

    private void animateToDialer(View v) {
        // Runs a 300 ms circular reveal from the clicked view in colorBlueGreen and launches
        // DialActivity when it ends. The ad preload below starts at once, not after the animation.
        CircularAnim.FullActivityBuilder builder = CircularAnim.fullActivity(getActivity(), v);
        builder.duration(300L);
        builder.colorOrImageRes(R.color.colorBlueGreen);
        builder.go(new CircularAnim.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                DialActivity.launch(getContext());
            }
        });

        AdsManager.getInstance().preloadAdIfNeeded("voip_close");
    }


    private void openCallLogDetail(CallLogInfo callLogInfo) {
        Intent intent = new Intent(getContext(), CallLogDetailActivity.class);
        intent.putExtra("key_call_log", callLogInfo);
        startActivityForResult(intent, 4001);
    }

    public void showSetPhoneAlert() {
        MsgBean msgEntity = AppSettings.getMsgBean();
        final FragmentActivity activity = getActivity();
        // Opens only when the stored MsgBean's type equals "alert". The screen is started from the
        // activity, so result 9000 reaches the host activity's onActivityResult, not this
        // fragment's. The analytics event is logged only when the screen opens.
        if (activity != null && msgEntity != null && TextUtils.equals(msgEntity.getType(), "alert")) {
            activity.startActivityForResult(new Intent(activity, SetPhoneActivity.class), 9000);

            Analytics.logEvent("PhoneNo_Set", "PhoneNo_Setted", "home");
        }
    }

    // 异步加载通话记录的方法
    public void loadCallLogs() {
        new CallLogLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: detail returns 5001 with key_switch_main_tab_index 1, which calls
        // mainView.selectTab(1); if the extra is missing, tab 2 is used. Other result codes are
        // ignored.
        if (requestCode == 4001||requestCode==4002) {
            if (resultCode == Activity.RESULT_OK) {
                // 从详情页返回，刷新数据
                loadCallLogs();
            } else if (resultCode == 5001 && data != null && mainView != null) {
                // 从详情页切换Tab的请求，转交给MainView处理
                int targetTab = data.getIntExtra("key_switch_main_tab_index", 2);
                // 调用MainView的Tab切换方法
                mainView.selectTab(targetTab);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainView makes attachment fail with a RuntimeException.
        if (context instanceof MainView) {
            mainView = (MainView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R.id.btn_search, R.id.iv_avatar, R.id.msgAlertView, R.id.tv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Search is started from this fragment under 4002, so its result comes back to
                // onActivityResult here and can reload the list or switch tabs.
                CircularAnim.FullActivityBuilder build = CircularAnim.fullActivity(getActivity(), v);
                build.duration(300L);
                build.colorOrImageRes(R.color.colorPrimary);
                build.go(new CircularAnim.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Context context = getContext();
                        // This skips the launch if the fragment has been detached by the time the
                        // 300 ms animation ends.
                        if (isAdded() && context != null) {
                            Intent intent = new Intent(context, SearchActivity.class);
                            startActivityForResult(intent, 4002);
                        }
                    }
                });
                break;
            case R.id.iv_avatar:
                if (mainView != null) {
                    mainView.toggleDrawer();
                }
                break;
            case R.id.msgAlertView:
                showSetPhoneAlert();
                break;
            case R.id.tv_clear:
                animateToDialer(v);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Logger2.debug("arguments = " + getArguments());
            // A number handed in from outside (tel: link) opens the dialer, once: not again when
            // the fragment is recreated.
            String phone = getArguments().getString("deliver_phone_number");
            // savedInstanceState is null only on first creation, so recreating the fragment does
            // not reopen the dialer. The dialer uses the number in its first onResume.
            if (savedInstanceState == null && !TextUtils.isEmpty(phone)) {
                startActivity(new Intent(getContext(), DialActivity.class).putExtra("deliver_phone_number", phone));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_call_logs, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        callLogAdapter = new CallLogInfoAdapter(callLogs);
        callLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The null check skips rows without a latest log. getActivity() is cast to
                    // AppCompatActivity for the sheet, with this fragment as listener.
                    CallLogBean callLogBean = callLogs.get(position).getLatestCallLog();
                    if (callLogBean != null) {
                        PhoneNumberHelper.showCallInfoSheet((AppCompatActivity) getActivity(), null, callLogBean.getFormatE164Number(), callLogBean.getCountryCode(), FragmentCallLogs.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        callLogAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CallLogInfo callLogInfo = callLogs.get(position);
                    CallLogOperationDialog.showDialog(getActivity(), callLogInfo)
                            .setListener(new CallLogOperationDialog.OperationListener() {
                                @Override
                                public void onActionSelected(CallLogInfo callLogInfo) {
                                    openCallLogDetail(callLogInfo); // 打开通话记录详情页面
                                }

                                @Override
                                public void onDismiss() {
                                    // Every dismissal reloads the logs, whatever action was
                                    // chosen.
                                    loadCallLogs();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the row's ordinary click does not
                // follow.
                return true;
            }
        });
        // 设置子项点击监听
        callLogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ic_call_info) {
                    // Only the info icon reacts; it opens the detail screen under request 4001.
                    CallLogInfo callLogInfo = callLogs.get(position);
                    if (callLogInfo != null) {
                        openCallLogDetail(callLogInfo);
                    }
                }
            }
        });
        // The adapter is bound to the list before setEmptyView, which shows the empty_call_log
        // layout while callLogs is empty.
        callLogAdapter.bindToRecyclerView(recyclerView);
        callLogAdapter.setEmptyView(R.layout.empty_call_log);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the dialer or the
        // set-phone screen.
        loadCallLogs();
    }

    @SuppressLint("StaticFieldLeak")
    private class CallLogLoadTask extends AsyncTask<Void, Void, List<CallLogInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<CallLogInfo> doInBackground(Void... voids) {
            // 在后台线程获取通话记录
            return CallLogHelper.getAllCallLogs();
        }

        @Override
        protected void onPostExecute(List<CallLogInfo> callLogInfos) {
            super.onPostExecute(callLogInfos);
            // 更新UI
            if (isAdded() && callLogInfos != null && callLogAdapter != null) {
                try {
                    // 将数据添加到适配器中
                    callLogs.clear();
                    // The first notify runs after clearing and the second after refilling, so the
                    // adapter never sees the list changed without a notify.
                    callLogAdapter.notifyDataSetChanged();
                    callLogs.addAll(callLogInfos);
                    // 通知适配器数据已更新
                    callLogAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
