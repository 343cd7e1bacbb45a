/*
 * Shows favorites in a pull-to-refresh swipe-menu list and routes delete and forward actions from
 * a long-click dialog, a swipe menu button and a bottom menu to a FavoriteListPresenter. The
 * fragment owns the favorites list, the adapter and selectedPosition, and the package-level
 * listener classes read and write these fields directly through their owner reference. A delete is
 * confirmed in a dialog and sent to the presenter. Its completion comes back through
 * onFavoriteDeleted, which animates the row out. On resume the fragment syncs with FavoriteCache,
 * depending on whether it is hosted by CollectionsListActivity or CollectionsSearchActivity, and
 * restores the scroll position that ListScrollListener saved in static fields.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.adapter.FavoriteAdapter;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSearchActivity;
import com.nd.module_collections.ui.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.presenter.impl.FavoriteListPresenterImpl;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.widget.PullToRefreshSwipeMenuListView;
import com.nd.module_collections.ui.widget.pulltorefresh.RefreshTime;
import com.nd.module_collections.ui.widget.swipemenulistview.SwipeMenuCreator;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * 收藏夹列表页面
 */
public class CollectionsListFragment extends CommonBaseFragment implements View.OnClickListener, FavoriteListPresenter.FavoriteItemView, FavoriteListPresenter.FavoriteListView, PullToRefreshSwipeMenuListView.IXListViewListener {

    PullToRefreshSwipeMenuListView listView;
    /**
     * Backing list shared with the adapter and the helper listeners. replaceFavorites swaps in
     * another list object, while onListLoaded refills this one in place.
     */
    List<Favorite> favorites;
    public FavoriteAdapter adapter;
    /**
     * Checked items in select mode, keyed by index into favorites. ItemClickListener moves its
     * single entry along with the selection.
     */
    HashMap<Integer, Favorite> checkedItems;
    /**
     * Index into favorites of the item acted on by forward, delete confirm and the bottom menu; -1
     * means none. It is set by ItemLongClickListener and ItemClickListener.
     */
    int selectedPosition = -1;
    private SwipeMenuCreator menuCreator;
    FavoriteListPresenter presenter;
    private View rootView;
    private Handler handler;
    AlertDialog longClickDialog;
    Dialog deleteDialog;
    private View menuView;
    private View transmitView;
    View deleteView;
    /**
     * Static, so the scroll position survives the fragment being recreated. ListScrollListener
     * writes it and onResume applies it.
     */
    static int savedFirstVisible;
    static int savedTop;

    public CollectionsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the layout params of the XML root are not resolved against
        // the container.
        rootView = localInflater.inflate(R.layout.fragment_collections_list, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because initAdapter uses the listView and favorites that
        // initViews creates.
        initViews();
        initAdapter();
    }

