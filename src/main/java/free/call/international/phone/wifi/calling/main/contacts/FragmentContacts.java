/*
 * Shows the device contacts as a letter-indexed list with a starred group, per-letter groups and a
 * trailing "#" group, or a permission prompt when READ_CONTACTS is missing. The fragment registers
 * with ContactSearcher in onCreateView and unregisters in onDestroyView; onPermissionGranted shows
 * a spinner and starts loadContacts, and onComplete hides it and rebuilds the list. buildSections
 * refills the one sections list that the adapter, the item click handler and the side bar all
 * read, so it is changed in place and followed by notifyDataSetChanged. The permissionRequested
 * flag ties the permission button to the grant and deny analytics events.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.BaseErrorFragment;
import com.free.base.analytics.Analytics;
import com.free.base.device.pinyin.PinyinConverter;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.invite.InviteCenterActivity;
import com.free.base.view.SideBar;

import free.call.international.phone.wifi.calling.callback.Callback;
import free.call.international.phone.wifi.calling.main.MainView;
import free.call.international.phone.wifi.calling.main.search.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pjsip.pjsua2.app.R;

import top.wefor.circularanim.CircularAnim;

/**
 * 联系人列表Fragment。
 */
public class FragmentContacts extends BaseErrorFragment implements Callback {

