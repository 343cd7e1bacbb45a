package com.nd.android.sdp.module_file_explorer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hosts a FileExplorerFragment from its layout and lets it handle back presses and supply the
 * toolbar. The fragment is found in onCreate, so getFragment and onBackPressed depend on onCreate
 * having run. A back press goes to the fragment first, and the activity falls back to default
 * handling only when the fragment declines it.
 */
public class FileExplorerActivity extends CommonBaseCompatActivity implements FileExplorerFragment.FileExplorerInterface {

    private FileExplorerFragment mFragment;

    public FileExplorerActivity() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores index and returns the single fragment, which is null before onCreate.
     */
    public Fragment getFragment(int index) {
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // true means the fragment consumed the press, so the activity does nothing.
        if (mFragment.onBack()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and inflation so the layout uses it.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_activity_file_explorer);
        if (mFragment == null) {
            // The cast fails if the view with id fragment holds another fragment type.
            mFragment = (FileExplorerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int id = item.getItemId();
        // The Up arrow closes the whole activity; it does not step back through the fragment.
        if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
