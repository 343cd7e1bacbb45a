/*
 * Shows the signed-in user's own home page. It puts up to four sections into the layout's slots: a
 * head, a function list, a dynamic feed and a message section. Each one is added only when its
 * intent property ("me_head", "me_function", "me_zone", "me_mascot") is true. Later resumes, after
 * the first, refresh the head, function and dynamic fragments that were created. The message slot
 * can be shown or hidden from outside through showMassageFragment.
 */
package com.nd.pbl.pblcomponent.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeDynamicFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeFuncFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeHeadFragment;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeMessageFragment;

/**
 * 当前用户自己的主页.
 */
public class PblMeActivity extends BaseActivity {
    /**
     * Each fragment field stays null when its property was false, so every later use must check
     * for null first.
     */
    private LifeHomeHeadFragment headFragment;
    private LifeHomeFuncFragment funcFragment;
    private LifeHomeDynamicFragment dynamicFragment;
    private LifeHomeMessageFragment messageFragment;
    private TitleView titleView;
    private View fragment_message;
    private View empty_for_message;

    /**
     * Makes the first loadData call do nothing but clear this flag.
     */
    private boolean isFirstRun = true;

    public PblMeActivity() {
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // All chosen fragments go into one transaction, so they are attached together by the
        // single commit at the end.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_head", false)) {
            headFragment = new LifeHomeHeadFragment();
            transaction = transaction.replace(R.id.fragment_head, headFragment);
        }

        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_function", false)) {
            funcFragment = new LifeHomeFuncFragment();
            transaction = transaction.replace(R.id.fragment_func, funcFragment);
        }

        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_zone", false)) {
            dynamicFragment = new LifeHomeDynamicFragment();
            transaction = transaction.replace(R.id.fragment_dynamic, dynamicFragment);
        }

        if (LifeComponent.instance().getPropertyBool(getIntent(), "me_mascot", false)) {
            messageFragment = new LifeHomeMessageFragment();
            transaction = transaction.replace(R.id.fragment_message, messageFragment);
        }

        transaction.commit();
    }

    public TitleView getTitleView() {
        return titleView;
    }

    @Override
    public void loadData() {
        // The first call only clears the flag. Later calls, from later onResume calls, refresh the
        // head, function and dynamic fragments. The message fragment is never refreshed here.
        if (isFirstRun) {
            isFirstRun = false;
        } else {
            if (null != headFragment) {
                headFragment.loadData();
            }
            if (null != funcFragment) {
                funcFragment.loadData();
            }
            if (null != dynamicFragment) {
                dynamicFragment.loadData();
            }
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.starapp_life_activity_home);
        fragment_message = findView(R.id.fragment_message);
        empty_for_message = findView(R.id.empty_for_message);
        // Removes any "uid" extra from this activity's intent, so later reads of the intent here
        // find no uid.
        getIntent().removeExtra("uid");
        titleView = (TitleView) findView(R.id.title_view);
        String title = getIntent().getStringExtra("title");
        // The title bar is shown only when the extra is exactly the string "true". A missing extra
        // or any other value hides it.
        if ("true".equals(title)) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Shows or hides the message slot and its companion empty view together.
     */
    public void showMassageFragment(boolean showMassageFragment) {
        if (showMassageFragment) {
            fragment_message.setVisibility(View.VISIBLE);
            empty_for_message.setVisibility(View.VISIBLE);
        } else {
            fragment_message.setVisibility(View.GONE);
            empty_for_message.setVisibility(View.GONE);
        }
    }
}
