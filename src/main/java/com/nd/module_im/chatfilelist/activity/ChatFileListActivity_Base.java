/*
 * Base screen for one chat's file list. It builds a main list and a search list, each with its own
 * footer, and leaves presenter creation and the first load to subclasses. Results come back
 * through the FileListView callbacks, which fill the two adapters, while transfer events find
 * their items by transfer key in both adapters at once. Clicks route by transfer direction and
 * state to pause, download, retry or open, and long clicks offer forward, net-disk save or delete.
 * Expanding and collapsing the search menu item swaps which list is visible.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.ChatFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.ChatFileSelectorAdapter;
import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.TransmitFileState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.chatfilelist.selection.SelectionChange;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天文件列表基类: the file list of one chat, its search, and the transfer states of the files.
 * The intent carries CHAT_CONTACT_TYPE (1 one-to-one, 2 group, 4 official account),
 * CHAT_CONTACT_ID and CHAT_CONVERSATION_ID.
 */
public abstract class ChatFileListActivity_Base extends BaseIMCompatActivity
        implements FileListPresenter.FileListView, ChatFileListAdapter.OnFileActionListener {

    /**
     * Set by the subclass in createPresenter. onFileListLoaded and the click handlers use it
     * without a null check, so it must exist before any result or click arrives.
     */
    protected FileListPresenter presenter;

    /**
     * 0 when the intent lacks the extra, which is none of the chat types the class comment lists.
     */
    protected int contactType;
    protected long contactId;
    protected String conversationId;

    protected ListView listView;
    protected ListView searchListView;
    /**
     * Main and search adapters. Transfer updates and removals are applied to both, so an item
     * shown in either list stays in step.
     */
    protected ChatFileListAdapter adapter;
    protected ChatFileSelectorAdapter searchAdapter;
    protected View emptyView;
    /**
     * Footers shown only while more pages remain; they are added as non-selectable.
     */
    protected View loadMoreView;
    protected View searchLoadMoreView;
    protected ProgressBar loadingView;
    protected MenuItem searchMenuItem;

    public ChatFileListActivity_Base() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chatfile_activity_list);
        contactType = getIntent().getIntExtra("CHAT_CONTACT_TYPE", 0);
        contactId = getIntent().getLongExtra("CHAT_CONTACT_ID", 0L);
        conversationId = getIntent().getStringExtra("CHAT_CONVERSATION_ID");

        Toolbar toolbar = (Toolbar) findViewById(R.id.im_chatfile_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getTitleText());
        }

        listView = (ListView) findViewById(R.id.im_chatfile_lv_files);
        searchListView = (ListView) findViewById(R.id.im_chatfile_lv_search);
        emptyView = findViewById(R.id.im_chatfile_tv_empty);
        loadingView = (ProgressBar) findViewById(R.id.im_chatfile_pb_loading);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Each footer is inflated against its list without being attached, then added with
        // addFooterView. Each list gets its own instance because a view can have only one parent.
        loadMoreView = inflater.inflate(R.layout.im_chatfile_list_footer, listView, false);
        loadMoreView.setVisibility(View.GONE);
        listView.addFooterView(loadMoreView, null, false);
        searchLoadMoreView = inflater.inflate(R.layout.im_chatfile_list_footer, searchListView, false);
        searchLoadMoreView.setVisibility(View.GONE);
        searchListView.addFooterView(searchLoadMoreView, null, false);

        // The adapter factories run before createPresenter, so overrides must not use the
        // presenter.
        adapter = createAdapter();
        searchAdapter = createSelectorAdapter();
        listView.setAdapter(adapter);
        searchListView.setAdapter(searchAdapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        searchListView.setOnScrollListener(new SearchLoadMoreScrollListener(this));
        listView.setOnItemClickListener(new ItemClickListener(adapter));
        searchListView.setOnItemClickListener(new ItemClickListener(searchAdapter));
        listView.setOnItemLongClickListener(new ItemLongClickListener(adapter));
        searchListView.setOnItemLongClickListener(new ItemLongClickListener(searchAdapter));
        // The long-click listeners are set first and removed again when the adapter reports long
        // clicks are off.
        if (!adapter.isLongClickable()) {
            disableLongClick();
        }

        // createPresenter runs before loadFiles so the subclass load can use the presenter.
        // onPrepareLoad clears the adapter and hides the empty and footer views so the first
        // result starts from a clean list.
        createPresenter();
        onPrepareLoad();
        loadFiles();
    }

    @Override
    protected void onDestroy() {
        // The presenter may be null if the subclass never created one, so release is guarded.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * 创建presenter
     */
    protected abstract void createPresenter();

    /**
     * 开始加载文件
     */
    protected abstract void loadFiles();

    protected abstract String getTitleText();

    /**
     * 加载前的准备: the lists start empty.
     */
    protected void onPrepareLoad() {
        adapter.clear();
        emptyView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
    }

    protected ChatFileListAdapter createAdapter() {
        return new ChatFileListAdapter(this);
    }

    protected ChatFileSelectorAdapter createSelectorAdapter() {
        return new ChatFileSelectorAdapter(this);
    }

    protected void disableLongClick() {
        listView.setOnItemLongClickListener(null);
        searchListView.setOnItemLongClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chatfile_menu_list, menu);
        searchMenuItem = menu.findItem(R.id.im_chatfile_menu_search);
        // getActionView can return null, so the hint and query listener are set only when a
        // SearchView is present.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.im_chatfile_search_hint));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchMenuExpandListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 搜索框展开: the search list replaces the file list.
     */
    protected void onMenuItemActionExpand2(MenuItem menuItem) {
        // Old search results are cleared each time the box opens.
        searchAdapter.clear();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索框收起
     */
    protected void onSearchCollapsed(MenuItem menuItem) {
        resetSearch();
    }

    /**
     * 退出搜索, back to the file list.
     */
    protected void resetSearch() {
        searchAdapter.clear();
        searchLoadMoreView.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // setLoading(false) hides the spinner whatever state the search left it in.
        setLoading(false);
    }

    /**
     * 开始新的搜索
     */
    protected void prepareSearch() {
        searchAdapter.clear();
        searchLoadMoreView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 文件列表加载完成; a refresh result is a further page and is appended.
     */
    public void onFileListLoaded(FileListResult result) {
        if (result.isRefresh()) {
            adapter.addItems(result.getItems());
        } else {
            adapter.setItems(result.getItems());
        }
        // The footer shows only when both the result and the presenter report more. For example, a
        // result with hasMore true while presenter.hasMore() is false hides it.
        boolean more = result.isHasMore() && presenter.hasMore();
        loadMoreView.setVisibility(more ? View.VISIBLE : View.GONE);
        // Judged on the adapter total after merging, so an empty extra page appended to a filled
        // list keeps the empty view hidden.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 文件项增删后调用
     *
     * @param added true when the item came in, false when it went away
     */
    public void onFileItemChanged(boolean added, ChatFileItem chatFileItem) {
        if (added) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新文件项
     */
    protected void refreshItems(ChatFileItem fileItem, List<SelectionChange> changeSelects) {
        addToAdapter(fileItem, changeSelects);
    }

    protected void addToAdapter(ChatFileItem fileItem, List<SelectionChange> changeSelects) {
        // A null return adds nothing, so only changes the adapter reports are collected.
        SelectionChange change = adapter.addOrUpdate(fileItem);
        if (change != null) {
            changeSelects.add(change);
        }
    }

    protected void addToSelectorAdapter(ChatFileItem fileItem, List<SelectionChange> changeSelects) {
        SelectionChange change = searchAdapter.addOrUpdate(fileItem);
        if (change != null) {
            changeSelects.add(change);
        }
    }

    @Override
    public void onFileClick(final ChatFileItem item, final int position) {
        TransmitFileState state = item.getState();
        // For uploads, a failed one is retried through refreshItem and a finished one opens; any
        // other state is ignored, so taps during upload do nothing.
        if (item.getTransmitType() == TransmitType.UPLOAD) {
            if (state == TransmitFileState.TRANSMIT_FAIL) {
                presenter.refreshItem(item);
            } else if (state == TransmitFileState.TRANSMIT_SUCCESS) {
                openItem(item);
            }
            return;
        }
        // For downloads, a tap while transferring pauses and a finished file opens. Every other
        // state starts the download.
        if (state == TransmitFileState.TRANSMITTING) {
            presenter.pauseDownload(item);
        } else if (state == TransmitFileState.TRANSMIT_SUCCESS) {
            openItem(item);
        } else {
            presenter.startDownload(item);
        }
    }

    private void openItem(ChatFileItem item) {
        // The presenter gets the first try. Only when it returns false does the local copy open,
        // and a missing or empty path falls back to downloading again.
        if (presenter.openFile(this, item)) {
            return;
        }
        String path = item.getLocalPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            FileInfoUtil.openFile(this, path);
        } else {
            presenter.startDownload(item);
        }
    }

    /**
     * 长按文件: forward, save to the net disk or delete.
     */
    public void onFileLongClick(final ChatFileItem item) {
        final List<Integer> actions = new ArrayList<Integer>();
        // Forward and net-disk save appear for every download item and for uploads only once they
        // succeed, and delete is always last. An upload still in progress therefore gets one
        // entry, so which 0 is delete.
        if (item.getTransmitType() == TransmitType.DOWNLOAD || item.getState() == TransmitFileState.TRANSMIT_SUCCESS) {
            actions.add(R.string.im_chatfile_forward);
            actions.add(R.string.im_chatfile_save_to_netdisk);
        }
        actions.add(R.string.im_chatfile_delete);
        String[] labels = new String[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(actions.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle(item.getName())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the actions list built above, so labels and actions stay
                        // aligned; any id other than forward or save means delete.
                        int action = actions.get(which);
                        if (action == R.string.im_chatfile_forward) {
                            presenter.forwardFile(item);
                        } else if (action == R.string.im_chatfile_save_to_netdisk) {
                            presenter.saveToNetdisk(item);
                        } else {
                            presenter.removeItem(item);
                        }
                    }
                })
                .show();
    }

    /**
     * 选中文件; only the picking screens take a file.
     */
    @Override
    public void onFileSelected(ChatFileItem fileItem) {
    }

    /**
     * Both adapters are searched by the transfer key and the matches merged; contains uses the
     * item's equals, so an item in both lists is updated once. total replaces the size only when
     * positive, current only when not negative, and path only when non-null. Callers pass -1, 0
     * and null to leave those alone; for example, showPath(md5, p) sets success and the path but
     * keeps both sizes.
     */
    private void updateTransmit(String key, TransmitFileState state, long current, long total, String path) {
        List<ChatFileItem> items = adapter.findByTransmitKey(key);
        for (ChatFileItem item : searchAdapter.findByTransmitKey(key)) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
        for (ChatFileItem item : items) {
            item.setState(state);
            if (total > 0) {
                item.setSize(total);
            }
            if (current >= 0) {
                item.setCurrentSize(current);
            }
            if (path != null) {
                item.setPath(path);
            }
        }
        // Both adapters are redrawn only when some item matched.
        if (!items.isEmpty()) {
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress(String md5, long size, long total) {
        updateTransmit(md5, TransmitFileState.TRANSMITTING, size, total, null);
    }

    @Override
    public void showUploadSuccess(String md5, Dentry dentry) {
        // Passing -1 and 0 keeps the current sizes while the state turns to success.
        updateTransmit(md5, TransmitFileState.TRANSMIT_SUCCESS, -1, 0, null);
        if (dentry != null && dentry.getDentryId() != null) {
            // The dentry id is written only to items of the main adapter.
            for (ChatFileItem item : adapter.findByTransmitKey(md5)) {
                item.setDentryId(dentry.getDentryId().toString());
            }
        }
    }

    @Override
    public void showTransmit(String md5, long speed, long total) {
        updateTransmit(md5, TransmitFileState.TRANSMITTING, speed, total, null);
    }

    @Override
    public void updateItem(boolean refresh, ChatFileItem item) {
        // refresh true removes the item from both lists. false only redraws them after the item
        // changed in place.
        if (refresh) {
            adapter.remove(item);
            searchAdapter.remove(item);
            onFileItemChanged(false, item);
        } else {
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showItem(ChatFileItem item) {
        List<SelectionChange> changes = new ArrayList<SelectionChange>();
        // refreshItems is overridable. The inserted check counts the item as added only when some
        // change reports an insert, and the loop stops at the first one.
        refreshItems(item, changes);
        for (SelectionChange change : changes) {
            if (change.isInserted()) {
                onFileItemChanged(true, item);
                break;
            }
        }
    }

    @Override
    public void showPath(String md5, String path) {
        updateTransmit(md5, TransmitFileState.TRANSMIT_SUCCESS, -1, 0, path);
    }

    @Override
    public void showResult(FileListResult event) {
        onFileListLoaded(event);
    }

    @Override
    public void showError(String error) {
        // The error text doubles as a transfer key. When it matches an item in either list, that
        // item is marked failed; otherwise the text itself is toasted.
        if (adapter.findByTransmitKey(error).isEmpty() && searchAdapter.findByTransmitKey(error).isEmpty()) {
            showToast(error);
        } else {
            updateTransmit(error, TransmitFileState.TRANSMIT_FAIL, -1, 0, null);
        }
    }

    @Override
    public void showWarning(String warning) {
        showToast(warning);
    }

    @Override
    public void showPage(FileListPage event) {
        // An empty keyword keeps the adapter's previous one.
        if (!TextUtils.isEmpty(event.getKeyword())) {
            searchAdapter.setSearchKeyword(event.getKeyword());
        }
        if (event.isLoadMore()) {
            searchAdapter.addItems(event.getItems());
        } else {
            searchAdapter.setItems(event.getItems());
        }
        searchLoadMoreView.setVisibility(event.isHasMore() ? View.VISIBLE : View.GONE);
        // Judged on the merged count, so a load-more page with no items does not trigger the empty
        // message when earlier results remain.
        if (searchAdapter.getCount() == 0) {
            showMessage(R.string.im_chatfile_search_empty);
        }
    }

    @Override
    public void showException(String info, Exception e) {
        // info is used as a transfer key, and the exception message, when present, is toasted too.
        updateTransmit(info, TransmitFileState.TRANSMIT_FAIL, -1, 0, null);
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void showConversation(IConversation iConversation) {
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeView() {
        finish();
    }

    /**
     * One listener class serves both lists; the adapter it holds decides which list's item a
     * position maps to.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final ChatFileListAdapter mAdapter;

        ItemClickListener(ChatFileListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no header, the footer sits at position getCount(), so a tap on it is ignored.
            // For example, with 5 items the footer is position 5, and 5 < 5 fails.
            if (position < mAdapter.getCount()) {
                onFileClick(mAdapter.getItem(position), position);
            }
        }
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        private final ChatFileListAdapter mAdapter;

        ItemLongClickListener(ChatFileListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position < mAdapter.getCount()) {
                onFileLongClick(mAdapter.getItem(position));
                return true;
            }
            // Returning false for the footer leaves the long click unconsumed.
            return false;
        }
    }
}
