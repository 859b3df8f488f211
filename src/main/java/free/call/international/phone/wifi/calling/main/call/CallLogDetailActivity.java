/*
 * Shows all entries of one grouped call log record passed in through the intent. The latest entry
 * supplies the name, number, country flag and carrier line; a list holds every entry, and a native
 * ad sits below. initViews reads the record into callLogInfo, which the dial, contact and delete
 * actions then use. The toolbar's more button opens a bottom sheet whose delete action removes the
 * entries and closes the screen. Result code 5001 carries a main tab index: when the contact
 * screen returns it, the index is passed straight up and this screen finishes.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.ads.AdsManager;
import com.free.ads.fragment.NativeAdFragment;
import com.free.base.BaseErrorActivity;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.device.AvatarUtils;
import com.free.base.helper.util.FragmentUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.view.ActivityTopToolBar;

import free.call.international.phone.wifi.calling.main.contacts.ContactDetailActivity;
import free.call.international.phone.wifi.calling.main.contacts.ContactSearcher;
import free.call.international.phone.wifi.calling.main.contacts.PhoneContact;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

public class CallLogDetailActivity extends BaseErrorActivity {


    @BindView(R.id.activity_top_toolbar)
    protected ActivityTopToolBar activityTopToolBar;


    @BindView(R.id.tv_contact_name)
    protected TextView tvContactName;
    @BindView(R.id.tv_contact_phonenumber)
    protected TextView tvContactPhoneNumber;
    @BindView(R.id.call_log_detail_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.iv_contact_country_flag)
    protected ImageView ivContactCountryFlag;
    @BindView(R.id.tv_contact_country)
    protected TextView tvContactCountry;
    @BindView(R.id.open_contact_btn)
    protected ImageButton openContactBtn;

    /**
     * Grouped record read from the "key_call_log" extra in initViews. Its latest entry drives the
     * header and all its entries fill the list. It is null until initViews has run.
     */
    private CallLogInfo callLogInfo;
    /**
     * Holds the entries of callLogInfo; a new one is built on each initViews run.
     */
    private CallLogDetailAdapter adapter ;


    /**
     * The layout id goes to the base activity.
     */
    public CallLogDetailActivity() {
        super(R.layout.acty_call_log_detail);
    }


    /**
     * The sheet gets no target fragment, so only the listener set here receives its actions.
     * Dismissing it re-runs initViews, which rebinds the views; the native ad is added only once.
     */
    private void showMoreMenu() {
        // Delete in the sheet calls onDelete and then onDismiss, so initViews runs again right
        // after deleteCallLogs has called finish.
        CallLogDetailBottomSheet sheet = CallLogDetailBottomSheet.newInstance(null);
        sheet.setListener(new CallLogDetailBottomSheet.ActionListener() {
            @Override
            public void onDelete() {
                deleteCallLogs();
            }

            @Override
            public void onDismiss() {
                initViews();
            }
        });
        sheet.show(getSupportFragmentManager(), CallLogDetailBottomSheet.TAG);
    }



    /**
     * Opens the contact screen only when the latest entry's number matches a saved contact;
     * otherwise the tap does nothing.
     */
    private void openContactDetail() {
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        PhoneContact contact = ContactSearcher.getInstance().findContact(callLogBean.getNumber());
        if (contact == null)
            return;
        Intent intent = new Intent(this, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_contact", contact);
        intent.putExtras(bundle);
        // 3001 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 3001);
    }

    /**
     * Dials the E.164 form of the latest entry's number. With no latest entry the tap is ignored.
     */
    private void dialLatestNumber() {
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        if (callLogBean != null) {
            PhoneNumberHelper.showCallInfoSheet(this, null,callLogBean.getFormatE164Number(),null,this);
        }
    }

    @SuppressWarnings("MissingPermission")
    private void deleteCallLogs() {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // The entries shown are the app's own records: they are removed from its store, and the
        // batch for the device call log stays empty.
        CallLogHelper.deleteOwnCallLogs(callLogInfo.getCallLogs());
        // The success toast and RESULT_OK need the batch to succeed; the screen closes either way.
        try {
            getContentResolver().applyBatch(CallLog.AUTHORITY, operationList);
            ToastUtil.show("delete success");
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.operation_failed);
        }
        finish();
    }



    /**
     * Hands the tab index back to the caller under result code 5001 and the key
     * "key_switch_main_tab_index", then closes.
     */
    protected void returnToMainTab(int index) {
        Intent intent = new Intent();
        intent.putExtra("key_switch_main_tab_index", index);
        setResult(5001, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 5001 result from the contact screen (request 3001) is forwarded, and null data
        // leaves this screen open. If the extra is missing the index falls back to 2. Example: the
        // contact screen returns 5001 with index 0, so this screen returns 5001 with index 0 and
        // finishes.
        if (requestCode == 3001 && resultCode == 5001) {
            if (data != null) {
                int index = data.getIntExtra("key_switch_main_tab_index", 2);
                returnToMainTab(index);
            }
        }
    }



    /**
     * The call button and the number row both dial the latest number; the contact row opens the
     * contact screen.
     */
    @OnClick({R.id.layout_open_contact, R.id.layout_call_log_number, R.id.action_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_start:
            case R.id.layout_call_log_number:
                dialLatestNumber();
                break;
            case R.id.layout_open_contact:
                openContactDetail();

                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews() {
        // Binds the annotated fields and click handlers again each time initViews runs, such as
        // after the sheet closes.
        ButterKnife.bind(this);

        activityTopToolBar.setToolbarTitle(R.string.call_log_title);
        activityTopToolBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityTopToolBar.setMoreBtnVisibility(View.VISIBLE);
        activityTopToolBar.setOnMoreBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });


        // Without the extra the screen closes at once, before any field below is used.
        if (getIntent() == null || getIntent().getParcelableExtra("key_call_log") == null) {
            finish();
            return;
        }
        callLogInfo = getIntent().getParcelableExtra("key_call_log");

        // The header shows the latest entry's name and formatted number.
        CallLogBean callLogBean = callLogInfo.getLatestCallLog();
        tvContactName.setText(callLogBean.getName());
        tvContactPhoneNumber.setText(callLogBean.getFormatNumber());


        // The flag and geo/carrier text are set only when the E.164 number yields a region;
        // otherwise these views keep their layout state.
        String regionCode = PhoneNumberHelper.getRegionCode(callLogBean.getFormatE164Number());
        if (!TextUtils.isEmpty(regionCode)) {
            ivContactCountryFlag.setImageBitmap(AvatarUtils.getCountryFlag(regionCode));
            tvContactCountry.setText(DataManager.getGeoAndCarrier(callLogBean.getFormatE164Number()));
        }

        List<CallLogBean> allCallLogList = callLogInfo.getCallLogs();
        adapter = new CallLogDetailAdapter(allCallLogList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The contact button is shown only when the number matches a contact. It is never hidden
        // here, so a later run cannot remove it.
        PhoneContact contact = ContactSearcher.getInstance().findContact(callLogBean.getNumber());
        if (contact != null) {
            openContactBtn.setVisibility(View.VISIBLE);
        }


        int adTheme = AdsManager.getInstance().getAdTheme();
        Fragment fragment = NativeAdFragment.newInstance(adTheme, 1, "voip_close", 1);
        // Checking the container first stops reruns of initViews from stacking a second ad. A new
        // fragment is still built each time, but it is dropped when one is already attached.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_native_ad) == null) {
            FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.layout_native_ad);
        }
    }
}
