/*
 * Lists the users who liked one photo, taken from the intent's photo id and owner extras. The
 * presenter loads the opening page with loadPraise; when the adapter reaches the end it calls
 * onLoadMore, which asks for the next offset. Each page of likes comes back through showPraise,
 * which resolves it into users on an IO thread and appends them on the main thread, then tells the
 * adapter whether to offer another page. Both the presenter and the user lookup are unsubscribed
 * in onDestroy.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;
import com.nd.module_cloudalbum.ui.adapter.AllAdimirersListAdapter;
import com.nd.module_cloudalbum.ui.presenter.IPraisePresenter;
import com.nd.module_cloudalbum.ui.presenter.PraisePresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 喜欢的人: everyone who likes a photo, page by page.
 */
public class CloudalbumAllAdmirersListActivity extends CloudalbumAnalyzeActivity implements IPraisePresenter.PraiseView,
        AllAdimirersListAdapter.OnLoadMoreListener2 {
    /**
     * Page length used both as the step between request offsets and, in showPraise, as the size of
     * a full page.
     */
    private static final int PAGE_SIZE = 20;
    private final List<User> users = new ArrayList<User>();
    private AllAdimirersListAdapter adapter;
    private PraisePresenter presenter;
    private String photoId;
    /**
     * Index of the last requested page; 0 for the first load.
     */
    private int page;
    private Subscription usersSubscription;

    public CloudalbumAllAdmirersListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_all_admirers);
        if (getIntent() != null) {
            photoId = getIntent().getStringExtra("photo_id");
            ownerUri = getIntent().getStringExtra("cloudalbum_key_owner_uri");
            ownerType = getIntent().getStringExtra("cloudalbum_key_owner_type");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cloudalbum_all_admirers);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllAdimirersListAdapter(this, recyclerView, PAGE_SIZE, users);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new PraisePresenter(this);
        presenter.loadPraise(photoId);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Turned off first so the adapter stops offering more while this page is in flight;
        // showPraise turns it back on if more remain.
        adapter.setHasMore(false);
        page++;
        // The offset is page times PAGE_SIZE: the first load-more asks from 20, the second from
        // 40.
        presenter.loadPraiseList(photoId, page * PAGE_SIZE);
    }

    @Override
    public AlbumOwner getOwner() {
        return AlbumOwner.build(ownerUri, ownerType);
    }

    /**
     * Turns a page of likes into their users, then appends them.
     */
    @Override
    public void showPraise(final ResultGetPraise praise) {
        if (praise == null || praise.getItems() == null) {
            return;
        }
        usersSubscription = Observable.create(new PraiseUserListOnSubscribe(this, praise))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e.getMessage());
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object result) {
                        users.addAll((List<User>) result);
                        // More pages are offered only if fewer users than the total are held and
                        // this page was full: with a total of 45, pages of 20, 20 and 5 leave 20,
                        // 40 and 45 users, and after the third 45 < 45 fails, so loading ends.
                        adapter.setHasMore(users.size() < praise.getTotal() && praise.getItems().size() >= PAGE_SIZE);
                        adapter.setDataCount(users.size());
                    }
                });
    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(this, message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        // The user lookup may still be running; unsubscribing keeps its result from reaching the
        // adapter after the page is gone.
        if (usersSubscription != null && !usersSubscription.isUnsubscribed()) {
            usersSubscription.unsubscribe();
        }
    }
}
