/*
 * Attaches spell checking to a TextView. Each with overload wraps its host (an activity, fragment
 * or context) in a LifecycleManager from LifecycleBinder and returns a Builder. The Builder holds
 * a check strategy, which defaults to local checking. autoCheck creates a SpellCheckViewHelper for
 * the view, hands it to the manager as its tracker, and then applies the stored strategy. Call
 * checkStrategy before autoCheck, because a later change is never passed on to a helper that
 * already exists.
 */
package com.nd.sdp.android.check.spell.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.sdp.android.lifecycle.manager.LifecycleBinder;
import com.nd.sdp.android.lifecycle.manager.LifecycleManager;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.imapp.fix.Hack;

public class Speller {

    public Speller() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(LifecycleBinder.with(activity));
    }

    /**
     * Platform fragments exist only from Honeycomb onward, so this overload carries that API
     * level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Builder with(android.app.Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    public static Builder with(Context context) {
        return new Builder(LifecycleBinder.with(context));
    }

    public static Builder with(android.support.v4.app.Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    public static Builder with(FragmentActivity activity) {
        return new Builder(LifecycleBinder.with(activity));
    }

    public static class Builder {
        private SpellCheckViewHelper spellCheckViewHelper;
        private SpellChecker.CheckStrategy strategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
        private LifecycleManager mManager;

        public Builder(LifecycleManager manager) {
            mManager = manager;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call builds a new helper and overwrites the field, so a Builder reused for a second
         * view keeps a reference to the latest helper only.
         */
        public void autoCheck(TextView textView) {
            spellCheckViewHelper = SpellCheckViewHelper.newInstance(textView);
            mManager.setTracker(spellCheckViewHelper);
            spellCheckViewHelper.setSpellCheckStrategy(strategy);
        }

        /**
         * Returns this so calls can be chained, for example
         * Speller.with(activity).checkStrategy(s).autoCheck(view).
         */
        public Builder checkStrategy(SpellChecker.CheckStrategy strategy) {
            this.strategy = strategy;
            return this;
        }
    }
}
