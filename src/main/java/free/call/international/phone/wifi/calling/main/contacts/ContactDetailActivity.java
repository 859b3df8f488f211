/*
 * Shows one phone contact passed in the launching Intent under "key_contact": its name,
 * organization, starred flag and a list of numbers, each of which opens the call info sheet.
 * initViews reads the contact and wires up the toolbar, number list, star button and a native ad.
 * onResume then calls refreshView, which reloads the contact and copies its numbers into the list
 * the adapter was built on. The toolbar's more button opens ContactDetailBottomSheet, whose
 * actions lead to ContactActionHelper.deleteContactWithPermissionCheck or to the system contacts
 * editor. Closing the sheet refreshes the view again.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.ads.AdsManager;
import com.free.ads.fragment.NativeAdFragment;
import com.free.base.BaseErrorActivity;
import com.free.base.dialog.BaseDialog;
import com.free.base.dialog.TitleDialog;
import com.free.base.helper.util.FragmentUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.view.ActivityTopToolBar;
import com.like.LikeButton;
import com.like.OnLikeListener;

import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

public class ContactDetailActivity extends BaseErrorActivity {

    @BindView(R.id.tv_contact_name)
    protected TextView tvContactName;

    @BindView(R.id.tv_contact_company_name)
    protected TextView tvContactCompanyName;

    @BindView(R.id.atb)
    protected ActivityTopToolBar activityTopToolBar;

    @BindView(R.id.rv_call_records)
    protected RecyclerView recyclerView;

    @BindView(R.id.sv_is_favourite_border)
    protected LikeButton starButton;

    /**
     * Set once in initViews from the Intent. refreshView and deleteContact dereference it without
     * a check.
     */
    private PhoneContact contact;

    private NumberListAdapter adapter;
    /**
     * Backs NumberListAdapter. It is cleared and refilled in place, never reassigned, so the
     * adapter keeps the same list object it was given.
     */
    private List<String> numbers = new ArrayList<>();

    public ContactDetailActivity() {
        super(R.layout.activity_contact_detail);
    }

    /**
     * The main action button calls the first number in the list and does nothing while the list is
     * empty.
     */
    @OnClick(R.id.action_start)
    public void onClick(View view) {
        if (numbers != null && !numbers.isEmpty()) {
            PhoneNumberHelper.showCallInfoSheet(this, null, numbers.get(0), null, this);
        }
    }

    /**
     * Lets ContactActionHelper see the request code and grant results after the base class has
     * handled them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactActionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Refreshing on every resume picks up changes made while the activity was hidden, such as
     * edits done in the contacts editor started by editContact.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        activityTopToolBar.setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        activityTopToolBar.setToolbarTitle(R.string.contact_info);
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

        Intent i = getIntent();
        // A missing Intent, missing extras or missing "key_contact" entry finishes the activity
        // before any list, listener or ad is set up.
        if (i == null || i.getExtras() == null || i.getExtras().getSerializable("key_contact") == null) {
            finish();
        } else {
            contact = (PhoneContact) i.getExtras().getSerializable("key_contact");
            if (contact == null) {
                finish();
                return;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new NumberListAdapter(numbers);
            recyclerView.setAdapter(adapter);
            // A row click opens the call info sheet for that row's number, and only while the
            // inherited resumed flag is set.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String number = numbers.get(position);
                    if (resumed) {
                        PhoneNumberHelper.showCallInfoSheet(ContactDetailActivity.this,
                                null, number, null, ContactDetailActivity.this);
                    }
                }
            });


            // Both callbacks pass the button's current liked state, so liking and unliking go
            // through the same ContactActionHelper.updateStarred call.
            starButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    ContactActionHelper.updateStarred(ContactDetailActivity.this, likeButton.isLiked());
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    ContactActionHelper.updateStarred(ContactDetailActivity.this, likeButton.isLiked());
                }
            });

            // The native ad fragment uses the ad theme from AdsManager and is added into the
            // rl_voip_native_ads container.
            int adTheme = AdsManager.getInstance().getAdTheme();
            NativeAdFragment adFragment = NativeAdFragment.newInstance(adTheme, 1, "voip_close", 1);
            FragmentUtils.add(getSupportFragmentManager(), adFragment, R.id.rl_voip_native_ads);
        }
    }

    private void showMoreMenu() {
        ContactDetailBottomSheet sheet = ContactDetailBottomSheet.newInstance(null);
        // The sheet's primary action deletes the contact and its secondary action edits it. Its
        // dismissal re-reads the contact so the screen reflects any change.
        sheet.setListener(new ContactDetailBottomSheet.SheetListener() {
            @Override
            public void onPrimaryAction() {
                ContactActionHelper.deleteContactWithPermissionCheck(ContactDetailActivity.this);
            }

            @Override
            public void onSecondaryAction() {
                editContact();
            }

            @Override
            public void onDismiss() {
                // 重新显示数据
                refreshView();
            }
        });
        sheet.show(getSupportFragmentManager(), ContactDetailBottomSheet.TAG);
    }

    private void editContact() {
        try {
            // The edit URI is the contacts content path followed by the contact's Android id. Any
            // failure to start the editor, such as no activity handling the Intent, is caught and
            // shown as a toast.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android" +
                    ".contacts/contacts/" + contact.getAndroidId()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(R.string.contact_edit_error);
        }
    }

    /**
     * Reloads the contact, then redraws every field. It needs both contact and adapter set, which
     * initViews does only when the Intent held a contact.
     */
    private void refreshView() {
        Logger2.debug("刷新contact显示... isLike = " + contact.getStarred());
        contact.refresh();
        // First and last name are joined with a space; an empty last name adds nothing.
        String name = contact.getFirstName() + (TextUtils.isEmpty(contact.getLastName()) ? "" : " " + contact.getLastName());
        tvContactName.setText(name);
        // A starred value of 1 shows the button liked; any other value shows it unliked.
        starButton.setLiked(contact.getStarred() == 1);
        tvContactCompanyName.setText(contact.getOrganization());
        List<String> number = contact.getNumbersOrAddresses();
        // A null number list keeps the previously shown numbers rather than clearing them.
        if (number != null) {
            numbers.clear();
            numbers.addAll(number);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation first. On confirm, the contact is deleted, RESULT_OK is set for the
     * caller and the activity finishes; cancel leaves everything unchanged.
     */
    public void deleteContact() {
        BaseDialog dialog = new TitleDialog(this, getString(R.string.contact_delete_msg, contact.getFullName()));
        dialog.setListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                contact.delete();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Ignored when no contact has been loaded.
     */
    void setStarred(boolean starred) {
        if (contact != null) {
            contact.starContact(starred);
        }
    }

}
