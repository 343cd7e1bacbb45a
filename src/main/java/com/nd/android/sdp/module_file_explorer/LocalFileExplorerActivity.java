/*
 * Shows the storage locations that FMMemoryFactory reports and passes a chosen file path back to
 * the caller. When no location is found it shows a toast and finishes during onCreate. Child
 * results arrive in onActivityResult: a FILE_SELECT_CODE result has its content Uri turned into a
 * path in a "paths" list, and a SECOND_REQUEST_CODE result is passed through as is.
 */
package com.nd.android.sdp.module_file_explorer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.nd.android.sdp.module_file_explorer.adapter.FMLocalFileAdapter;
import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.android.sdp.module_file_explorer.memory.FMMemoryFactory;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class LocalFileExplorerActivity extends CommonBaseCompatActivity {


    /**
     * Constant key for passing directories; this class does not read it.
     */
    public static final String PATH_DIRS = "PATH_DIRS";
    /**
     * Request code whose OK result is passed straight back to the caller.
     */
    public static final int SECOND_REQUEST_CODE = 2;
    /**
     * Request code whose returned Uri is converted to a file path before it is passed back.
     */
    public static final int FILE_SELECT_CODE = 0x1010;

    List<IFMMemory> mMemories;

    public LocalFileExplorerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取本地存储目录列表
     */
    private boolean getIntentData() {
        // Returns false, with a toast, when the factory gives null or an empty list.
        mMemories = FMMemoryFactory.INSTANCE.create(this);
        if(mMemories == null || mMemories.size() == 0) {
            ToastUtils.display(this, getString(R.string.file_explorer_no_file_dir));
            return false;
        }
        return true;
    }

    protected void initComponent() {
        ListView lv = (ListView) this.findViewById(R.id.fm_localfile_lv);
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setDivider(null);
        FMLocalFileAdapter adapter = new FMLocalFileAdapter(this, mMemories);
        lv.setAdapter(adapter);
        //toolbar
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        // The title and Up button need the toolbar that was installed just before.
        getSupportActionBar().setTitle(R.string.file_explorer_local_file);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> list = new ArrayList<>();
                    // The single path from the Uri is put into the same "paths" extra the explorer
                    // fragment uses.
                    list.add(ContentUriUtil.getPath(this, data.getData()));
                    data.putStringArrayListExtra("paths", list);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case SECOND_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                // For any other request code, the activity closes when there is one storage
                // location or none.
                if(mMemories == null || mMemories.size() == 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the inflated layout.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_fm_localfile);
        if(!getIntentData()) {
            finish();
        } else {
            initComponent();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            default:
                // Every menu item is reported as handled.
                result = true;
                break;

        }
        return result;
    }
}
