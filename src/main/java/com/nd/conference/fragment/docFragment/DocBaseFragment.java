/*
 * Creates the viewer fragment for a shared document and keeps the state that every viewer needs.
 * newInstance picks a PDF or image subclass from the file extension, then runs init to store the
 * path, start page and caller flag and to reject an empty or missing path. The fields round-trip
 * through the instance-state bundle so a recreated fragment still has them. doExit ends the shared
 * session one way for the caller and another way for other participants.
 */
package com.nd.conference.fragment.docFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.filesystem.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.File;
import java.util.Locale;

public abstract class DocBaseFragment extends Fragment {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; changing only one side loses the
     * value on recreation.
     */
    private static final String KEY_PATH = "KEY_PATH";
    private static final String KEY_PAGE_NUM = "KEY_PAGE_NUM";
    private static final String KEY_ISCALLER = "KEY_ISCALLER";
    protected String path;
    protected boolean isCaller = false;
    protected int pageNum;

    public DocBaseFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 初始化数据 */
    private void init(@NonNull String path, int pageNum, boolean isCaller) {
        // The fields are set before the checks. A failed check throws an Error out of newInstance,
        // so the half-built fragment is never returned.
        this.path = path;
        this.pageNum = pageNum;
        this.isCaller = isCaller;
        // Check the path is not empty
        if (StringUtils.isEmpty(path)) {
            throw new ExceptionInInitializerError("filePath is empty");
        }
        // Check the path if it exists
        File f = new File(path);
        if (!f.exists()) {
            // Called from newInstance before the fragment is attached, so the module's context is used.
            Toast.makeText(_SyncDocManager.instance.getSyncDocLink().getContext(), R.string.doc_nofile,
                    Toast.LENGTH_SHORT).show();
            throw new ExceptionInInitializerError("filePath is error file");
        }
    }

    /** 创建fragment */
    public static DocBaseFragment newInstance(String path, int pageNum, boolean isCaller) {
        // Returns null when the name has no extension or one not listed below. Matching is
        // case-insensitive through Locale.US lowercasing, so report.PDF gives a PdfFragment and
        // photo.JPG gives an ImageFragment; a missing file still throws from init.
        Fragment returnFragment = null;
        File file = new File(path);
        String extension = PdfUtils.getExtensionName(file.getName());
        if (extension != null) {
            switch (extension.toLowerCase(Locale.US)) {
                case "pdf":
                    returnFragment = new PdfFragment();
                    ((DocBaseFragment) returnFragment).init(path, pageNum, isCaller);
                    break;
                case "jpg":
                case "jpeg":
                case "png":
                case "bmp":
                case "gif":
                    returnFragment = new ImageFragment();
                    ((DocBaseFragment) returnFragment).init(path, pageNum, isCaller);
                default:
                    break;
            }
        }
        return (DocBaseFragment) returnFragment;
    }

    /** 退出共享    pdf，ppt垂直方向左右滑动不退出 ，true表示左右切换，false表示提出演讲 */
    public void doExit(boolean isExit) {
        // Only a false argument ends the session: the caller closes it, and any other participant
        // only exits.
        if (!isExit) {
            if (isCaller) {
                _SyncDocManager.instance.closeSyncDoc();
            } else {
                _SyncDocManager.instance.exitSyncDoc();
            }
        }
    }

    /** 滑动过pdf or ppt 页面切换这个函数调用， */
    public void doPageChange(int pageNum) {}

    /** 获取当前文件路径 */
    public String getFilePath() {
        return path;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, where init already set the fields. Otherwise the
        // framework rebuilt the fragment with the no-argument constructor and init never ran, so
        // the values come from the bundle.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(KEY_PATH);
            pageNum = savedInstanceState.getInt(KEY_PAGE_NUM);
            isCaller = savedInstanceState.getBoolean(KEY_ISCALLER);
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, path);
        outState.putInt(KEY_PAGE_NUM, pageNum);
        outState.putBoolean(KEY_ISCALLER, isCaller);
    }
}
