/*
 * Searches contacts and call logs for the typed keyword and normally shows at most three matches
 * of each. Contacts are searched directly in searchContacts, while call logs come from a
 * CallLogQueryTask whose result is dropped if keyword has changed in the meantime. On the normal
 * screen, a footer under each list reopens this activity in a one-type mode and hands over the
 * keyword and every match as intent extras; initViews reads that mode before it builds the
 * footers. Tapping a contact opens its detail screen for a result, and a tab index returned from
 * it becomes this screen's own result before it closes.
 */
package free.call.international.phone.wifi.calling.main.search;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.BaseErrorActivity;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.helper.util.KeyboardUtil;
import com.free.base.view.SearchInputLayout;

import lib.log.core.Logger2;

import free.call.international.phone.wifi.calling.main.call.CallLogHelper;
import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.main.contacts.ContactDetailActivity;
import free.call.international.phone.wifi.calling.main.contacts.ContactSearcher;
import free.call.international.phone.wifi.calling.main.contacts.PhoneContact;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.app.R;

public class SearchActivity extends BaseErrorActivity {

    /**
     * ButterKnife fills these views in initViews and they are null before that, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.search_input_view)
    protected SearchInputLayout searchInputLayout;
    @BindView(R.id.search_placeholder_view)
    protected LinearLayout searchPlaceholderView;
    @BindView(R.id.search_result_view)
    protected LinearLayout searchResultView;
    @BindView(R.id.contacts_list)
    protected RecyclerView contactListView;
    @BindView(R.id.call_list)
    protected RecyclerView callListView;

    /**
     * Null until initViews builds them, which the null checks in the search methods allow for.
     */
    private SearchContactAdapter contactAdapter;
    private SearchCallLogAdapter callLogAdapter;

    /**
     * These are the rows on screen. The adapters are built over these two lists, so the code only
     * clears and refills them in place and then notifies the adapter.
     */
    private ArrayList<PhoneContact> contacts = new ArrayList<>();
    private ArrayList<CallLogInfo> callLogs = new ArrayList<>();
    /** Every match of the last search, for the "see all" footers. */
    private ArrayList<PhoneContact> allContacts = new ArrayList<>();
    /**
     * Call-log counterpart of allContacts. Each non-empty result replaces it with a fresh copy; an
     * empty result leaves the old one, but the footer that reads it is removed then.
     */
    private ArrayList<CallLogInfo> allCallLogs = new ArrayList<>();

    /**
     * Empty on the normal search screen. It holds show_search_contact_detail or
     * show_search_call_detail when a footer opened this instance, which leaves out both footers
     * and shows one list only.
     */
    private String showType;
    /**
     * The latest search term; CallLogQueryTask compares its own query with this to drop stale
     * results.
     */
    private String keyword;

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    /**
     * Reopens this activity in call-list mode, passing the keyword and every call log of the last
     * search.
     */
    private void openCallDetail() {
        Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
        intent.putExtra("key_show_type", "show_search_call_detail");
        intent.putExtra("key_keyword", keyword);
        // CallLogInfo has to be Parcelable for this extra; initViews of the new instance reads it
        // back under the same key.
        intent.putParcelableArrayListExtra("key_data_list", allCallLogs);
        startActivity(intent);
    }

    /**
     * Contact counterpart of openCallDetail, handing over allContacts under the same extra keys.
     */
    private void openContactDetail() {
        Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
        intent.putExtra("key_show_type", "show_search_contact_detail");
        intent.putExtra("key_keyword", keyword);
        intent.putParcelableArrayListExtra("key_data_list", allContacts);
        startActivity(intent);
    }

    /**
     * An empty result clears the rows and the footer. Only the first three entries are kept, so
     * five matches show three rows plus the footer.
     */
    private void showCallLogs(List<CallLogInfo> list) {
        if (list != null && !list.isEmpty()) {
            searchResultView.setVisibility(View.VISIBLE);
            searchPlaceholderView.setVisibility(View.GONE);
            callLogs.clear();
            allCallLogs = new ArrayList<>(list);
            int length = list.size() <= 3 ? list.size() : 3;
            callLogs.addAll(list.subList(0, length));
            if (callLogAdapter != null) {
                // addCallLogFooter removes any old footer first, so repeated searches never stack
                // footers.
                addCallLogFooter();
                callLogAdapter.notifyDataSetChanged();
            }
        } else if (callLogAdapter != null) {
            callLogs.clear();
            callLogAdapter.removeAllFooterView();
            callLogAdapter.notifyDataSetChanged();
            // Checked after clearing, so the placeholder shows only when the contact list is empty
            // too.
            showPlaceholderIfEmpty();
        }
    }

