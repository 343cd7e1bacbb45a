/*
 * Hosts one module fragment chosen by a MenuFragmentTag: start packs the tag and any caller extras
 * into the launching intent, and onBaseCreate reads the tag back, asks ModuleFragmentGenerator for
 * the fragment and adds it to the container view. After recreation, the fragment already in the
 * container is reused instead of adding a second one. When the hosted fragment implements
 * DispatchFragment, back presses go to it first, and the activity closes only if the fragment
 * declines.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.ele.evaluation.R;

/**
 * 用于加载其他module 的入口
 */
public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate {
    /**
     * Serves both as the intent extra key for the tag and as the log tag.
     */
    private static final String KEY_TAG = "ContainerActivity";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent starter = new Intent(context, ContainerActivity.class);
        Bundle extras = new Bundle();
        if (bundle != null) {
            extras.putAll(bundle);
        }
        // The tag is written after the caller's bundle is copied, so a caller entry under the same
        // key is overwritten.
        extras.putSerializable(KEY_TAG, tag);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_evaluation_activity_container);
        fragmentTag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The fragment manager has already restored the fragment, so adding another would
            // stack two in the container; the reference is captured again because this new
            // activity instance starts with the field unset.
            Fragment restoredFragment = supportFragmentManager.findFragmentById(R.id.vg_container_content);
            if (restoredFragment instanceof DispatchFragment) {
                mDispatchFragment = (DispatchFragment) restoredFragment;
            }
            if (restoredFragment != null) {
                return;
            }
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Passing null data gives the fragment no arguments, so extras passed to start are not
        // forwarded to it by this call.
        Fragment targetFragment = ModuleFragmentGenerator.getTargetFragment(fragmentTag, null);
        if (targetFragment instanceof DispatchFragment) {
            mDispatchFragment = (DispatchFragment) targetFragment;
        }
        if (targetFragment == null) {
            Log.e(KEY_TAG, "fragment is null,forget defined in ModuleFragmentGenerator.getTargetFragment()");
        } else {
            transaction.add(R.id.vg_container_content, targetFragment);
            transaction.commit();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // A true result from handlerBackPressed means the fragment consumed the press and the
        // activity stays open.
        if (mDispatchFragment == null || !mDispatchFragment.handlerBackPressed()) {
            super.onBackPressed();
        }

    }

    private MenuFragmentTag fragmentTag;
    private DispatchFragment mDispatchFragment;

    /**
     * Replaces the back-press handler, for example for a fragment added later; null restores the
     * default back behaviour.
     */
    public void setDispatchFragment(DispatchFragment dispatchFragment) {
        mDispatchFragment = dispatchFragment;
    }

    public interface DispatchFragment {
        boolean handlerBackPressed();
    }


}
