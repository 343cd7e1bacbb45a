/*
 * Contact picker for a single search source, which is read as a Serializable from the launching
 * Intent. The list's top rows come from a `ResultAdapter`: one row per sub-search type, then a
 * recent-contacts header and, if allowed, a file-assistant row. Below those it shows the contacts
 * from `ContactListAdapter`, which are loaded off the main thread in `loadContacts`. Tapping a
 * sub-type opens another instance of this activity for that type. A `SearchFragment` is bound to
 * the toolbar's SearchView once the options menu exists. A successful result from any child screen
 * is passed back to the caller, and this screen finishes.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.widget.DividerItemDecoration2;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment.VOrgSearchHost;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.henrytao.recyclerview.BaseAdapter;
import me.henrytao.recyclerview.RecyclerViewAdapter;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectContactActivity extends BaseIMCompatActivity implements VOrgSearchHost {

    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SUB_SEARCH_TYPES = "sub_search_type";
    public static final String KEY_NEED_FILE_ASSITANT = "need_file_assist";
    public static final String KEY_TITLE = "title";

    /**
     * Created in `initViews` before `ResultAdapter` wraps it. The load started in `loadContacts`
     * fills it later.
     */
    ContactListAdapter contactAdapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    ProgressBar progressBar;
    protected SearchSource searchType;

    SearchView searchView;
    SearchFragment searchFragment;

    View closeButton;

    public SelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Header row that shows one fixed string resource. It is Serializable, so it can be stored
     * along with other Serializable data.
     */
    public static class HeaderSpacingItem implements ItemProvider, Serializable {
        private int textResId;

        public HeaderSpacingItem(int textResId) {
            this.textResId = textResId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            TextView headerSpaceRow = (TextView) inflater.inflate(R.layout.im_chat_item_recent_header_spacing, parent, false);
            headerSpaceRow.setText(textResId);
            return headerSpaceRow;
        }
    }

    /**
     * Builds the list of extra header rows. The recent-contacts title always comes first. The
     * file-assistant row is added only when the Intent asks for it and the app config also allows
     * it. The sub-type rows are passed separately and come before all of these.
     */
    @NonNull
    private ResultAdapter buildAdapter(ArrayList<SearchSource> subTypes) {
        List<ItemProvider> trailerAndHeaders = new ArrayList<>();
        int recentHeaderResId = searchType.getRecentTitleRes();
        trailerAndHeaders.add(new HeaderSpacingItem(recentHeaderResId));
        boolean showFileAssistant = getIntent().getBooleanExtra(KEY_NEED_FILE_ASSITANT, false) && IMComConfig.isFileAideVisible();
        if (showFileAssistant) {
            trailerAndHeaders.add(new FileAssistantItem());
        }
        return new ResultAdapter(contactAdapter, subTypes, trailerAndHeaders);
    }

    /**
     * 4097 fits within 16 bits, so `(0xffff & requestCode)` leaves it unchanged. It never equals
     * 257, so its results always reach the switch in `onActivityResult`.
     */
    private static final int REQ_CODE_SELECT_CONTACT = 4097;

    private void setupSearchMenu(Menu menu) {
        MenuItem searchMenu = menu.findItem(R.id.search_view);
        searchMenu.setVisible(true);
        ThemeUtils.setMenuIconFromSkin(searchMenu, R.drawable.general_top_icon_search_android);

        // The action view is cast to `SkinSearchView`, so the menu layout must use that class for
        // this item.
        searchView = (SkinSearchView) searchMenu.getActionView();
        searchView.setIconified(false);
        searchView.clearFocus();
        closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.getLayoutParams().width = 0;
        searchView.setOnQueryTextListener(new SelectQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
    }

    /**
     * Starts a child picker for `type` and waits for its result. It clears the sub-types and
     * file-assistant flag from the passed extras, so the child shows neither kind of row. All
     * other extras, such as the title and forward data, are kept. A null `extras` is replaced by
     * an empty Bundle.
     */
    public static void startWithSearchType(Activity activity, Bundle extras, SearchSource type) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putSerializable(KEY_SEARCH_TYPE, type);
        extras.remove(KEY_SUB_SEARCH_TYPES);
        extras.remove(KEY_NEED_FILE_ASSITANT);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQ_CODE_SELECT_CONTACT);
    }

    /**
     * Inner, not static, so its click listener can reach the enclosing activity. It draws the
     * avatar with the same fixed id that `openFileAssistant` uses to open the chat.
     */
    public class FileAssistantItem implements ItemProvider {

        private View.OnClickListener clickListener = new FileAssistantClickListener(this);

        public FileAssistantItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.common_list_item_vertical, parent, false);
            ImageView avatarIv = (ImageView) view.findViewById(R.id.ivImage);
            AvatarManger.instance.displayAvatar(MessageEntity.FILE_ASSISTANT, "281474976720003", avatarIv, true);
            TextView textView = (TextView) view.findViewById(R.id.tvItemTitle);
            textView.setText(R.string.im_chat_file_assistant);
            view.findViewById(R.id.tvItemSubTitle).setVisibility(View.GONE);
            view.setOnClickListener(clickListener);
            return view;
        }

    }

    public interface ItemProvider {
        View createView(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Puts all top rows into the header area of the wrapped contact adapter. Header indexes
     * `0..results.size()-1` are sub-type rows, and the rest index into `itemProviders`. With no
     * sub-types, `results` becomes an empty list, so the header count is just the number of
     * providers. The adapter is also the click listener for the sub-type rows.
     */
    private class ResultAdapter extends RecyclerViewAdapter implements View.OnClickListener {

        private List<SearchSource> results;
        private List<ItemProvider> itemProviders = new ArrayList<>();

        public ResultAdapter(RecyclerView.Adapter adapter, List<SearchSource> results, @NonNull List<ItemProvider> itemProviders) {
            // The third argument of 0 means no footers, which is why the footer callbacks do
            // nothing.
            super(adapter, results != null ? results.size() + itemProviders.size() : itemProviders.size(), 0);
            this.results = results != null ? results : new ArrayList<SearchSource>();
            this.itemProviders.addAll(itemProviders);
            // `fixedCount` is the header count minus the provider rows, which leaves the number of
            // sub-type rows. With 3 sub-types, for example, the divider is built with (2, 3). With
            // none, it falls back to the single-argument form with 0.
            int fixedCount = getHeaderCount() - this.itemProviders.size();
            if (fixedCount < 1) {
                recyclerView.addItemDecoration(new DividerItemDecoration2(getResources(), 0));
            } else {
                recyclerView.addItemDecoration(new DividerItemDecoration2(getResources(), fixedCount - 1, fixedCount));
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return null;
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            View headerView;
            // `viewType` is used as the header index. With 2 sub-types and 2 providers, viewType 3
            // gives `itemProviders.get(1)`. Any index below `results.size()` inflates a plain
            // sub-type row.
            if (results == null || viewType >= results.size()) {
                ItemProvider provider = itemProviders.get(viewType - (results != null ? results.size() : 0));
                headerView = provider.createView(layoutInflater, viewGroup);
            } else {
                headerView = layoutInflater.inflate(R.layout.im_chat_search_item_sub_types, viewGroup, false);
                // Only sub-type rows get this listener. Provider rows set their own listeners, or
                // none at all.
                headerView.setOnClickListener(this);
            }
            return new BaseAdapter.HeaderHolder(headerView);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only sub-type rows need binding. They show their title and carry the SearchSource as
            // a tag, which `onClick` reads back.
            if (results != null && position < results.size()) {
                SearchSource subtype = results.get(position);
                TextView itemView = (TextView) holder.itemView;
                itemView.setText(subtype.getTitleRes());
                holder.itemView.setTag(subtype);
            }
        }

        @Override
        public void onClick(View v) {
            SearchSource subType = (SearchSource) v.getTag();
            // The row's context may be wrapped in a theme, so it is unwrapped to the real Activity
            // before a new screen is started from it.
            openSearchType(StyleUtils.contextThemeWrapperToActivity(v.getContext()), getIntent().getExtras(), subType);
        }

    }

    public void openSearchType(Activity activity, Bundle extras, SearchSource type) {
        startWithSearchType(activity, extras, type);
    }

    /**
     * Order matters here. `contactAdapter` must exist before `buildAdapter` wraps it, and
     * `searchType` must be read before `buildAdapter` calls `getRecentTitleRes` on it. The
     * fragment is added under the tag "search", so a later restore can find it again instead of
     * adding a second copy.
     */
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.im_chat_activity_select_recent_contact);
        // setup toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // The Intent title replaces the toolbar title only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_recent_contact);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        contactAdapter = new ContactListAdapter();
        ArrayList<SearchSource> subTypes = getSubSearchTypes();
        searchType = getSearchType();
        ResultAdapter adapter = buildAdapter(subTypes);
        recyclerView.setAdapter(adapter);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }

        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance(searchType, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, searchFragment, "search")
                    .commit();
        }

    }

    /**
     * Opens the file-assistant chat and forwards this screen's extras to it. It then reports
     * `RESULT_OK` without data and closes, so a caller waiting on this picker also moves on.
     */
    protected void openFileAssistant(View view) {
        Intent chatIntent = ActivityUtil.getChatIntent(view.getContext(), "281474976720003", null, null,
                ChatFragment_FileAssistant.class);
        chatIntent.putExtras(getIntent().getExtras());
        view.getContext().startActivity(chatIntent);
        setResult(RESULT_OK);
        finish();
    }

    private void loadContacts() {
        // The progress bar is shown before the load starts. The load runs on the io scheduler, and
        // its results, errors and completion are handled on the main thread.
        progressBar.setVisibility(View.VISIBLE);
        Observable.create(new ContactListOnSubscribe(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ContactsResultAction(this),
                        new ErrorToastAction2(this),
                        new CompletionAction(this));
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView title;
        public TextView subtitle;

        /**
         * Holds the pending title load for the item this holder currently shows.
         */
        public Subscription subscription;

        public ContactViewHolder(final View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvItemTitle);
            subtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Stops a title load that is still running. It is safe to call again, because
         * subscriptions that are already unsubscribed are skipped.
         */
        public void unsubscribeItem() {
            if (subscription != null) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }

    }

    class ContactListAdapter extends RecyclerView.Adapter {

        private List<? extends SearchResultItem2> items;

        private ContactListAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ContactViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.common_list_item_vertical, parent, false);
            return new ContactViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ContactViewHolder) holder, position);
        }

        public void bindHolder(ContactViewHolder holder, int position) {
            SearchResultItem2 item = items.get(position);
            // A recycled holder may still be loading the title of the item it showed before. That
            // load is cancelled here so it cannot overwrite this item's title.
            holder.unsubscribeItem();
            holder.subscription = item.loadText(SelectContactActivity.this)
                    .subscribe(new TitleSubscriber(this, holder));
            item.loadAvatar(holder.avatar);
            holder.subtitle.setVisibility(View.GONE);
            holder.itemView.setTag(item);
            // A new listener is made on each bind, so a click always reports the item now shown,
            // not the one the holder was first made for.
            holder.itemView.setOnClickListener(new ResultClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            // Until `setItems` is called, `items` is null, and the list has no contact rows.
            return this.items == null ? 0 : this.items.size();
        }

        /**
         * This only swaps the reference. The caller has to tell the adapter that the data changed.
         */
        public void setItems(List<? extends SearchResultItem2> items) {
            this.items = items;
        }
    }

    public ArrayList<SearchSource> getSubSearchTypes() {
        return (ArrayList<SearchSource>) getIntent().getSerializableExtra(KEY_SUB_SEARCH_TYPES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `initViews` has to run first, because `loadContacts` uses the `progressBar` it finds.
        initViews(savedInstanceState);
        loadContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        // `setupSearchMenu` assigns `searchView`, and this must happen before the fragment is
        // bound to it on the next line.
        setupSearchMenu(menu);
        searchFragment.bindSearchView(searchView);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results whose lower 16 bits of the request code are 257 are not handled here
        if ((0xffff & requestCode) != 257) {
            // A child picker started with `REQ_CODE_SELECT_CONTACT` passes its result data back up
            // the chain. Any other request that returns OK ends this screen with `RESULT_OK` and
            // no data. Cancelled results leave this screen open.
            switch (requestCode) {
                case REQ_CODE_SELECT_CONTACT:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the rows attached right now are visited. Each of their pending title loads is
        // cancelled, so they do not call back after the screen is gone.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
            if (vh instanceof ContactViewHolder) {
                ContactViewHolder holder = (ContactViewHolder) vh;
                holder.unsubscribeItem();
            }
        }
    }

    public void onResultClick(View view, SearchResultItem2 item) {
        searchType.onItemClick(view, item, getIntent().getExtras());
    }

    public SearchSource getSearchType() {
        return (SearchSource) getIntent().getSerializableExtra(KEY_SEARCH_TYPE);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard as this screen closes, so it does not stay open over the previous
        // screen.
        ActivityUtil.hideSoftInput(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The first Up press while typing only leaves the search field, and the second press goes
        // back.
        if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            onBackPressed();
        }
        return true;
    }


}
