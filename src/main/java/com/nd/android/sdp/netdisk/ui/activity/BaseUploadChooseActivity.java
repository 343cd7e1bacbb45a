/*
 * Lists the local files a subclass supplies in a multiple-choice list and shows the net disk
 * folder they will go to, which is the top of a stack of folders. The stack arrives in the start
 * intent, and a folder pick that comes back under REQUEST_DIRECTORY replaces it. Each file is kept
 * twice at the same index: its full path in paths and its bare file name in the adapter, so
 * checked row positions map back to full paths. The target, confirm and refresh buttons get
 * listener objects built with this activity.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Picks local files to upload and the net disk folder they go to ("paths" and "result_dentry" in
 * the result).
 */
public abstract class BaseUploadChooseActivity extends NetdiskBaseActivity {
    /**
     * Intent key of the folder stack; it has the same value as
     * DirectoryListActivity.KEY_DENTRY_STACK, the key onActivityResult reads back.
     */
    static final String KEY_DENTRY_STACK = "dentry_stack";
    /**
     * onActivityResult requires this request code before it takes a new folder stack; results
     * under any other code are ignored here.
     */
    static final int REQUEST_DIRECTORY = 4097;

    /**
     * Folder path from the root downward; peek() is the target folder, and an empty stack shows
     * the my-netdisk label instead.
     */
    Stack<NetDiskDentry> dentryStack = new Stack<NetDiskDentry>();
    /**
     * Same Stack object as dentryStack, not a copy, so a change through either field shows through
     * both.
     */
    Stack<NetDiskDentry> directoryStack = dentryStack;
    /**
     * Full paths, row for row with the adapter's file names.
     */
    private final List<String> paths = new ArrayList<String>();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private TextView targetView;

    public BaseUploadChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The stack is copied into an ArrayList for the Parcelable list extra; a null stack leaves the
     * extra out, and the new screen then starts with an empty stack.
     */
    static void start(Activity activity, int requestCode, Stack<NetDiskDentry> stack, Class<? extends BaseUploadChooseActivity> cls) {
        Intent intent = new Intent(activity, cls);
        if (stack != null) {
            intent.putParcelableArrayListExtra(KEY_DENTRY_STACK, new ArrayList<NetDiskDentry>(stack));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The local files offered for upload. */
    protected abstract List<String> loadPaths();

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_upload_choose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.netdisk_choose_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        targetView = (TextView) findViewById(R.id.netdisk_choose_target);
        targetView.setOnClickListener(new DirectoryListClickListener(this));
        findViewById(R.id.netdisk_choose_confirm).setOnClickListener(new ConfirmChooseClickListener(this));
        findViewById(R.id.netdisk_choose_refresh).setOnClickListener(new RefreshClickListener(this));
        ArrayList<NetDiskDentry> stack = getIntent().getParcelableArrayListExtra(KEY_DENTRY_STACK);
        if (stack != null) {
            // Stack.addAll appends in list order, so the list's last element becomes the top,
            // which keeps the bottom-to-top order across the intent.
            dentryStack.addAll(stack);
        }
        showTarget();
        refresh();
    }

    private void showTarget() {
        targetView.setText(dentryStack.isEmpty() ? getString(R.string.netdisk_my_netdisk) : dentryStack.peek().getOtherName());
    }

    /**
     * Reloads paths from loadPaths() and rebuilds the rows. clearChoices() is needed because
     * checked positions are row indexes, and a stale check would otherwise select whatever file
     * now sits at that row.
     */
    void refresh() {
        paths.clear();
        paths.addAll(loadPaths());
        adapter.clear();
        for (String path : paths) {
            adapter.add(new File(path).getName());
        }
        listView.clearChoices();
    }

    /**
     * Walks paths by index and keeps each one whose row is checked: with paths [a/x.txt, b/y.png,
     * c/z.doc] and rows 0 and 2 checked, it returns [a/x.txt, c/z.doc]; a null checked array gives
     * an empty list.
     */
    ArrayList<String> getSelectedPaths() {
        ArrayList<String> selected = new ArrayList<String>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked != null && checked.get(i)) {
                selected.add(paths.get(i));
            }
        }
        return selected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the current target
        // unchanged.
        if (requestCode == REQUEST_DIRECTORY && resultCode == RESULT_OK && data != null) {
            ArrayList<NetDiskDentry> stack = data.getParcelableArrayListExtra(DirectoryListActivity.KEY_DENTRY_STACK);
            if (stack != null) {
                // The returned stack replaces the old one wholesale, not merged, before the label
                // is redrawn.
                dentryStack.clear();
                dentryStack.addAll(stack);
                showTarget();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes without calling setResult, so the caller receives RESULT_CANCELED and no
        // paths.
        finish();
        return true;
    }
}
