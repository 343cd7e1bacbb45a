/*
 * Handles menu selections for its subclasses: the home item id finishes the activity and reports
 * the event as consumed, and every other item goes to AppCompatActivity.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the timed-message screens: the toolbar's up button closes the screen.
 */
public class TmBaseActivity extends AppCompatActivity {

    public TmBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item appears only when a subclass enables home-as-up on its action bar, as
        // TmCreateMessageActivity does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
