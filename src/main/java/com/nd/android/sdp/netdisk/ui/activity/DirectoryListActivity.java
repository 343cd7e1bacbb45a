/*
 * Lets the user browse net disk folders with an injected DentryNavigator and confirm the folder on
 * top of the navigator's stack. The navigator loads data and calls back the NavigatorView methods
 * here, which fill the list and switch between the loading, empty and content views. When started
 * with an md5 and a file name, confirming asks the navigator to create that file in the chosen
 * folder; when started for a result, confirming returns the folder and the whole stack. New
 * folders are created through the SDK on an IO thread, and the listing is then reloaded.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.DirectoryListActivityModule;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.presenter.DentryNavigator;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.CreateFolderDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Picks a folder of the net disk: to save a file there by its md5 (the saveFileToNetdisk event),
 * or to hand the folder back to the caller as the upload target.
 */
public class DirectoryListActivity extends NetdiskBaseActivity implements DentryNavigator.NavigatorView,
        CreateFolderDialog.CallBack {
    /**
     * A non-empty value under this key puts confirm() into create mode; without it, the folder is
     * returned as a result.
     */
    public static final String KEY_MD5 = "md5";
    public static final String KEY_FILE_NAME = "filename";
    /**
     * Read from the start intent to resume a folder path, and written back to the result so the
     * caller can reopen at the same place, as BaseUploadChooseActivity does.
     */
    public static final String KEY_DENTRY_STACK = "dentry_stack";
    public static final String KEY_RESULT_DENTRY = "result_dentry";

    @Inject
    DentryNavigator navigator;
    @Inject
    NetdiskSdk netDiskSdk;

    private Toolbar toolbar;
    private ListView listView;
    private View loadingView;
    private View emptyView;
    /**
     * Kept row for row with the adapter's names, so a tapped position indexes straight into this
     * list.
     */
    private final List<NetDiskDentry> folders = new ArrayList<NetDiskDentry>();
    private ArrayAdapter<String> adapter;

    public DirectoryListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String md5, String fileName) {
        Intent intent = new Intent(context, DirectoryListActivity.class);
        intent.putExtra(KEY_MD5, md5);
        intent.putExtra(KEY_FILE_NAME, fileName);
        // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Result mode: no md5 is put in the intent, so confirm() returns the folder instead of
     * creating a file.
     */
    public static void start(Activity activity, int requestCode, Stack<NetDiskDentry> stack) {
        Intent intent = new Intent(activity, DirectoryListActivity.class);
        if (stack != null) {
            intent.putParcelableArrayListExtra(KEY_DENTRY_STACK, new ArrayList<NetDiskDentry>(stack));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void injectDependencies() {
        // A subcomponent built with a module holding this activity fills the @Inject fields;
        // NetdiskBaseActivity runs this before super.onCreate.
        NetDiskComponentHolder.INSTANCE.getComponent()
                .createDirectoryListSubcomponent(new DirectoryListActivityModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_directory_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.netdisk_directory_list);
        loadingView = findViewById(R.id.netdisk_directory_loading);
        emptyView = findViewById(R.id.netdisk_directory_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // A tap on a row enters the folder at the same index of folders.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigator.enterDentry(folders.get(position));
            }
        });
        findViewById(R.id.netdisk_directory_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.netdisk_directory_new_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateFolderDialog.newInstance().show(getFragmentManager(), "create_folder_dialog_tag");
            }
        });
        ArrayList<NetDiskDentry> stack = getIntent().getParcelableArrayListExtra(KEY_DENTRY_STACK);
        // A non-empty stack is restored and reloaded; a missing or empty one starts from the root.
        if (stack != null && !stack.isEmpty()) {
            Stack<NetDiskDentry> dentryStack = new Stack<NetDiskDentry>();
            dentryStack.addAll(stack);
            navigator.setStack(dentryStack);
            navigator.reload();
        } else {
            navigator.loadRoot();
        }
    }

    private void confirm() {
        // With an empty navigator stack there is no folder to confirm, so the tap is ignored.
        if (navigator.getStack().isEmpty()) {
            return;
        }
        NetDiskDentry folder = navigator.getStack().peek();
        String md5 = getIntent().getStringExtra(KEY_MD5);
        // TextUtils.isEmpty treats null and the empty string alike, so only a present, non-empty
        // md5 selects create mode.
        if (!TextUtils.isEmpty(md5)) {
            // In create mode, confirm() neither sets a result nor finishes the screen.
            navigator.createDentry(md5, getIntent().getStringExtra(KEY_FILE_NAME), folder);
        } else {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT_DENTRY, folder);
            // The stack is copied into an ArrayList so it can travel as a Parcelable list extra.
            data.putParcelableArrayListExtra(KEY_DENTRY_STACK, new ArrayList<NetDiskDentry>(navigator.getStack()));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * CreateFolderDialog callback; the name is ignored while the navigator stack is empty.
     */
    @Override
    public void setUserTyped(final String folderName) {
        if (navigator.getStack().isEmpty()) {
            return;
        }
        // The parent is read now, before the async call, so the folder goes under the folder shown
        // when the name was entered, even if the user moves on.
        final NetDiskDentry parent = navigator.getStack().peek();
        // The SDK call runs on the IO scheduler and both callbacks run on the main thread, since
        // they touch views.
        Observable.just(folderName)
                .map(new Func1<String, NetDiskDentry>() {
                    @Override
                    public NetDiskDentry call(String name) {
                        try {
                            return netDiskSdk.getListManager().createDentry(parent.getDentryId(), "", name);
                        } catch (Exception e) {
                            // The checked exception is wrapped so that RxJava passes it to the
                            // error action below instead of it escaping the map function.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetDiskDentry>() {
                    @Override
                    public void call(NetDiskDentry dentry) {
                        // The new dentry is not inserted by hand; reload() fetches the listing
                        // again.
                        navigator.reload();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back climbs a folder through the navigator and only leaves the screen when goBack()
        // returns false.
        if (!navigator.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The navigator is released together with the Activity.
        navigator.release();
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    /**
     * Replaces folders and the row names together, so both lists keep the same length and order.
     * It then takes the title from the navigator and shows the empty view for an empty list.
     */
    @Override
    public void showDentries(List<NetDiskDentry> dentries) {
        folders.clear();
        folders.addAll(dentries);
        adapter.clear();
        for (NetDiskDentry dentry : dentries) {
            adapter.add(dentry.getOtherName());
        }
        toolbar.setTitle(navigator.getTitle(this));
        if (dentries.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void showChildren(List<NetDiskDentry> children) {
        // Children are shown the same way as any other listing.
        showDentries(children);
    }

    @Override
    public void showError(Throwable e) {
        // Hides the loading view before the error toast.
        setLoading(false);
        ToastUtils.toastException(this, e);
    }

    @Override
    public void setLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        // Here, closing a dialog only hides the loading view.
        setLoading(false);
    }

    @Override
    public void release() {
        // A release request from the navigator closes the screen.
        finish();
    }
}
