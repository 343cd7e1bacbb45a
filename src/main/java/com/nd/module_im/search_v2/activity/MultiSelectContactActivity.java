/*
 * Shows the contacts of one search source with check boxes and lets the user search the same
 * source in a fragment that appears only while the query is not empty. The list and the fragment
 * share one record of chosen items: the fragment reads it through the host methods, and each
 * toggle redraws both views and the confirm button. Options come from the intent; subclasses can
 * preselect items, change the key used to match items, or handle the confirmed choice themselves.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.fragment.CheckableSearchFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 多选联系人: the contacts of a search source with check boxes, plus a search over the same source.
 * The keys of the chosen items come back under {@link #RESULT_KEYS}.
 */
public class MultiSelectContactActivity extends BaseIMCompatActivity
        implements CheckableSearchFragment.CheckableResultHost, SearchFragment.VOrgSearchHost {

    /**
     * Must hold a serializable SearchSource; it is cast at once in onCreate.
     */
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_TITLE = "title";
    /**
     * Keys shown as chosen that cannot be changed.
     */
    public static final String KEY_DISABLED_KEYS = "disabled_keys";
    /**
     * Most items that may be chosen; 0 means no limit.
     */
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_LIMIT_HINT = "limit_hint";
    /**
     * When absent, this is taken as true.
     */
    public static final String KEY_SHOW_VORG = "show_vorg";
    public static final String RESULT_KEYS = "result_keys";

    /**
     * Lets a recreated activity find the fragment that was restored for it instead of adding a
     * second one.
     */
    private static final String TAG_SEARCH = "search";

    SearchSource searchType;
    SearchFragment searchFragment;
    /**
     * Null until the options menu is created.
     */
    SearchView searchView;
    SearchResultAdapter adapter;
    ProgressBar progressBar;
    private TextView confirmView;
    private View searchContainer;
    private Subscription loadSubscription;

    /**
     * Chosen items by key, in the order they were chosen, which is the order the confirm returns
     * them in; choosing a key twice keeps one entry.
     */
    final LinkedHashMap<String, SearchResultItem2> checkedItems = new LinkedHashMap<String, SearchResultItem2>();
    /**
     * Disabled items count as checked but never enter checkedItems, so they are neither returned
     * nor counted against the limit.
     */
    ArrayList<String> disabledKeys = new ArrayList<String>();
    /**
     * Only a value above zero limits the choice; zero or a negative value allows any number.
     */
    int limit;
    String limitHint;

    public MultiSelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_multi_select_contact);
        Intent intent = getIntent();
        // A missing extra gives null; an extra of another type fails here with a
        // ClassCastException.
        searchType = (SearchSource) intent.getSerializableExtra(KEY_SEARCH_TYPE);
        ArrayList<String> disabled = intent.getStringArrayListExtra(KEY_DISABLED_KEYS);
        // The empty default list is kept when the intent carries none.
        if (disabled != null) {
            disabledKeys = disabled;
        }
        limit = intent.getIntExtra(KEY_LIMIT, 0);
        limitHint = intent.getStringExtra(KEY_LIMIT_HINT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }

        progressBar = (ProgressBar) findViewById(R.id.pb);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen items are copied, so the callback gets a list that later toggles do
                // not change.
                onContactsSelected(new ArrayList<SearchResultItem2>(checkedItems.values()));
            }
        });
        searchContainer = findViewById(R.id.container);
        // Hidden until a query is typed; the query listener below shows it.
        searchContainer.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);

        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        // Only on a first start is the fragment created and added; after recreation the restored
        // one is reused.
        if (searchFragment == null) {
            searchFragment = CheckableSearchFragment.newInstance(searchType,
                    intent.getBooleanExtra(KEY_SHOW_VORG, true));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, searchFragment, TAG_SEARCH)
                    .commit();
        }
        // Runs before updateConfirm, so preselected items already count in the button's label and
        // enabled state.
        onPrepareSelection();
        updateConfirm();
        loadContacts();
    }

    /**
     * Called before the contacts load, e.g. to choose items in advance.
     */
    protected void onPrepareSelection() {
    }

    @Override
    protected void onDestroy() {
        // The load may still be running; unsubscribing stops its result from reaching the
        // destroyed activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void loadContacts() {
        progressBar.setVisibility(View.VISIBLE);
        // ContactsLoader runs on the io thread; its result comes back on the main thread as an
        // untyped object.
        loadSubscription = Observable.create(new ContactsLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // setItems copies the list and redraws the adapter.
                        adapter.setItems((List<? extends SearchResultItem2>) o);
                    }
                }, new ErrorToastAction(this), new Action0() {
                    @Override
                    public void call() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        MenuItem searchMenu = menu.findItem(R.id.search_view);
        searchMenu.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);
        searchView.setOnQueryTextListener(new QueryTextListener(this) {
            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query hides the search results and uncovers the full list again.
                searchContainer.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
                // The query then goes on to the base listener's own handling.
                return super.onQueryTextChange(query);
            }
        });
        // The fragment can only bind here, since the search view exists only once the menu is
        // inflated.
        searchFragment.bindSearchView(searchView);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key and leaves without a result.
        onBackPressed();
        return true;
    }

    /**
     * The key an item is chosen under.
     */
    protected String keyOf(SearchResultItem2 item) {
        // Used for checking, disabling and preselecting; the keys returned by the default
        // onContactsSelected come from getKey itself.
        return item.getKey();
    }

    /**
     * Marks the item as chosen before the user picks anything.
     */
    protected void preselect(SearchResultItem2 item) {
        // Skips the limit and the disabled check; an item preselected this way can be unchecked
        // later like any other.
        checkedItems.put(keyOf(item), item);
    }

    private boolean isDisabled(SearchResultItem2 item) {
        return disabledKeys.contains(keyOf(item));
    }

    @Override
    public boolean isResultChecked(SearchResultItem2 result) {
        // Disabled items show as checked even though they are never in checkedItems.
        return checkedItems.containsKey(keyOf(result)) || isDisabled(result);
    }

    @Override
    public boolean isResultCheckable(SearchResultItem2 result) {
        // Disabled items show a check box the user cannot change.
        return !isDisabled(result);
    }

    @Override
    public void onItemClick(View view, SearchResultItem2 item, Bundle arguments) {
        toggle(item);
    }

    /**
     * Checks or unchecks the item; a full selection refuses more and shows the limit hint.
     */
    void toggle(SearchResultItem2 item) {
        // A disabled item stays as it is, with no redraw.
        if (isDisabled(item)) {
            return;
        }
        String key = keyOf(item);
        // Unchecking is always allowed, even when the choice is full.
        if (checkedItems.containsKey(key)) {
            checkedItems.remove(key);
        } else if (limit > 0 && checkedItems.size() >= limit) {
            if (!TextUtils.isEmpty(limitHint)) {
                ToastUtils.display(this, limitHint);
            }
            return;
        } else {
            checkedItems.put(key, item);
        }
        // Both the full list and the search results are redrawn, so the item's check box matches
        // in both places.
        adapter.notifyDataSetChanged();
        searchFragment.refreshResults();
        updateConfirm();
    }

    private void updateConfirm() {
        // The label carries the count of chosen items, not including disabled ones.
        confirmView.setText(getString(R.string.im_chat_multi_select_confirm, checkedItems.size()));
        // With nothing chosen, the button is disabled, so the default result can never be an empty
        // list.
        confirmView.setEnabled(!checkedItems.isEmpty());
    }

    /**
     * 选择完成; by default the keys go back to the caller.
     */
    protected void onContactsSelected(ArrayList<SearchResultItem2> items) {
        // Keys are taken from each item's getKey, in the order passed in.
        ArrayList<String> keys = new ArrayList<String>();
        for (SearchResultItem2 item : items) {
            keys.add(item.getKey());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(RESULT_KEYS, keys);
        // RESULT_OK with the keys under RESULT_KEYS, then the page closes.
        setResult(RESULT_OK, data);
        finish();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView titleView;
        final TextView subtitleView;
        final CheckBox checkBox;
        /**
         * The text load started for the row's current item, kept so a rebind can cancel it.
         */
        Subscription subscription;

        ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.ivImage);
            titleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subtitleView = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class SearchResultAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        /**
         * The adapter's own list; the list handed in is copied, not kept.
         */
        private final List<SearchResultItem2> items = new ArrayList<SearchResultItem2>();

        SearchResultAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void setItems(List<? extends SearchResultItem2> newItems) {
            items.clear();
            // Null counts as no items and clears the list.
            if (newItems != null) {
                items.addAll(newItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_search_item_checkable, parent, false);
            return new ContactViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ContactViewHolder holder, int position) {
            final SearchResultItem2 item = items.get(position);
            // A recycled row may still be loading text for the item it showed before; cancelling
            // it keeps a late result from overwriting the new item's text.
            if (holder.subscription != null && !holder.subscription.isUnsubscribed()) {
                holder.subscription.unsubscribe();
            }
            // The text loads asynchronously, and the subscriber fills the row when it arrives.
            holder.subscription = item.loadText(MultiSelectContactActivity.this)
                    .subscribe(new SpannableTextSubscriber(this, holder));
            item.loadAvatar(holder.avatarView);
            item.bindLabel(holder.subtitleView);
            // Check state comes from the host rules, so disabled items show checked and locked.
            holder.checkBox.setChecked(isResultChecked(item));
            holder.checkBox.setEnabled(isResultCheckable(item));
            // A new listener on each bind holds the row's current item, so a tap always toggles
            // the item shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
