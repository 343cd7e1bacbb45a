/*
 * Returns false from onCreateActionMode, which makes Android cancel the action mode, so the copy
 * and paste toolbar never opens; the other callbacks do nothing.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the copy/paste action bar from showing on answer inputs.
 */
public class NoSelectionActionMode implements ActionMode.Callback {

    public NoSelectionActionMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    /**
     * Returning false reports that the menu was not changed.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
