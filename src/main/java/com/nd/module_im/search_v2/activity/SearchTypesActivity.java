/*
 * Full-screen search screen that opens with a reveal animation from the tapped view's centre. Once
 * the reveal is done it slides the app bar in. `launch` passes the tap point in the Intent. On
 * first creation `setupReveal` hands that point to a pre-draw listener; after a restore it jumps
 * straight to the finished frame. The search text is saved with the instance state and put back
 * once the view is ready. Query edits reach the search fragment through `queryChanges`, an
 * Observable tied to the SearchView's lifetime.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment2;
import com.nd.module_im.search_v2.fragment.SearchFragment2.SearchListener;
import com.nd.sdp.android.common.res.widget.RevealBackgroundView;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public class SearchTypesActivity extends BaseIMCompatActivity implements SearchListener, RevealBackgroundView.OnStateChangeListener {
    private static final String CLICK_LOCATION = "click_location";
    private static final String KEY_SEARCH_STRING = "keyword";

    private Toolbar toolbar;
    SearchView searchView;
    RevealBackgroundView revealView;
    View appBar;

    private SearchFragment2 searchFragment;

    View closeButton;

    public SearchTypesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hands the new screen the centre of `transitionView` in window coordinates. For example, a
     * view at (100, 200) that is 60 wide and 40 tall gives (130, 220).
     */
    public static void launch(Activity activity, View transitionView) {
        Intent intent = new Intent(activity, SearchTypesActivity.class);
        int location[] = new int[2];
        transitionView.getLocationInWindow(location);
        location[0] += transitionView.getWidth() / 2;
        location[1] += transitionView.getHeight() / 2;
        intent.putExtra(CLICK_LOCATION, location);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the default window transition, so only the
        // reveal animation is seen.
        final int animResId = 0;
        activity.overridePendingTransition(animResId, animResId);
    }

    @Override
    protected void initTheme() {
        this.setTheme(R.style.im_chat_IMModuleTheme_Transparent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_activity_search_types);
        bindViews();
        setupReveal(savedInstanceState);
        findViewById(R.id.rl_content).setOnClickListener(new RootClickListener(this));

        // This looks up a fragment tagged "search" left over from a restore. If none is found, a
        // new one is created below and replaces the content of `rl_content`.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment2) getSupportFragmentManager().findFragmentByTag("search");
        }

        if (searchFragment == null) {
            searchFragment = SearchFragment2.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_content, searchFragment)
                    .commit();
        }
        // The restore of the saved keyword is posted to the toolbar, so it runs only after
        // `onCreate` returns and the views are set up.
        if (savedInstanceState != null) {
            String keyword = savedInstanceState.getString(KEY_SEARCH_STRING);
            toolbar.post(new KeywordRestoreAction(this, keyword));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current search text so the restore in `onCreate` can bring it back.
        outState.putString(KEY_SEARCH_STRING, searchView.getQuery().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setupReveal(Bundle savedInstanceState) {
        revealView.setOnStateChangeListener(this);
        // With no saved state this is a fresh launch, and the click location from `launch` drives
        // the reveal. A restored screen skips the animation by going straight to the finished
        // frame.
        if (savedInstanceState == null) {
            final int[] location = getIntent().getIntArrayExtra(CLICK_LOCATION);
            revealView.getViewTreeObserver().addOnPreDrawListener(new ChatItemHolder(this, location));
        } else {
            revealView.setToFinishedFrame();
        }
    }

    private void bindViews() {
        revealView = (RevealBackgroundView) findViewById(R.id.rb_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appBar = findViewById(R.id.appbar);
        appBar.post(new AppBarPostAction(this));
        searchView = (SearchView) findViewById(R.id.search_view);
        // Expanding the SearchView and then clearing its focus shows the input field open, without
        // popping up the keyboard at start.
        searchView.setIconified(false);
        searchView.clearFocus();
        closeButton = searchView.findViewById(R.id.search_close_btn);
        // A width of 0 collapses the SearchView's close button, so it takes no space.
        closeButton.getLayoutParams().width = 0;
        searchView.setOnCloseListener(new SearchTypesCloseListener(this));
    }

    @Override
    public void onStateChange(int state) {
        // Reacts only to state 2. It slides the app bar back to its resting position over 300 ms
        // with a decelerating curve, then swaps the window background.
        if (state == 2) {
            appBar.animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .translationY(0)
                    .setDuration(300)
                    .setListener(new UrlNavigator(this));
            getWindow().setBackgroundDrawableResource(R.drawable.im_chat_activity_bg_2);
        }
    }

    @Override
    public void clearResults() {
        // Only clears the search field's focus; the query text itself is left as it is.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public Observable<String> queryChanges() {
        // `bindView` ties the stream to `searchView`, so subscribers stop getting query updates
        // once that view is detached.
        return Observable.create(new QueryTextOnSubscribe(this)).compose(RxLifecycle.bindView(this.searchView));
    }

}