    @BindView(R.id.cl_recycler_view)
    protected FrameLayout contactListLayout;
    @BindView(R.id.cl_permission_content)
    protected FrameLayout noContactPermissionLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_index_tips)
    protected TextView tvIndexTips;
    @BindView(R.id.side_bar)
    protected SideBar sideBar;
    @BindView(R.id.pb_fetching_contacts_in_progress)
    protected ProgressBar contactFetchInProgress;
    @BindView(R.id.tv_no_contact_tips)
    protected TextView tvNoContactTips;
    @BindView(R.id.tv_request_contacts_permission_tips)
    protected TextView tvRequestContactsPermissionTips;

    /**
     * Created in onCreateView over the same sections list, so it stays null until the view exists
     * and refreshContacts skips the notify call until then.
     */
    private ContactsSectionAdapter adapter;
    /**
     * This exact instance is handed to the adapter; it must only be cleared and refilled, never
     * reassigned, or the adapter and the click handler would keep reading a stale list.
     */
    private List<ContactsSection> sections = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null.
     */
    private MainView mainViewInteractionListener;

    /**
     * Rebuilds sections from the cached contacts. Example: Alice, Bob (starred) and "9 Lives" give
     * a star header with Bob, an A header with Alice, a B header with Bob, then a "#" header with
     * "9 Lives". The first two groups are sorted with ContactsSectionComparator before the "#"
     * group is appended.
     */
    private void buildSections() {
        sections.clear();
        final List<PhoneContact> contacts = ContactSearcher.getInstance().getContacts();

        List<ContactsSection> numberSections = new ArrayList<>();
        // With no contacts the list stays empty after the clear above, and the "no contacts" tip
        // is the only content; no star header is added in this case.
        if (contacts == null || contacts.isEmpty()) {
            tvNoContactTips.setVisibility(View.VISIBLE);
            return;
        }

        tvNoContactTips.setVisibility(View.GONE);

        //星标联系人
        ContactsSection starredSection = new ContactsSection(true, "★");
        starredSection.setSortLetters("*");
        sections.add(starredSection);
        // Starred contacts are added here and again in the letter loop below, so each appears
        // twice in the list.
        for (PhoneContact contact : contacts) {
            if (contact.getStarred() == 1) {
                ContactsSection section = new ContactsSection(contact);
                section.setSortLetters("*");
                sections.add(section);
            }
        }

        //本地联系人
        for (PhoneContact contact : contacts) {
            ContactsSection section = new ContactsSection(contact);
            try {
                // The first character of the pinyin form decides the group. An empty result makes
                // substring throw, and the catch below then drops that contact.
                String firstLetter = PinyinConverter.getInstance().toPinyin(contact.getFullName()).substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                    section.setSortLetters(firstLetter.toUpperCase());
                    // containsHeader keeps one header per letter, so a header is only added with
                    // the first contact of its letter.
                    if (!ContactsSectionAdapter.containsHeader(sections, firstLetter)) {
                        ContactsSection groupSection = new ContactsSection(true, firstLetter);
                        groupSection.setSortLetters(firstLetter.toUpperCase());
                        sections.add(groupSection);
                    }
                    sections.add(section);
                } else {
                    section.setSortLetters("#");
                    // Non-letter names go to a separate list so the sort below never moves them;
                    // they always end up after every letter group.
                    if (!ContactsSectionAdapter.containsHeader(numberSections, "#")) {
                        ContactsSection numberGroupSection = new ContactsSection(true, "#");
                        numberGroupSection.setSortLetters("#");
                        numberSections.add(numberGroupSection);
                    }
                    numberSections.add(section);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sorting uses the sort letters set above, so headers and their contacts carry the same
        // key.
        Collections.sort(sections, new ContactsSectionComparator());
        sections.addAll(numberSections);
    }

    /**
     * Rebuilds from whatever ContactSearcher already holds; it does not start a new load.
     */
    private void refreshContacts() {
        Logger2.debug("刷新联系人列表...");
        buildSections();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        //联系人有变化，刷新
        Logger2.debug("onContactsUpdated...");
        // The callback can arrive when the fragment is not added, and then the bound views cannot
        // be relied on, so the update is ignored.
        if (isAdded()) {
            contactFetchInProgress.setVisibility(View.GONE);
            refreshContacts();
        }
    }

    /**
     * Set only when the permission button is pressed while READ_CONTACTS is missing, and reset
     * after the first grant or deny event, so each request is logged at most once.
     */
    private boolean permissionRequested;
    void reportPermissionDenied() {
        if (permissionRequested) {
            Bundle bundle = new Bundle();
            bundle.putString("source", FragmentContacts.class.getSimpleName());
            bundle.putString("Permission_Name", Manifest.permission.READ_CONTACTS);
            Analytics.logEvent("Permission_Deny", bundle);
            permissionRequested = false;
        }
    }

    /**
     * Hides the permission and empty views and shows the list container with the spinner before
     * the load. This order keeps the spinner on screen until onComplete runs.
     */
    public void onPermissionGranted() {
        if (permissionRequested) {
            Bundle bundle = new Bundle();
            bundle.putString("source", FragmentContacts.class.getSimpleName());
            bundle.putString("Permission_Name", Manifest.permission.READ_CONTACTS);
            Analytics.logEvent("Permission_Grant", bundle);
            permissionRequested = false;
        }

        Logger2.debug("refresh");
        noContactPermissionLayout.setVisibility(View.GONE);
        tvNoContactTips.setVisibility(View.GONE);
        contactFetchInProgress.setVisibility(View.VISIBLE);
        contactListLayout.setVisibility(View.VISIBLE);
        // The spinner stays visible until onComplete hides it.
        ContactSearcher.getInstance().loadContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.debug("FragmentContacts requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);
        // 3001 is the contact detail screen and 4002 the search screen started below. RESULT_OK
        // rebuilds from the cache. The custom result code 5001 carries a tab index to switch to,
        // which defaults to 2 when the extra is missing.
        if (requestCode == 3001 || requestCode == 3002 || requestCode == 4002) {
            if (resultCode == Activity.RESULT_OK) {
                refreshContacts();
            } else if (resultCode == 5001 && data != null) {
                if (mainViewInteractionListener != null) {
                    int tabIndex = data.getIntExtra("key_switch_main_tab_index", 2);
                    mainViewInteractionListener.selectTab(tabIndex);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MainView makes attaching fail at once, so later code can
        // assume the listener type.
        if (context instanceof MainView) {
            mainViewInteractionListener = (MainView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R.id.btn_add, R.id.btn_search, R.id.btn_request_permissions, R.id.iv_avatar})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_avatar:
                if (mainViewInteractionListener != null) {
                    mainViewInteractionListener.toggleDrawer();
                }
                break;
            case R.id.btn_search:
                // The search screen opens only after the 300 ms circular reveal ends. Its result
                // comes back with request code 4002.
                CircularAnim.fullActivity(getActivity(), view).duration(300L)
                        .colorOrImageRes(R.color.colorPrimary)
                        .go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Intent intent = new Intent(getContext(), SearchActivity.class);
                                startActivityForResult(intent, 4002);
                            }
                        });
                break;
            case R.id.btn_request_permissions:
                // Permission_Show is logged only when the permission is really missing, but the
                // helper is called in both cases.
                if (!PermissionUtils.isGranted(new String[]{Manifest.permission.READ_CONTACTS})) {
                    permissionRequested = true;

                    Bundle bundle = new Bundle();
                    bundle.putString("source", FragmentContacts.class.getSimpleName());
                    bundle.putString("Permission_Name", Manifest.permission.READ_CONTACTS);
                    Analytics.logEvent("Permission_Show", bundle);
                }
                ContactsPermissionHelper.requestContactsWithPermissionCheck(this);
                break;
            case R.id.btn_add:
                Analytics.logEvent("Contacts_Add");
                CircularAnim.fullActivity(getActivity(), view).duration(300L)
                        .colorOrImageRes(R.color.colorPrimary)
                        .go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                try {
                                    // An insert intent for the contacts provider. Each setType
                                    // call replaces the previous type, so the last call decides
                                    // the type sent.
                                    Intent intent = new Intent(Intent.ACTION_INSERT,
                                            Uri.withAppendedPath(Uri.parse("content://com.android.contacts"),
                                                    "contacts"));
                                    intent.setType("vnd.android.cursor.dir/person");
                                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, 1);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShort(R.string.contact_add_error);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);

        // The adapter shares the sections list, so positions in the click handlers index sections
        // directly.
        adapter = new ContactsSectionAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        //适配没有通讯录权限的界面
        Spanned spanned = Html.fromHtml(getString(R.string.request_read_contacts_permission_html_tips, AppUtils.getAppName()));
        tvRequestContactsPermissionTips.setText(spanned);

        //设置列表item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore clicks; a contact row opens its detail with the contact
                // serialized under "key_contact".
                ContactsSection section = sections.get(position);
                if (!section.isHeader) {
                    Intent intent = new Intent(getContext(), ContactDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_contact", section.t);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3001);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the edit_contact_item child reacts, opening the invite center with
                // "contacts" as its source.
                if (view.getId() == R.id.edit_contact_item) {
                    InviteCenterActivity.startFrom(getContext(), "contacts");
                }
            }
        });

        sideBar.setTextView(tvIndexTips);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //滚动到相应位置
                int position = adapter.findHeaderPosition(s);
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                    ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // Paired with removeCallback in onDestroyView. The refresh that follows fills the list
        // from cached data, and fresh data arrives later through onComplete.
        ContactSearcher.getInstance().addCallback(this);

        // Builds the list from contacts already cached. Fresh data arrives later through
        // onComplete.
        refreshContacts();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops onComplete from reaching a fragment whose views are gone.
        ContactSearcher.getInstance().removeCallback(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainViewInteractionListener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper reads the grant results and decides which path follows, grant or deny.
        ContactsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume while the permission is held, including when the user returns
        // after granting it elsewhere.
        if (PermissionUtils.isGranted(new String[]{Manifest.permission.READ_CONTACTS})) {
            ContactsPermissionHelper.requestContactsWithPermissionCheck(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Can be called before the fragment is added, so the prompt is only toggled once it is
        // added and visible.
        if (isAdded() && isVisibleToUser) {
            //没有通讯录权限时显示权限提示
            if (!PermissionUtils.isGranted(new String[]{Manifest.permission.READ_CONTACTS})) {
                noContactPermissionLayout.setVisibility(View.VISIBLE);
            } else {
                noContactPermissionLayout.setVisibility(View.GONE);
            }
        }
    }
}
