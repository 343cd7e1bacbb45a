/*
 * Base screen for showing one saved favorite. onCreate sets a shared frame layout, inflates the
 * subclass's own layout into its content container, binds the common avatar, name and date header,
 * and then hands off to the subclass. Subclasses supply the layout id, find their views in
 * initViews and fill them in loadData, and onCreate calls these in a fixed order after the
 * presenter exists. The presenter is built with this activity as its view, so errors and deletions
 * come back through the FavoriteView callbacks here.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.module_collections.ui.utils.ImageLoaderUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.Calendar;

/**
 * activity基类
 */
public abstract class CollectionsBaseDetailActivityForSonar extends Activity implements FavoritePresenter.FavoriteView {

    /**
     * Public so the menu listeners in this package can call delete, forward and openUrl. It is
     * created in onCreate and released in onDestroy.
     */
    public FavoritePresenter presenter;
    /**
     * List position passed in by the caller as the position extra. It stays -1 when absent and is
     * sent back unchanged in the onDeleted result.
     */
    protected int position = -1;
    private FrameLayout contentContainer;

    public CollectionsBaseDetailActivityForSonar() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract int getLayoutId();

    /**
     * 菜单更多点击事件
     */
    protected void onMoreClick() {
    }

    /**
     * T is inferred from the assignment target, so the cast is unchecked. A view of another type
     * fails with ClassCastException where the result is stored.
     */
    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;

    /**
     * The ids are looked up across the whole window, so these views may sit in the base layout or
     * in the inflated subclass layout. This must run after initContent.
     */
    protected void bindViews() {
        avatarView = findView(R.id.img_avater);
        nameView = findView(R.id.tv_name);
        dateView = findView(R.id.tv_date);
    }

    @Override
    public void onDeleted(Favorite favorite) {
        // The result carries the position and, when present, the deleted favorite, so the caller
        // can drop that row; the screen then closes.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        if (favorite != null) {
            intent.putExtra("favorite", favorite);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 给头部赋值
     */
    public void bindHeader(String url, String name, long time) {
        // Formats the millisecond time with DateUtil's NOW_DATE pattern and hands the string to
        // the overload below, which relabels today and yesterday.
        bindHeader(url, name, DateUtil.getDateStringFromMillisecond(time, DateUtil.NOW_DATE));
    }

    public void bindHeader(String url, String name, String date) {
        // Each argument is applied only when non-empty, so an empty value leaves its view as it
        // was.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtils2.displayCircleImage(avatarView, url);
        }
        if (!TextUtils.isEmpty(date)) {
            String dateStr = DateUtil.getStringToDateStr(date, DateUtil.NOW_DATE);
            Calendar cal = Calendar.getInstance();//使用默认时区和语言环境获得一个日历。
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(DateUtil.stringToDate(dateStr, DateUtil.NOW_DATE));
            // Subtracts the stored date's day of year from today's. For example, 120 now and 119
            // stored gives 1, which shows the yesterday string. A result of 0 shows today, and any
            // other result keeps the formatted date.
            int days = cal.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);

            if (days == 0) {
                dateStr = getResources().getString(R.string.collections_today);
            } else if (days == 1) {
                dateStr = getResources().getString(R.string.collections_yesterday);
            }
            dateView.setText(dateStr);
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    @Override
    public void showMessage(@StringRes int id) {

    }

    @Override
    public void showError(@StringRes int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorHandler2.handleError(this, throwable);
    }

    public void initContent() {
        contentContainer = (FrameLayout) findView(R.id.base_content);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root's own layout attributes are not applied, and the
        // container gives it default params.
        View subview = layoutInflater.inflate(getLayoutId(), null);
        contentContainer.addView(subview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_base_detail_activity_sonar);
        if (getIntent() != null) {
            Intent intent = getIntent();
            position = intent.getIntExtra("position", -1);
        }
        presenter = new FavoritePresenterImpl(this);
        // Order matters: the subclass layout must be in place before bindViews and initViews look
        // up views, and loadData expects those views to exist.
        initContent();

        bindViews();
        initViews();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.collections_base_menu, menu);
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
        int id = item.getItemId();
        if (id == R.id.menu_more) {
            onMoreClick();
        } else if (id == android.R.id.home) {
            finish();
        }
        // Both handled items still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }
}
