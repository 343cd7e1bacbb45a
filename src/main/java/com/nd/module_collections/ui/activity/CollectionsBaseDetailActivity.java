/*
 * Provides the shared frame for favorite detail screens: a toolbar with a more menu, a sender
 * header and a container into which each subclass inflates its own layout. onCreate reads the list
 * position from the intent and creates a FavoritePresenterImpl bound to this view. It then
 * inflates the subclass layout and sets up the toolbar and header before calling the subclass
 * hooks createContentView and initData. When the presenter reports a deletion, the screen returns
 * RESULT_OK with the position and favorite to its caller and closes.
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
import com.nd.module_collections.ui.presenter.FavoritePresenter.FavoriteView;
import com.nd.module_collections.ui.presenter.impl.FavoritePresenterImpl;
import com.nd.module_collections.ui.utils.MenuItemUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

public abstract class CollectionsBaseDetailActivity extends CommonBaseCompatActivity implements FavoriteView {


    /**
     * Position of the item in the caller's list, or -1 when the intent has no "position" extra. It
     * is sent back unchanged by onDeleted.
     */
    protected int position = -1;
    public FavoritePresenter presenter;

    private Toolbar toolbar;
    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private FrameLayout contentContainer;

    public CollectionsBaseDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    /**
     * Unchecked cast: the caller's target type decides T, so an id of the wrong view type fails
     * with ClassCastException at the caller's assignment, not here.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void initViews(){
        avatarView = findView(R.id.img_avater);
        nameView = findView(R.id.tv_name);
        dateView = findView(R.id.tv_date);
    }

    protected abstract void createContentView();
    protected abstract void initData();
    /**
     * Layout that loadContent inflates into base_content before initViews runs.
     */
    protected abstract int getLayoutResId();
    /**
     * Empty hook run when the more menu item is tapped; subclasses override it.
     */
    protected void onMoreClicked(){
    }

    @Override
    public void onDeleted(Favorite favorite) {
        // The result lets the calling list remove the entry at position. favorite is added only
        // when it is non-null.
        Intent data = new Intent();
        data.putExtra("position", position);
        if (favorite != null) {
            data.putExtra("favorite", favorite);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_base_detail_activity);

        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
        }

        presenter = new FavoritePresenterImpl(this);
        // Order matters. The subclass layout is inflated before initViews and createContentView so
        // their lookups can find its views. setToolbarTitle dereferences toolbar, so it works only
        // after initToolbar.
        loadContent();
        initToolbar();
        initViews();
        createContentView();
        initData();
    }

    public void loadContent() {
        contentContainer = (FrameLayout) findView(R.id.base_content);
        // Inflated with a null parent, so the layout_ attributes of the root are ignored and
        // addView gives it the container's default params.
        final View contentView = getLayoutInflater().inflate(getLayoutResId(), null);
        contentContainer.addView(contentView);
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void onError(Throwable throwable) {
        com.nd.module_collections.ui.utils.ErrorHandler2.handle(this, throwable);
    }

    @Override
    public void showMessage(@StringRes int message) {
    }

    @Override
    public void showError(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collections_base_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_more);
        MenuItemUtils.setIcon(item, R.drawable.general_top_icon_more);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.menu_more) {
            onMoreClicked();
        } else if (itemId == android.R.id.home) {
            finish();
        }
        // Super is called for every item, including the two handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }




    /**
     * Each part is updated only when its value is non-empty; otherwise that view keeps what it
     * already showed.
     */
    public void bindHeader(String avatarUrl,String name,String createTime){
        if(!TextUtils.isEmpty(avatarUrl)){
            com.nd.module_collections.ui.utils.ImageLoaderUtils2.displayCircleImage(avatarView, avatarUrl);
        }
        if(!TextUtils.isEmpty(createTime)){
            // createTime is turned into a string in DateUtil.NOW_DATE form and parsed back with
            // the same pattern, so it can be compared as a Calendar.
            String formatDate = DateUtil.getStringToDateStr(createTime, DateUtil.NOW_DATE);
            Calendar instance = Calendar.getInstance();
            Calendar itemCalender = Calendar.getInstance();
            itemCalender.setTime(DateUtil.stringToDate(formatDate, DateUtil.NOW_DATE));
            // Example: if today is day 100 and the item is day 99 of the same year, the result is
            // 1 and "yesterday" is shown. An item from 31 December viewed on 1 January fails the
            // same-year test and keeps the formatted date, as do future dates.
            int result = instance.get(Calendar.DAY_OF_YEAR) - itemCalender.get(Calendar.DAY_OF_YEAR);
            // day-of-year only compares within the same year
            boolean sameYear = instance.get(Calendar.YEAR) == itemCalender.get(Calendar.YEAR);
            if(sameYear && result == 0){
                formatDate = getResources().getString(R.string.collections_today);
            }else if(sameYear && result == 1){
                formatDate = getResources().getString(R.string.collections_yesterday);
            }
            dateView.setText(formatDate);
        }
        if(!TextUtils.isEmpty(name)){
            nameView.setText(name);
        }
    }
}
