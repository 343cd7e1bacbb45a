/*
 * Runs keyword searches over favorites and shows the results in a child CollectionsListFragment.
 * Typed queries go into a PublishSubject, are debounced by 500 ms, filtered to non-empty text and
 * delivered on the main thread to SearchQueryAction. search() hides the child, shows the progress
 * bar and asks the presenter to load matches, which come back through onListLoaded or onError.
 * Activity results are passed to the child after the returned favorite is added to FavoriteCache.
 * onDestroy ends the subject and releases the presenter.
 */
package com.nd.module_collections.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.presenter.impl.FavoriteListPresenterImpl;
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class CollectionsSearchFragment extends CommonBaseFragment implements FavoriteListPresenter.FavoriteListView {

    private static final String LOG_TAG = CollectionsSearchFragment.class.getSimpleName();

    /**
     * Created in onViewCreated and placed into flContent. It is hidden while a search is loading.
     */
    public CollectionsListFragment listFragment;
    private FavoriteListPresenter presenter;

    public CollectionsSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CollectionsSearchFragment newInstance() {
        CollectionsSearchFragment fragment = new CollectionsSearchFragment();
        return fragment;
    }

    /**
     * Created once per fragment instance. After onDestroy completes it, it emits nothing more.
     */
    private final PublishSubject<String> querySubject = PublishSubject.create();
    private Subscription searchSubscription;
    private Subscription querySubscription;
    private String keyword;
    private ProgressBar progressBar;
    private View emptyView;
    private FrameLayout rootLayout;

    @Override
    public void showMessage(@StringRes int resId) {

    }

    @Override
    public void onFavoriteDeleted(Favorite favorite) {

    }

    public void onQueryChanged(String query) {
        // Cancels the search in flight. The debounce subscription keeps running.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // An empty query hides everything and is still sent to the subject so it replaces any
        // pending query; the chain filters it out, so no search runs for it.
        if (TextUtils.isEmpty(query)) {
            progressBar.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            querySubject.onNext(query);
        } else {
            querySubject.onNext(query);
        }
    }

    @Override
    public void showError(@StringRes int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        ErrorHandler2.handle(getActivity(), throwable);
        // On failure the spinner hides and the empty view is shown instead of results.
        progressBar.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListLoaded(List<Favorite> list) {
        progressBar.setVisibility(View.INVISIBLE);
        // Non-empty results show the child and swap in the new list. A null or empty result shows
        // only the empty view and leaves the child hidden by search().
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            getChildFragmentManager().beginTransaction().show(listFragment).commit();
            listFragment.replaceFavorites(list);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void search(String keyword) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        progressBar.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // The child stays hidden until results arrive, so earlier results are not shown while
        // loading.
        getChildFragmentManager().beginTransaction().hide(listFragment).commit();
        this.keyword = keyword;
        presenter.loadFavoriteList(this.keyword);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(LOG_TAG,"data="+data+"  requestCode="+requestCode+"   resultCode="+resultCode);
        if (listFragment != null && listFragment.isAdded()) {
            if (data != null) {
                // Added to the cache so the list page can remove it when it resumes.
                Favorite favorite = data.getParcelableExtra("favorite");
                FavoriteCache.getInstance().addFavorite(favorite);
            }
            // For request 1000 with RESULT_OK, the child removes the item at the returned
            // position.
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the module theme and not attached (attachToRoot false), because the
        // framework adds the returned view itself.
        rootLayout = (FrameLayout) LayoutInflater.from(new ContextThemeWrapper(inflater.getContext(), R.style.CollectionsModuleTheme)).inflate(R.layout.fragment_collectionssearch, container, false);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops any pending query; completing the subject then ends the chain.
        if (querySubscription != null && !querySubscription.isUnsubscribed()) {
            querySubscription.unsubscribe();
        }
        querySubject.onCompleted();
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        if(presenter != null){
            presenter.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new child is made each time the view is created and replaces whatever is in flContent.
        listFragment = new CollectionsListFragment();
        // Releases the presenter of an earlier view before creating one bound to this fragment.
        if (presenter != null) {
            presenter.release();
        }
        presenter = new FavoriteListPresenterImpl(this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        emptyView = view.findViewById(R.id.ll_search_empty);
        // The view is the root layout and starts hidden. search() makes it visible.
        view.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().replace(R.id.flContent, listFragment).commit();
        // Drops an earlier chain, so a recreated view does not leave two subscribers searching for
        // each query.
        if (querySubscription != null && !querySubscription.isUnsubscribed()) {
            querySubscription.unsubscribe();
        }
        // For example, typing "a", "ab" and "abc" less than 500 ms apart emits only "abc", 500 ms
        // after the last keystroke.
        querySubscription = querySubject.debounce(500, TimeUnit.MILLISECONDS).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String query) {
                return !TextUtils.isEmpty(query);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchQueryAction(this), new SearchErrorAction(
                this));
    }

}
