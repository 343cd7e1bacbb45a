/*
 * Base page of a voice or video favourite detail. onCreate fixes the order of work: read the
 * "position" extra, create the FavoritePresenter, and set up the toolbar and header views. It then
 * asks the subclass for its content view and layout params, adds the view to the base_content
 * frame, calls initViews and finally loadContent. The presenter reports back through onDeleted,
 * which returns the position and favourite to the caller as RESULT_OK, or through the error
 * methods. The more item calls showDetailDialog, which subclasses override, and onDestroy releases
 * the presenter.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.presenter.FavoritePresenter;
import com.nd.module_collections.ui.presenter.impl.FavoritePresenterImpl;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.module_collections.ui.utils.MenuItemUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * Detail page of a voice or video favourite: the header, then the attachment view the subclass
 * creates, placed with the subclass's layout params. "More" opens the subclass's dialog.
 */
public abstract class CollectionsMultiMediaBaseDetailActivity extends CommonBaseCompatActivity
        implements FavoritePresenter.FavoriteView {
    /**
     * The row of the favourite in the calling list, read from the "position" extra; it is -1 when
     * the extra is missing and is sent back unchanged in onDeleted.
     */
    protected int position = -1;
    public FavoritePresenter presenter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;

    public CollectionsMultiMediaBaseDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void initViews();

    protected abstract void loadContent();

    protected abstract View createContentView();

    protected abstract FrameLayout.LayoutParams createLayoutParams();

    /**
     * Does nothing here, so the more item has no effect unless a subclass overrides this.
     */
    protected void showDetailDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_base_detail_activity);
        position = getIntent().getIntExtra("position", -1);
        presenter = new FavoritePresenterImpl(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.collections_detail);
        avatarView = (ImageView) findViewById(R.id.img_avater);
        nameView = (TextView) findViewById(R.id.tv_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        View contentView = createContentView();
        // A null content view is not added, and createLayoutParams is then not called.
        if (contentView != null) {
            ((FrameLayout) findViewById(R.id.base_content)).addView(contentView, createLayoutParams());
        }
        // initViews runs after the content view is in the frame, so subclasses can find views
        // inside it; loadContent comes last, once the views and the presenter exist.
        initViews();
        loadContent();
    }

    public void bindHeader(String avatarUrl, String name, long createTime) {
        // An empty avatar URL or name leaves that view as the layout set it, while the date is
        // always formatted and set.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoaderUtils2.displayCircleImage(avatarView, avatarUrl);
        }
        dateView.setText(DateUtil.getDateStringFromMillisecond(createTime, DateUtil.NOW_DATE));
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    @Override
    public void onDeleted(Favorite favorite) {
        Intent data = new Intent();
        data.putExtra("position", position);
        // The favourite is added only when present; the position is always sent, possibly as -1.
        if (favorite != null) {
            data.putExtra("favorite", favorite);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        com.nd.module_collections.ui.utils.ErrorHandler2.handle(this, throwable);
    }

    @Override
    public void showMessage(@StringRes int resId) {
    }

    @Override
    public void showError(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collections_base_menu, menu);
        MenuItemUtils.setIcon(menu.findItem(R.id.menu_more), R.drawable.general_top_icon_more);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            showDetailDialog();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips release when the public presenter field holds null.
        if (presenter != null) {
            presenter.release();
        }
    }
}
