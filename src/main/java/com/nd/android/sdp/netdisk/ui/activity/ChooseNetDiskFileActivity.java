/*
 * Shows the net disk in a FileListContent with a choice adapter, lets the user tick files and
 * returns them to the caller as a list of maps. Item taps go to contentView.enterDirDentry, so
 * browsing state lives in the content view, and back presses are offered to it before the screen
 * closes. The content view reports titles back through the CallBack methods. Dependencies are
 * injected from the shared component before onCreate builds the views.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_ListChoice;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Picks files of the net disk for another module; they come back as "send_list", one map a file
 * with its file_name, md5, dentry_id and size.
 */
public class ChooseNetDiskFileActivity extends NetdiskBaseActivity implements FileListContent.CallBack {
    /**
     * Result extra key; its value is an ArrayList of HashMaps, which the Intent carries as a
     * Serializable.
     */
    public static final String KEY_SEND_LIST = "send_list";

    @Inject
    LocalFileUtil localFileUtil;

    private FileListContent contentView;
    private FileListAdapter_ListChoice choiceAdapter;
    private Toolbar toolbar;

    public ChooseNetDiskFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseNetDiskFileActivity.class), requestCode);
    }

    @Override
    protected void injectDependencies() {
        // NetdiskBaseActivity calls this before super.onCreate, so the @Inject fields are set
        // before any line of onCreate here runs.
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_choose_file);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentView = (FileListContent) findViewById(R.id.netdisk_file_list_content);
        contentView.setCallBack(this);
        choiceAdapter = new FileListAdapter_ListChoice();
        // One listener serves both taps and long presses: a tap opens the item's dentry in the
        // content view, and a long press returns false and does nothing else.
        IFileAdapter.DentryClickListener folderListener = new IFileAdapter.DentryClickListener() {
            @Override
            public void onItemClick(View v, IFileAdapter.DentryViewHolder holder) {
                contentView.enterDirDentry(holder.getDentry());
            }

            @Override
            public boolean onItemLongClick(View v, IFileAdapter.DentryViewHolder holder) {
                return false;
            }
        };
        contentView.setAdapter(new FileListAdapterBuilder().setAdapter(choiceAdapter)
                .setClickListener(folderListener).setLongClickListener(folderListener).build());
        findViewById(R.id.netdisk_choose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Reads the ticked dentries from the choice adapter; a null or empty selection shows a toast
     * and keeps the screen open with no result set.
     */
    private void confirm() {
        ArrayList<NetDiskDentry> selected = choiceAdapter.getSelectedDentries();
        if (selected == null || selected.isEmpty()) {
            Toast.makeText(this, R.string.netdisk_please_choose_netdisk_file, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<HashMap<String, Object>> sendList = new ArrayList<HashMap<String, Object>>();
        for (NetDiskDentry dentry : selected) {
            // Each file becomes its own map with four keys; the id is stored through toString(),
            // and the size is stored as getSize() returns it.
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("file_name", dentry.getOtherName());
            item.put("md5", dentry.getMd5());
            item.put("dentry_id", dentry.getDentryId().toString());
            item.put("size", dentry.getSize());
            sendList.add(item);
        }
        Intent data = new Intent();
        data.putExtra(KEY_SEND_LIST, sendList);
        // RESULT_OK with the list is set before finish(), so the caller gets the whole selection
        // in one result.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The Activity closes only when the content view does not handle the press.
        if (!contentView.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes at once, without offering the press to the content view as back does, and
        // leaves the result RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    public void onSetLoadingStatus(int status) {
    }

    /**
     * CallBack title updates go to the toolbar, which is assigned in onCreate, so calls must come
     * after it.
     */
    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }
}