    public void initViews() {
        menuView = rootView.findViewById(R.id.rl_collectionslist_menu);
        transmitView = rootView.findViewById(R.id.iv_collectionslist_menu_transmit);
        deleteView = rootView.findViewById(R.id.iv_collectionslist_menu_delete);
        transmitView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        listView = ((PullToRefreshSwipeMenuListView) rootView.findViewById(R.id.lv_collectionslist));
        favorites = new ArrayList<>();
        checkedItems = new HashMap<>();
        handler = new Handler();
        // Both pull gestures start disabled. The listener set below still receives onRefresh and
        // onLoadMore if they are enabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(scrollListener);

        // Each helper keeps a reference to this fragment and works on its package-private fields.
        menuCreator = new CollectionsMenuCreator(this);
        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * 长按收藏项弹出菜单
     */
    public void showLongClickMenu() {
        // The content view is set after show(), because the AlertDialog installs its own window
        // content while it is being shown.
        longClickDialog = new AlertDialog.Builder(getActivity()).create();
        longClickDialog.show();
        Window window = longClickDialog.getWindow();
        window.setContentView(R.layout.layout_longclick_menu);
        View btDelete = window.findViewById(R.id.tv_longlclick_delete);
        // The delete entry opens the delete confirmation dialog and closes this menu.
        btDelete.setOnClickListener(new LongClickForwardListener(this));
        TextView btForward = (TextView) window.findViewById(R.id.tv_longclick_forward);
        // Forward is offered only when CommonUtils reports the IM module as installed.
        if (CommonUtils.isImModuleInstalled()) {
            btForward.setVisibility(View.VISIBLE);
            btForward.setOnClickListener(new LongClickForwardClickListener(this));
        } else {
            btForward.setVisibility(View.GONE);
        }
        longClickDialog.setCancelable(true);
    }

    public void dismissLongClickMenu() {
        if (longClickDialog != null) {
            longClickDialog.dismiss();
        }
    }

    /**
     * 弹出删除确认对话框
     */
    public void showDeleteDialog() {
        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        View alertDialogView = localInflater.inflate(R.layout.layout_deleteconfirm_dialog, null);
        View btDelete = alertDialogView.findViewById(R.id.tv_deleteconfirm_delete);
        btDelete.setOnClickListener(new DeleteConfirmListener(this));
        View btCancel = alertDialogView.findViewById(R.id.tv_deleteconfirm_cancel);
        btCancel.setOnClickListener(new DeleteCancelListener(this));

        deleteDialog = new Dialog(getActivity(), R.style.CollectionsCustomDialog);
        deleteDialog.setCancelable(true);
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        // After show() the window exists, so its attributes are widened to the display width in
        // pixels to make the dialog span the screen.
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = deleteDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        deleteDialog.getWindow().setAttributes(p);
        deleteDialog.setContentView(alertDialogView);
    }

    public void initAdapter() {
        // The presenter receives this fragment for both of its constructor arguments.
        adapter = new FavoriteAdapter(getActivity(), favorites);
        listView.setAdapter(adapter);
        presenter = new FavoriteListPresenterImpl(this, this);
    }

    /**
     * 重置收藏列表
     *
     * @param favorites 收藏列表
     */
    public void replaceFavorites(List<Favorite> favorites) {
        // Unlike onListLoaded, this replaces the list reference and the adapter, so listeners
        // reading owner.favorites see the new list.
        this.favorites = favorites;
        adapter = new FavoriteAdapter(getActivity(), this.favorites);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_collectionslist_menu_transmit == id) {
            // Requires selectedPosition to be a valid index into favorites.
            presenter.forward(getActivity(), favorites.get(selectedPosition));
        } else if (R.id.iv_collectionslist_menu_delete == id) {
            showDeleteDialog();
        }
    }

