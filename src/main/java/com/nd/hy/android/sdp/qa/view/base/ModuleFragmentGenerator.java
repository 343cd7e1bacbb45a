/*
 * Maps each MenuFragmentTag to a new fragment from the matching class's newInstance, then attaches
 * an optional bundle as its arguments. A null result is logged and returned, and ContainerActivity
 * then adds nothing.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.sdp.qa.view.qa.ModuleSelectionFragment;
import com.nd.hy.android.sdp.qa.view.qa.QaDetailFragment;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 *         Fragment生成器,用于构建新建并返回一个Fragment
 *         涉及到MenuFragmentTag,在标签中返回一个fragment
 */
public class ModuleFragmentGenerator {

    public ModuleFragmentGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getTargetFragment(MenuFragmentTag tag, Bundle tagBundle) {

        Fragment fragment = null;

        // Each current constant has a case. The default branch leaves fragment null.
        switch (tag) {
            case QaFragment:
                fragment = QaFragment.newInstance();
                break;

            case QaDetailFragment:
                fragment = QaDetailFragment.newInstance();
                break;

            case ModuleFilterFragment:
                fragment = ModuleSelectionFragment.newInstance();
                break;

            default:
                break;
        }

        if (fragment != null) {
            // A null bundle skips setArguments, so whatever arguments newInstance set are kept.
            if (tagBundle != null) {
                fragment.setArguments(tagBundle);
            }
        } else {
            // Logged for a tag without a case, and the caller receives null.
            Log.e("ModuleFragmentGeneraotr", "you should define a target fragment for you module");
        }

        return fragment;
    }

}