    /** The placeholder once neither list has a row. */
    private void showPlaceholderIfEmpty() {
        if (contacts.isEmpty() && callLogs.isEmpty()) {
            searchPlaceholderView.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword goes to the adapter first so rows bound when the results arrive highlight the
     * same term. The query runs on the shared thread pool, so tasks from quick successive searches
     * can run in parallel and finish in any order; a task whose query is no longer the keyword
     * shows nothing.
     */
    private void searchCallLogs(String str) {
        if (callLogAdapter != null) {
            callLogAdapter.setKeyword(str);
        }
        // The keyword travels as the task's parameter so that doInBackground records what it
        // actually queried.
        new CallLogQueryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
    }

    /**
     * Queries grouped call logs off the main thread and hands them to showCallLogs on it.
     */
    private class CallLogQueryTask extends AsyncTask<String, Void, List<CallLogInfo>> {
        private String query;

        @Override
        protected List<CallLogInfo> doInBackground(String... strings) {
            // Stored for onPostExecute, which runs later on the main thread and compares it with
            // keyword.
            query = strings[0];
            return CallLogHelper.getGroupedCallLogs(strings[0]);
        }

        @Override
        protected void onPostExecute(List<CallLogInfo> list) {
            super.onPostExecute(list);
            // Typing "ab" then "abc" starts two tasks. If the "ab" task ends last, keyword is
            // already "abc", so its list is dropped and the "abc" rows stay. TextUtils.equals also
            // treats two nulls as equal.
            if (!TextUtils.equals(query, keyword)) return;
            showCallLogs(list);
            Logger2.debug("查询通话记录列表完成...");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger2.debug("开始查询通话记录列表...");
        }
    }

    /**
     * keyword is set before either search starts, so call-log tasks still running for an older
     * term see the change and drop their results. An empty term only swaps in the placeholder and
     * leaves the old rows and footers in the lists behind it.
     */
    private void onKeywordChanged(String str) {
        keyword = str;
        if (!TextUtils.isEmpty(str)) {
            searchContacts(str);
            searchCallLogs(str);
        } else {
            searchPlaceholderView.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Footers are removed before the result check; an empty result clears the rows, like the call
     * logs. A non-empty result is capped at three, like the call logs.
     */
    private void searchContacts(String str) {
        if (contactAdapter != null) {
            contactAdapter.setKeyword(str);
        }
        // The result comes back from this call directly, so the contact rows update before this
        // method returns, unlike the call logs.
        List<PhoneContact> searchResult = ContactSearcher.getInstance().search(str);
        Logger2.debug("searchResult = " + searchResult);
        if (contactAdapter != null) {
            contactAdapter.removeAllFooterView();
        }
        if (searchResult != null && !searchResult.isEmpty()) {
            searchResultView.setVisibility(View.VISIBLE);
            searchPlaceholderView.setVisibility(View.GONE);
            contacts.clear();
            allContacts = new ArrayList<>(searchResult);
            int len = searchResult.size() <= 3 ? searchResult.size() : 3;
            contacts.addAll(searchResult.subList(0, len));
            if (this.contactAdapter != null) {
                addContactFooter();
                contactAdapter.notifyDataSetChanged();
            }
        } else if (contactAdapter != null) {
            contacts.clear();
            contactAdapter.notifyDataSetChanged();
            showPlaceholderIfEmpty();
        }
    }

    /**
     * Rebuilds the call-log footer. Any existing footer is removed first, and a new one is added
     * only on the normal search screen, since a one-type screen already lists every match.
     * initViews also calls this before any search has run.
     */
    private void addCallLogFooter() {
        if (callLogAdapter == null) return;
        callLogAdapter.removeAllFooterView();
        if (TextUtils.isEmpty(showType)) {
            View callLogFooterView = View.inflate(this, R.layout.item_footer_search_history, null);
            TextView tvFooterName = callLogFooterView.findViewById(R.id.tv_footer_name);
            tvFooterName.setText(R.string.search_call_list_bottom_msg);
            callLogFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCallDetail();
                }
            });
            callLogAdapter.addFooterView(callLogFooterView);
        }
    }

    /**
     * Contact counterpart of addCallLogFooter, with its own text and openContactDetail as the
     * click action.
     */
    private void addContactFooter() {
        if (contactAdapter == null) return;
        contactAdapter.removeAllFooterView();
        if (TextUtils.isEmpty(showType)) {
            View contactFooterView = View.inflate(this, R.layout.item_footer_search_history, null);
            TextView tvFooterName = contactFooterView.findViewById(R.id.tv_footer_name);
            tvFooterName.setText(R.string.search_contact_list_bottom_msg);
            contactFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openContactDetail();
                }
            });
            contactAdapter.addFooterView(contactFooterView);
        }
    }

    /**
     * Sets result code 5001 with the tab index as an extra, then closes this screen;
     * onActivityResult uses it to forward a tab choice from the contact detail screen.
     */
    protected void returnToMainTab(int tabIndex) {
        Intent intent = new Intent();
        intent.putExtra("key_switch_main_tab_index", tabIndex);
        setResult(5001, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,   Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code used when a contact row opens ContactDetailActivity. A 5001
        // result with data forwards its tab index, or 2 if the extra is missing.
        if (requestCode == 3001) {
            if (resultCode == 5001 && data != null) {
                returnToMainTab(data.getIntExtra("key_switch_main_tab_index", 2));
            }
        }
    }

    @Override
    protected void initViews() {

        // This must come first, because it fills the @BindView fields that every step below uses.
        ButterKnife.bind(this);

        searchInputLayout.setSearchInputListener(new SearchInputLayout.SearchInputListener() {
            @Override
            public void onBackClick() {
                KeyboardUtil.hideKeyboard(SearchActivity.this);
                finish();
            }

            @Override
            public void onSearch(String str) {
                onKeywordChanged(str);
            }
        });

        // Read before the adapters are built, because addContactFooter and addCallLogFooter below
        // check showType to decide whether to add a footer.
        if (getIntent() != null) {
            showType = getIntent().getStringExtra("key_show_type");
            keyword = getIntent().getStringExtra("key_keyword");
        }

        // Puts a keyword passed in by a footer back into the search box of the one-type screen.
        if (!TextUtils.isEmpty(keyword)) {
            searchInputLayout.setKeyword(keyword);
        }

        contactAdapter = new SearchContactAdapter(contacts);
        contactListView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        contactListView.setItemAnimator(new DefaultItemAnimator());

        // Both lists use the same header layout, and only the text differs.
        View contactHeaderView = View.inflate(SearchActivity.this, R.layout.item_header_contacts_list, null);
        TextView tvHeaderName = contactHeaderView.findViewById(R.id.tv_header_name);
        tvHeaderName.setText(R.string.contacts);
        contactAdapter.addHeaderView(contactHeaderView);
        addContactFooter();

        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, ContactDetailActivity.class);
                Bundle bundle = new Bundle();
                // Starting with 3001 routes a tab switch from the detail screen back through
                // onActivityResult.
                bundle.putSerializable("key_contact", contacts.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 3001);
            }
        });

        contactListView.setAdapter(contactAdapter);

        callLogAdapter = new SearchCallLogAdapter(callLogs);
        callListView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        callListView.setItemAnimator(new DefaultItemAnimator());

        View callHeaderView = View.inflate(SearchActivity.this, R.layout.item_header_contacts_list, null);
        TextView tvCallHeaderName = callHeaderView.findViewById(R.id.tv_header_name);
        tvCallHeaderName.setText(R.string.calls);
        callLogAdapter.addHeaderView(callHeaderView);

        addCallLogFooter();

        callLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row stands for a group of calls, and the sheet gets the number of its latest
                // call.
                CallLogBean item = callLogs.get(position).getLatestCallLog();
                PhoneNumberHelper.showCallInfoSheet(SearchActivity.this, null, item.getNumber(), null, SearchActivity.this);
            }
        });

        callListView.setAdapter(callLogAdapter);

        // Opened from a result footer: show the full list of a single result type
        if (!TextUtils.isEmpty(showType)) {
            // Read untyped only to test for a missing extra; each branch reads it again with its
            // element type. With no list, or an empty one, the method returns without filling
            // either list.
            ArrayList<?> datas = getIntent().getParcelableArrayListExtra("key_data_list");
            if (datas == null) return;
            if (TextUtils.equals(showType, "show_search_contact_detail")) {
                ArrayList<PhoneContact> temp = getIntent().getParcelableArrayListExtra("key_data_list");
                if (temp.isEmpty()) return;
                contacts.clear();
                contacts.addAll(temp);
                if (contactAdapter == null) return;
                // The keyword is set before notifying, so the rows bound now highlight it.
                contactAdapter.setKeyword(keyword);

                searchPlaceholderView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
                // Hiding the call list leaves only the contact list inside the result view.
                callListView.setVisibility(View.GONE);
                contactListView.setVisibility(View.VISIBLE);
                contactAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(showType, "show_search_call_detail")) {
                ArrayList<CallLogInfo> temp = getIntent().getParcelableArrayListExtra("key_data_list");
                if (temp.isEmpty()) return;
                callLogs.clear();
                callLogs.addAll(temp);
                if (callLogAdapter == null) return;
                callLogAdapter.setKeyword(keyword);

                searchPlaceholderView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
                // Mirror of the contact branch: the contact list is hidden and the call list is
                // shown.
                contactListView.setVisibility(View.GONE);
                callListView.setVisibility(View.VISIBLE);
                callLogAdapter.notifyDataSetChanged();
            }
        }
    }
}
