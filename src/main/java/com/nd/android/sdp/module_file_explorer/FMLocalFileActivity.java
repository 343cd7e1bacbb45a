/*
 * Extends the local file explorer and returns picked file paths to its caller with
 * RESULT_FIRST_USER instead of acting on them.
 */
package com.nd.android.sdp.module_file_explorer;

import android.content.Intent;
import android.net.Uri;

import com.nd.android.sdp.module_file_explorer.helper.ContentUriUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 仅获取文件，有逻辑需要自己添加
 * 直接用 LocalFileExplorerActivity 的
 */
@Deprecated
public class FMLocalFileActivity extends LocalFileExplorerActivity {

    private static final int SECOND_REQUEST_CODE = 2;
    public static final String PATH_DIRS = "PATH_DIRS";
    public static final int REQUEST_PICK = 0;

    public FMLocalFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The second-level picker already built its result intent, so it is passed back unchanged.
        if (requestCode == SECOND_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_FIRST_USER, data);
            finish();
        } else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            final ArrayList<String> list = new ArrayList<>();
            Uri uri = data.getData();
            String path = ContentUriUtil.getPath(this, uri);

            list.add(path);
            data.putStringArrayListExtra("paths", list);
            setResult(RESULT_FIRST_USER, data);
            finish();
        } else {
            // When cancelled or for other codes, the screen closes only if mMemories is null or
            // holds exactly one entry; otherwise it stays open.
            if (mMemories == null || mMemories.size() == 1) {
                finish();
            }
        }
    }
}