    public void finishRefresh() {
        // Rebinds the current list, updates the header's refresh time and ends both the refresh
        // and load-more states.
        adapter.setFavorites(favorites);
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(RefreshTime.getRefreshTime(getActivity()));
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 动画形式删除项
     *
     * @param index 要删除的项的position
     */
    public void animateRemoveItem(int index) {
        // Adapter positions run one ahead of indexes into favorites (see position - 1 in the click
        // listeners). For example, index 3 with first visible position 2 gives child 2.
        int first = index - listView.getFirstVisiblePosition() + 1;
        View view = listView.getChildAt(first);
        // An off-screen row has no child view, so neither the animation nor its listener is
        // started.
        if (view != null) {
            FavoriteRemoveAnimationListener animationListener = new FavoriteRemoveAnimationListener(this, index);
            // Slides the row left by its own width over 100 ms. The listener is constructed with
            // the index of the row.
            TranslateAnimation anim = new TranslateAnimation(0, -view.getMeasuredWidth(), 0, 0);
            anim.setDuration(100);
            anim.setAnimationListener(animationListener);
            view.startAnimation(anim);
        }
    }

    /**
     * 从列表中移除指定收藏
     *
     * @param favorite 要移除的Favorite对象
     */
    public void removeFromList(Favorite favorite) {
        // Entries are matched by favId rather than identity, so every entry with that id is
        // removed. A null favorite is ignored.
        if (null != favorite) {
            Iterator<Favorite> iterator = favorites.iterator();
            while (iterator.hasNext()) {
                Favorite item = iterator.next();
                if (favorite.getFavId().equals(item.getFavId())) {
                    iterator.remove();
                }
            }
            adapter.setFavorites(favorites);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 条目删除后从列表中移除，并更新缓存
     *
     * @param favorite 回调的Favorite对象
     */
    public void onItemDeleted(Favorite favorite) {
        // A detached fragment has no activity to check or cache against.
        if (!isAdded()) {
            return;
        }
        // On the list page the cached current favorite is cleared. On the search page the deleted
        // favorite is passed to addFavorite, and the list page's onResume removes whatever
        // getFavoriteList returns.
        if (getActivity() instanceof CollectionsListActivity) {
            removeFromList(favorite);
            FavoriteCache.getInstance().clearCurrentFavorite();
        } else if (getActivity() instanceof CollectionsSearchActivity) {
            removeFromList(favorite);
            FavoriteCache.getInstance().clearPendingFavorite();
            FavoriteCache.getInstance().addFavorite(favorite);
        }
    }

    /**
     * 删除回调，以动画形式移除对应项
     *
     * @param favorite 被删除的Favorite对象
     */
    @Override
    public void onFavoriteDeleted(Favorite favorite) {
        // indexOf relies on Favorite.equals to find the row.
        int index = favorites.indexOf(favorite);
        // 动画移除项
        animateRemoveItem(index);
    }

    /**
     * 在搜索页面中，将收藏项添加到缓存列表
     *
     * @param favorite 要添加的收藏对象
     */
    public void cacheFavorite(Favorite favorite) {
        // Only the search page adds to this cache.
        if (isAdded() && getActivity() instanceof CollectionsSearchActivity) {
            FavoriteCache.getInstance().addFavorite(favorite);
        }
    }


    @Override
    public void showMessage(@StringRes int resId) {

    }

    @Override
    public void showError(@StringRes int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorHandler2.handle(getActivity(), throwable);
    }

    @Override
    public void onListLoaded(List<Favorite> list) {
        // Refills in place rather than reassigning, so members holding the same list reference see
        // the new items.
        favorites.clear();
        favorites.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 移除收藏列表
     *
     * @param favorites 要移除的收藏
     */
    public void removeFavorites(List<Favorite> favorites) {
        // Observable.from emits each favorite synchronously on subscribe. The subscriber removes
        // each one, then rebinds the adapter and clears the cache list on completion.
        Observable<Favorite> observable = Observable.from(favorites);
        observable.subscribe(new FavoriteRemovalSubscriber(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onLoadMore() {
        // Both callbacks wait 2000 ms on the handler created in initViews before running their
        // task.
        handler.postDelayed(new ListReloadTask(this), 2000);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new RefreshTimeTask(this), 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // On the list page the cached current favorite is re-checked, and favorites recorded
            // by the search page are removed.
            if (getActivity() instanceof CollectionsListActivity) {
                Favorite currentFavorite = FavoriteCache.getInstance().getCurrentFavorite();
                if (currentFavorite != null) {
                    presenter.checkFavoriteStatus(currentFavorite);
                }
                List<Favorite> favorites = FavoriteCache.getInstance().getFavoriteList();
                if (null != favorites && !favorites.isEmpty()) {
                    removeFavorites(favorites);
                }
            } else if (getActivity() instanceof CollectionsSearchActivity) {
                Favorite pendingFavorite = FavoriteCache.getInstance().getPendingFavorite();
                if (pendingFavorite != null) {
                    presenter.checkFavoriteStatus(pendingFavorite);
                }
            }
        }
        // Restores the position saved by ListScrollListener. On Lollipop and later the pixel
        // offset of the top row is restored too, while earlier versions restore only the row.
        if (listView != null && savedFirstVisible >= 0 && savedTop >= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                listView.setSelectionFromTop(savedFirstVisible, savedTop);
            else
                listView.setSelection(savedFirstVisible);
        }
    }

    /**
     * 收藏列表为空时通知Activity
     */
    public void updateEmptyState() {
        // The host must be CollectionsListActivity, or the cast fails.
        if (adapter != null && adapter.getCount() == 0) {
            CollectionsListActivity activity = (CollectionsListActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.setEmptyState(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 with RESULT_OK removes the item at the returned position. The bounds check
        // ignores a missing (-1) or out-of-range position.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && null != favorites && position < favorites.size()) {// 防止数组越界
                favorites.remove(position);
                adapter.setFavorites(favorites);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private final int maxCount = 100;

    /**
     * Created with this fragment as owner and attached to the list in initViews.
     */
    private View.OnTouchListener touchListener = new ListTouchListener(this);

    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
}
