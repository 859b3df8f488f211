/*
 * Dialer screen: a number pad types into an address field whose calling-code prefix comes from the
 * country stored in AppSettings, and the call-log list below narrows to entries whose latest
 * number contains the typed digits. initViews binds the views and wires the listeners. Each
 * onResume then redraws the country label, uses any number handed in through the launching intent,
 * and reloads the call logs on a background task. allCallLogs holds the last loaded set, and
 * displayedCallLogs, which the adapter shows, is refilled from it on each text change or load.
 * Pressing call joins the calling code and the field text; if the number passes the checks, a
 * call-info sheet opens.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.BaseErrorActivity;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.bean.DialPlan;
import com.free.base.country.CountryListActivity;
import com.free.base.device.AvatarUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.free.base.view.AddressText;
import com.free.base.view.CallButton;
import com.free.base.view.NumberPad;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

/**
 * Implements CallButton.CallButtonListener, so presses on callButton arrive in onCallClick.
 */
public class DialActivity extends BaseErrorActivity implements CallButton.CallButtonListener {

    @BindView(R.id.view_address_text)
    protected AddressText addressText;

    @BindView(R.id.tv_calling_code)
    protected TextView tvCallingCode;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.dial_pad_call)
    protected CallButton callButton;

    @BindView(R.id.view_number_pad)
    protected NumberPad numberPad;

    @BindView(R.id.tv_country_title)
    protected TextView tvCountryTitle;

    @BindView(R.id.number_pad_layout)
    protected FrameLayout numberPadLayout;

    @BindView(R.id.number_pad_controls)
    protected ViewGroup numberPadControls;

    private Unbinder unbinder;

    private CallLogInfoAdapter callLogAdapter;
    /**
     * Tracks whether setNumberPadVisible last showed the pad. It starts false, so the first
     * onTouched always runs the show transition.
     */
    private boolean numberPadShown;
    /**
     * Read from the intent extra "deliver_phone_number" in initViews. The first onResume uses it
     * and then sets it to null.
     */
    private String pendingNumber;

    private List<CallLogInfo> allCallLogs = new ArrayList<>();       // 存储所有通话记录（原始数据）
    /**
     * This list is given to the adapter at construction and is only cleared and refilled
     * afterwards, never reassigned. The adapter's click positions index into this list.
     */
    private List<CallLogInfo> displayedCallLogs = new ArrayList<>();// 仅存储显示的通话记录（用于适配器）

    public DialActivity() {
        super(R.layout.activity_dial);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("onActivityResult requestCode = " + requestCode);
        // Only request 2018, the country picker, is handled here. The 4001 result from the detail
        // screen is not read, but returning from that screen still reloads the list through
        // onResume.
        switch (requestCode) {
            case 2018:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    applyCountry(data.getExtras().getString("key_country_code"));
                }
                break;
        }
    }

    @OnClick({R.id.btn_clear, R.id.tv_calling_code, R.id.tv_country_title})
    public void onClick(View view) {
        switch (view.getId()) {
            // The calling-code label and the country title both open the picker under request code
            // 2018, which onActivityResult matches.
            case R.id.tv_calling_code:
            case R.id.tv_country_title:
                startActivityForResult(new Intent(this, CountryListActivity.class), 2018);
                break;
            case R.id.btn_clear:
                finish();
                break;
        }
    }

    /**
     * Stores the value as the default country code and resolves it to a dial plan through
     * PhoneNumberHelper.findDialPlan. refreshCountryInfo then redraws the labels and the field's
     * formatter from that plan. When called from setPendingNumber, the value is a libphonenumber
     * region code such as "GB".
     */
    private void applyCountry(String countryCode) {
        Logger2.d("update home dial plan");
        AppSettings.setDefaultCountryCode(countryCode);
        AppSettings.getInstance().setDialPlan(PhoneNumberHelper.findDialPlan(countryCode));
        refreshCountryInfo();
    }
    private void openCallLogDetail(CallLogInfo callLogInfo) {
        Intent intent = new Intent(this, CallLogDetailActivity.class);
        intent.putExtra("key_call_log", callLogInfo);
        startActivityForResult(intent, 4001);
    }
    /**
     * Called from afterTextChanged on every edit of the address field. It rebuilds
     * displayedCallLogs from allCallLogs.
     */
    private void filterCallLogs(String query) {
        // 显示RecyclerView

        recyclerView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(query)) {
            // 有查询内容：过滤通话记录
            String cleanQuery = query.replaceAll("[^0-9]", ""); // 去除非数字字符，只保留拨号键盘数字
            callLogAdapter.setKeyword(cleanQuery);
            displayedCallLogs.clear();

            // 根据拨号键盘数字过滤通话记录
            for (CallLogInfo callLog : allCallLogs) {
                CallLogBean latestCallLogBean = callLog.getLatestCallLog();
                // 检查电话号码是否包含查询的数字
                if (latestCallLogBean != null&&latestCallLogBean.getNumber()!=null&&latestCallLogBean.getNumber().contains(cleanQuery)) {
                    displayedCallLogs.add(callLog);
                }

            }
        } else {
            // 无查询内容：显示所有通话记录
            callLogAdapter.setKeyword(null);
            displayedCallLogs.clear();
            displayedCallLogs.addAll(allCallLogs); // 显示所有通话记录
        }
        // A single full-list notify follows either branch.
        callLogAdapter.notifyDataSetChanged();
    }

    private void dialNumber(String number) {
        Logger2.debug("number = " + number);
        try {
            // The possibility check runs before the lock check, so a malformed number shows the
            // wrong-number dialog even while messaging is locked. Any exception from the checks or
            // from building the sheet is printed and dropped, and then nothing opens.
            if (!PhoneNumberHelper.isPossibleNumber(number)) {
                showWrongNumberDialog();
                return;
            }
            if (AppSettings.isMsgLocked()) {
                ToastUtil.show(R.string.see_alert_msg_tips);
                return;
            }
            if (!TextUtils.isEmpty(number)) {
                // The sheet gets the full string, the dial plan's country code, and this activity
                // as its call listener. callInfoSheet is replaced on each dial.
                callInfoSheet = CallInfoBottomSheet.newInstance(number, AppSettings.getInstance().getDialPlan().getCountryCode(), null);
                callInfoSheet.setCallListener(this);
                callInfoSheet.show(getSupportFragmentManager(), CallInfoBottomSheet.TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CallInfoBottomSheet callInfoSheet;

    private void refreshCountryInfo() {
        DialPlan dialPlan = AppSettings.getInstance().getDialPlan();
        // The formatter is refreshed even when no dial plan exists; in that case the labels keep
        // their previous text.
        addressText.updateFormatter();
        if (dialPlan != null) {
            tvCountryTitle.setText(dialPlan.getCountryName());
            Bitmap bitmap = AvatarUtils.getFlagBitmap(dialPlan.getCountryCode());
            Drawable drawableLeft = new BitmapDrawable(getResources(), bitmap);
            // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get
            // bounds from their minimum size. The flag goes on the left and the arrow on the
            // right.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

            Drawable drawableRight = getResources().getDrawable(R.drawable.ic_arrow_down_fill);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());

            tvCountryTitle.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            // This label text is later used as the number's prefix in onCallClick.
            tvCallingCode.setText(getString(R.string.format_number, dialPlan.getCountryCallingCode()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if initViews never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The country is redrawn first, so a handed-in number that selects its own country
        // overrides it. loadCallLogs runs last, so its result replaces whatever the filter showed
        // after the number was inserted.
        refreshCountryInfo();
        setPendingNumber(pendingNumber);
        loadCallLogs();
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        pendingNumber = getIntent().getStringExtra("deliver_phone_number");

        numberPadControls.setVisibility(View.VISIBLE);
        // The pad writes digits into addressText and is also given the calling-code label.
        numberPad.setAddressWidget(addressText);
        numberPad.setCallingCodeWidget(tvCallingCode);
        addressText.setAddressTextListener(new AddressText.AddressTextListener() {
            @Override
            public void onTouched() {
                setNumberPadVisible(true);
            }
        });

        addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is refiltered on every keystroke, including the insertion made
                // by setPendingNumber.
                filterCallLogs(s.toString().trim());
            }
        });
        callButton.setCallButtonListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The pad hides as soon as the user starts dragging the list.
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    setNumberPadVisible(false);
                }
            }
        });
        callLogAdapter = new CallLogInfoAdapter(displayedCallLogs);
        callLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The latest log is not null-checked here. A NullPointerException is caught
                    // below, and the tap then does nothing.
                    CallLogBean callLogBean = displayedCallLogs.get(position).getLatestCallLog();
                    PhoneNumberHelper.showCallInfoSheet(DialActivity.this, null, callLogBean.getFormatE164Number(), callLogBean.getCountryCode(), DialActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        callLogAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CallLogInfo callLogInfo = displayedCallLogs.get(position);
                    // Choosing the dialog's action opens the detail screen. Every dismissal
                    // reloads the logs from CallLogHelper, whatever was chosen.
                    CallLogOperationDialog.showDialog(DialActivity.this, callLogInfo)
                            .setListener(new CallLogOperationDialog.OperationListener() {
                                @Override
                                public void onActionSelected(CallLogInfo callLogInfo) {
                                    openCallLogDetail(callLogInfo); // 打开通话记录详情页面
                                }

                                @Override
                                public void onDismiss() {
                                    loadCallLogs();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true, so the long click is consumed and the row's click does not follow.
                return true;
            }
        });
        // 设置子项点击监听
        callLogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the info icon inside a row reacts; other child views are ignored.
                if (view.getId() == R.id.ic_call_info) {
                    CallLogInfo callLogInfo = displayedCallLogs.get(position);
                    if (callLogInfo != null) {
                        openCallLogDetail(callLogInfo);
                    }
                }
            }
        });
        recyclerView.setAdapter(callLogAdapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // 异步加载通话记录的方法
    public void loadCallLogs() {
        // Each call starts a new task on the shared thread pool, so loads from onResume and from
        // dialog dismissals can overlap. Whichever finishes last sets the lists.
        new CallLogLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inserts the number and dials it at once. The field is then cleared, so the number is used
     * only once, even across later onResume calls. A number that parses (read as the phone would
     * dial it, so "+44…" or "0044…" from Germany is British) selects its own country, as the
     * picker would, and only its national number goes into the field.
     */
    public void setPendingNumber(String number) {
        pendingNumber = number;
        // Example: if the number parses to country code 44 with national number 2071234567, region
        // "GB" is applied, the field gets "2071234567", and onCallClick adds the calling-code
        // label of the GB plan. If parsing returns null, the raw string is inserted unchanged.
        if (!TextUtils.isEmpty(pendingNumber)) {
            Phonenumber.PhoneNumber phone = PhoneNumberHelper.parseNumber(pendingNumber);
            if (phone != null) {
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                String region = util.getRegionCodeForNumber(phone);
                // getRegionCodeForNumber returns null when no single region matches, so the lookup
                // by country code is the fallback. applyCountry runs before insertText, so the
                // field's formatter is already the new country's when the digits go in.
                applyCountry(region != null ? region : util.getRegionCodeForCountryCode(phone.getCountryCode()));
                pendingNumber = util.getNationalSignificantNumber(phone);
            }
            addressText.insertText(pendingNumber);
            onCallClick();
        }

        // This also covers the empty-string case, so later onResume calls skip the block.
        pendingNumber = null;
    }

    public void setNumberPadVisible(boolean visible) {
        if (visible) {
            // Showing is skipped when the pad is already shown, so repeated touches do not restart
            // the transition. Hiding has no such guard, so every drag start runs a hide transition
            // on numberPadLayout.
            if (numberPadShown) {
                return;
            }
            numberPadShown = true;
            TransitionManager.beginDelayedTransition(numberPadLayout);
            numberPad.setVisibility(View.VISIBLE);
        } else {
            numberPadShown = false;
            TransitionManager.beginDelayedTransition(numberPadLayout);
            numberPad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallClick() {
        // The label text comes first, then the trimmed field. Example: label "+44" and field
        // "2071234567" give "+442071234567".
        dialNumber(tvCallingCode.getText() + addressText.getText().toString().trim());
    }

    // CallLogLoadTask类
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
            if (callLogInfos != null && callLogAdapter != null) {
                try {
                    // 将数据添加到适配器中
                    displayedCallLogs.clear();
                    callLogAdapter.notifyDataSetChanged();
                    allCallLogs.clear();
                    allCallLogs.addAll(callLogInfos);
                    displayedCallLogs.addAll(allCallLogs);
                    // 通知适配器数据已更新
                    callLogAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
