/*
 * Activity that hosts one fragment chosen by a MenuFragmentTag. start copies the caller's bundle
 * into the extras and adds the tag under KEY_TAG. onBaseCreate reads the tag back, builds the
 * fragment through ModuleFragmentGenerator and adds it to vg_container_content. Back presses go
 * first to a hosted fragment that implements DispatchFragment.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.sdp.imapp.fix.Hack;

public class ContainerActivity extends BaseEleCompatActivity implements ISkinDelegate{

    private static final String KEY_TAG = "ContainerActivity";

    public ContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, MenuFragmentTag fragmentTag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);

        Bundle extras = new Bundle();

        if (bundle != null) {
            extras.putAll(bundle);
        }

        // The tag is written after putAll, so a caller key equal to KEY_TAG is overwritten by the
        // tag.
        extras.putSerializable(KEY_TAG, fragmentTag);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    private MenuFragmentTag fragmentTag;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    private DispatchFragment mDispatchFragment;

    public void setDispatchFragment(DispatchFragment dispatchFragment) {
        this.mDispatchFragment = dispatchFragment;
    }

    /**
     * Implemented by a hosted fragment that wants first say on back presses; it returns true when
     * it consumed the press.
     */
    public interface DispatchFragment {
        boolean handlerBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs when no fragment registered itself or the fragment declined.
        if (mDispatchFragment == null ||
                !mDispatchFragment.handlerBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_qa_activity_container);

        fragmentTag = (MenuFragmentTag) getIntent().getSerializableExtra(KEY_TAG);
        // mDispatchFragment is not saved, so after recreation it is linked again to the fragment
        // the manager restored into the container.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.vg_container_content);
            if (restored instanceof DispatchFragment) {
                mDispatchFragment = (DispatchFragment) restored;
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // No arguments are passed here, and the extras given to start stay only on the activity
        // intent.
        Fragment fragment = ModuleFragmentGenerator
                .getTargetFragment(fragmentTag, null);

        if (fragment != null) {

            if (fragment instanceof DispatchFragment) {
                mDispatchFragment = (DispatchFragment) fragment;
            }
            // A fragment is added only on a fresh create; after a configuration change the
            // restored fragment is reused.
            transaction.add(R.id.vg_container_content, fragment);
            transaction.commit();
        } else {
            // Reached when the tag has no mapping in ModuleFragmentGenerator, leaving the
            // container empty.
            Log.e(KEY_TAG, "fragment is null,forget defined in ModuleFragmentGenerator.getTargetFragment()");
        }

    }
}
