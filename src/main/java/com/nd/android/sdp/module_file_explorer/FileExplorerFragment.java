/*
 * Lets the user browse the device's folders and check up to nine files, each non-empty and at most
 * 200 MB, then returns their paths to the host activity. onCreateView finds the views, reads the
 * start directory, builds the adapter with the first listing and wires the listeners. Each
 * navigation step (list tap, drop-down row, up arrow, back) sets mCurrentPath and calls
 * refreshFileList, which updates the path bar and then lists and sorts that directory. Checked
 * files are kept across directories and are marked again whenever an equal entry is relisted. A
 * stack of parent paths with their scroll positions lets the list return to where it was when the
 * user goes back up.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.adapter.FileListAdapter;
import com.nd.android.sdp.module_file_explorer.helper.FileSortHelper;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileExplorerFragment extends Fragment {

    /**
     * Argument keys read in setArguments; both flags default to true.
     */
    public static final String PARAM_SHOW_BOTTOM_INFO = "show_bottom_info";
    public static final String PARAM_SHOW_HEAD = "show_head";
    /**
     * Intent extra naming the start directory; without it browsing starts at the SD card path.
     */
    public static final String CUR_PATH = "CUR_PATH";

    //当前的文件Adapter
    private FileListAdapter mAdapter;
    //当前的文件名数组
    private ArrayList<FileExplorerInfo> mFileNameList = new ArrayList<>();
    /**
     * Path given to the last computeScrollPosition call, used to tell going down from going back.
     */
    private String mPreviousPath;
    private FileSortHelper mFileSortHelper;
    private View mRootView;

    /**
     * Stack of parent paths with their first visible row, outermost first; only
     * computeScrollPosition changes it.
     */
    private ArrayList<PathScrollPositionItem> mScrollPositionList = new ArrayList<>();

    // 记录选择的文件及其大小
    private long mCheckedFileSize;
    /**
     * Checked files from every directory visited; mCheckedFileSize holds the sum of their sizes.
     */
    private ArrayList<FileExplorerInfo> mCheckedFileNameList = new ArrayList<>();

    //最大的上传文件数量
    private static final int MAX_UPLOAD_FILES = 9;
    //单个文件大小限制
    private static final int MAX_UPLOAD_SIZE = 200 * 1024 * 1024; // 最大文件限制200M

    //当前路径
    private String mCurrentPath;
    // 设置界面
    private TextView mTvCurPath;
    private ScrollView mSvDropDownList;
    private LinearLayout mLlDropDownList;
    private ImageView mIvBackUpLevel;
    private ListView mLvFileList;
    private Button mBtnSendFiles;
    private TextView mTvCheckSize;
    /**
     * Highest level the up arrow and back can reach; getIntentData always sets it to "/".
     */
    private String mRoot;
    private boolean mShowBottomInfo = true;
    private boolean mShowHead = true;
    private OnCheckFileChange mOnCheckFileChange;
    private Activity mActivity;

    public FileExplorerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void onDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The root is fixed at "/" before mCurrentPath is replaced by the SD card path or the CUR_PATH
     * extra, so browsing can start deeper than the root and still climb to it.
     */
    private void getIntentData() {
        Intent intent = mActivity.getIntent();
        setRootPath("/");
        mCurrentPath = FileUtil.getSdCardPath();
        Bundle extras = intent.getExtras();
        if (extras!=null && extras.containsKey(CUR_PATH)) {
            mCurrentPath = intent.getStringExtra(CUR_PATH);
        }
    }

    private void initEvent() {
        mTvCurPath.setOnClickListener(onClick);
        mIvBackUpLevel.setOnClickListener(onClick);
        mBtnSendFiles.setOnClickListener(onClick);
        mLvFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, view, position, id);
                // Zero-size files cannot be checked, so a positive total means at least one file
                // is checked.
                if (mCheckedFileSize>0) {
                    mBtnSendFiles.setEnabled(true);
                } else {
                    mBtnSendFiles.setEnabled(false);
                }
            }
        });
    }

    /**
     * Toggles the drop-down. When opening it, one row is built per path separator, each for the
     * folder that ends there. For "/sdcard/Download" that gives "/" (tag "") and "sdcard" (tag
     * "/sdcard"), and the current folder itself gets no row. At "/" the loop never runs.
     */
    protected void onNavigationBarClick() {
        if (mSvDropDownList.getVisibility() == View.VISIBLE) {
            showDropdownNavigation(false);
            return;
        }
        mLlDropDownList.removeAllViews();
        if (mCurrentPath == null) {
            getIntentData();
        }

        // 从根目录开始按路径层级生成下拉项
        int ol = 0;
        boolean isRootLevel = true;
        int nl;
        String s = mCurrentPath;
        for (int start = 0; start != -1 && !s.equals("/"); start = nl + 1) {
            nl = s.indexOf("/", start);
            if (nl == -1) {
                break;
            }
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View subPathItem = inflater.inflate(R.layout.file_explorer_dropdown_item, null);
            View subPathItemLayout = subPathItem.findViewById(R.id.llDropDownItem);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                subPathItemLayout.setPaddingRelative(ol, 0, 0, 0);
            } else {
                subPathItemLayout.setPadding(ol, 0, 0, 0);
            }
            // Each deeper level is indented 20 more pixels than the one above it.
            ol += 20;
            ImageView subPathItemIcon = (ImageView) subPathItem.findViewById(R.id.ivItemIcon);
            subPathItemIcon.setImageResource(isRootLevel ? R.drawable.file_explorer_dropdown_icon_root : R.drawable.file_explorer_dropdown_icon_folder);
            TextView subPathItemName = (TextView) subPathItem.findViewById(R.id.tvPathName);
            String pathName = s.substring(start, nl);
            // The text before the first separator is empty, so the root row is labelled "/".
            if (pathName.isEmpty()) {
                pathName = "/";
            }
            subPathItemName.setText(pathName);
            subPathItemName.setTextColor(getResources().getColor(R.color.file_explorer_cur_path_list_text_color));
            subPathItem.setOnClickListener(onNavigationClick);
            // The tag holds the path up to this level; the root row's tag is empty, and
            // onNavigationClick maps that to mRoot.
            subPathItem.setTag(s.substring(0, nl));
            mLlDropDownList.addView(subPathItem);
            isRootLevel = false;
        }

        // At the root nothing was added, so the drop-down stays closed.
        if (mLlDropDownList.getChildCount() > 0) {
            showDropdownNavigation(true);
        }
    }

    private void initData() {
        // The size label starts at zero, and the send button is enabled only if a size was already
        // counted.
        mTvCheckSize.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileExplorerUtil.convertStorage(0)));
        if (mCheckedFileSize > 0) {
            mBtnSendFiles.setEnabled(true);
        } else {
            mBtnSendFiles.setEnabled(false);
        }
        mAdapter = new FileListAdapter(mActivity, mFileNameList);
        mLvFileList.setAdapter(mAdapter);
        refreshFileList();
    }

    /**
     * Handles a drop-down row: it closes the list and opens the path stored in the row's tag.
     */
    private View.OnClickListener onNavigationClick = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            /* 点击"菜单后"动作 */
            String curPath = (String) v.getTag();
            showDropdownNavigation(false);
            // 跳转到相应的路径
            if (curPath != null) {
                if (curPath.isEmpty()) {
                    mCurrentPath = mRoot;
                } else {
                    mCurrentPath = curPath;
                }
                refreshFileList();
            }
        }
    };

    /**
     * Handles the path bar, the up arrow and the send button. Sending returns each checked file's
     * path in a "paths" string list with RESULT_OK and finishes the host activity; with nothing
     * checked the button click does nothing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {


            int id = v.getId();
            if (v.getId() == R.id.tvCurPath) {
                onNavigationBarClick();
            }

            if (id == R.id.ivBackUpLevel) {
                doBackUpLevel();
            }
            if (id == R.id.btnSendFiles && mCheckedFileNameList.size() > 0) {
                ArrayList<String> list = new ArrayList<>();
                for (FileExplorerInfo i : mCheckedFileNameList) {
                    list.add(i.filePath);
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", list);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }
    };

    /**
     * Sorts the listing in place with the comparator from FileSortHelper, then redraws.
     */
    private void sortCurrentList(FileSortHelper fileSortHelper) {
        Collections.sort(mFileNameList, fileSortHelper.getComparator());
        onDataChanged();
    }

    /**
     * 刷新文件列表
     *
     * @return true if the current path is an existing directory
     */
    private boolean onRefreshFileList() {
        // The list is hidden until the posted Runnable sets the selection, so the jump to the
        // restored position is not visible. When the path is not a directory it stays hidden.
        mLvFileList.setVisibility(View.INVISIBLE);
        // With an empty or null path this stays false and the list stays hidden.
        boolean success = false;
        if (!TextUtils.isEmpty(mCurrentPath)) {
            File file = new File(mCurrentPath);
            // Returns before the old listing is cleared, so mFileNameList still holds the previous
            // directory.
            if (!file.exists() || !file.isDirectory()) {
                return false;
            }

            success = true;
            // Called before the listing changes, so getFirstVisiblePosition inside it still
            // reports the row of the directory being left.
            final int scrollPosition = computeScrollPosition(mCurrentPath);

            mFileNameList.clear();
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; the old entries are
            // already cleared, so the empty list is shown.
            if (files == null) {
                onDataChanged();
                showEmptyView(true);
                mLvFileList.setVisibility(View.VISIBLE);
                return true;
            }
            for (File currentFile : files) {
                // Entries that FileExplorerUtil.isNormalFile rejects are not listed.
                if (!FileExplorerUtil.isNormalFile(currentFile.getAbsolutePath())) {
                    continue;
                }
                FileExplorerInfo lfi = FileExplorerUtil.getFileInfo(currentFile);
                if (lfi != null) {
                    // Re-marks files that were checked on an earlier visit, so their selection
                    // shows again.
                    if(mCheckedFileNameList.contains(lfi)) {
                        lfi.Selected = true;
                    }
                    mFileNameList.add(lfi);
                }
            }
            sortCurrentList(mFileSortHelper);
            boolean showEmptyView = false;
            if (mFileNameList.size() == 0) {
                showEmptyView = true;
            }
            showEmptyView(showEmptyView);

            // Posting waits until the list has taken in the new data, so setSelection applies to
            // the new rows.
            mLvFileList.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    mLvFileList.setSelection(scrollPosition);
                    mLvFileList.setVisibility(View.VISIBLE);
                }
            });
        }
        return success;
    }

    /**
     * The path bar is updated before listing, even when the path turns out not to be a directory.
     */
    private void refreshFileList() {
        updateNavigationPane();
        onRefreshFileList();
    }

    /**
     * Compute the scroll position for the target path from the scroll positions recorded
     * for its parent paths, where there are three rules:
     *
     * Rule1: if navigating into a sub path of the previous path, the current scroll position is recorded.
     * Rule2: if navigating back to a recorded parent path, its recorded position is restored and
     * the records from it on are removed.
     * Rule3: otherwise, just return 0.
     *
     * @param targetPath path which will be navigate to.
     * @return scroll position for the target path.
     */
    private int computeScrollPosition(String targetPath) {
        // Example: from "/a" to "/a/b", ("/a", first visible row) is pushed and 0 returned; from
        // "/a/b" to "/a/b/c", ("/a/b", row) is pushed. Back to "/a": only the first record
        // prefixes "/a", so i is 1, the row saved for "/a" is returned, and both records are
        // dropped.
        int pos = 0;
        if (mPreviousPath != null) {
            // The test is a plain string prefix, and a path counts as a prefix of itself.
            if (targetPath.startsWith(mPreviousPath)) {
                // Rule1
                pos = mLvFileList.getFirstVisiblePosition();
                // When the top record already holds mPreviousPath, its row is updated and returned
                // as is, not reset to 0.
                if (mScrollPositionList.size() == 0
                        || !mPreviousPath.equals(mScrollPositionList.get(mScrollPositionList.size() - 1).path)) {
                    mScrollPositionList.add(new PathScrollPositionItem(mPreviousPath, pos));
                    pos = 0;
                } else {
                    // if this happens, we just update current scroll the position.
                    mScrollPositionList.get(mScrollPositionList.size() - 1).pos = pos;
                }
            } else {
                // Counts how many records from the bottom of the stack are prefixes of the target;
                // it stops at the first one that is not.
                int i = 0;
                while (i < mScrollPositionList.size()) {
                    if (targetPath.startsWith(mScrollPositionList.get(i).path)) {
                        i++;
                    } else {
                        break;
                    }
                }
                // Rule2
                if (i > 0) {
                    pos = mScrollPositionList.get(i - 1).pos;
                }
                // Drops the matched record and every record above it; when i is 0 the j >= 0 bound
                // makes it clear the whole stack.
                for (int j = mScrollPositionList.size() - 1; j >= i - 1 && j >= 0; j--) {
                    // and last, remove all unused scroll positions
                    mScrollPositionList.remove(j);
                }
                // Rule3, just let pos=0
            }
        }
        mPreviousPath = targetPath;
        return pos;
    }

    /**
     * 空的View显示
     *
     * @param isShow 是否显示
     */
    private void showEmptyView(boolean isShow) {
        // Lookup failure is tolerated, since a null view is simply skipped.
        View emptyview = mRootView.findViewById(R.id.empty_view);
        if (emptyview != null) {
            emptyview.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Moves to the parent folder unless already at mRoot, and returns whether it moved;
     * onBackPressed relies on that result.
     */
    private boolean doBackUpLevel() {
        showDropdownNavigation(false);
        if (!mRoot.equals(mCurrentPath)) {
            mCurrentPath = new File(mCurrentPath).getParent();
            refreshFileList();
            return true;
        }

        return false;
    }

    private boolean isInSelection() {
        return mCheckedFileNameList.size() > 0;
    }

    /**
     * 根据给定的路径和文件名拼出绝对路径名
     *
     * @param path     路径
     * @param fileName 文件名
     */
    private String getAbsoluteName(String path, String fileName) {
        // Keeps a double slash out of the path: "/" with "sdcard" gives "/sdcard", while "/sdcard"
        // with "a.txt" gives "/sdcard/a.txt".
        return path.equals("/") ? (path + fileName) : (path + File.separator + fileName);
    }

    /**
     * Sets both the root and the current path to the same value.
     */
    private void setRootPath(String path) {
        mRoot = path;
        mCurrentPath = path;
    }

    private void initNaivgationBar() {
        mTvCurPath = (TextView) getViewById(R.id.tvCurPath);
        mSvDropDownList = (ScrollView) getViewById(R.id.svDropDownList);
        mLlDropDownList = (LinearLayout) getViewById(R.id.llDropDownList);
        mIvBackUpLevel = (ImageView) getViewById(R.id.ivBackUpLevel);
    }

    private void updateNavigationPane() {
        // At the root both the up arrow and the drop-down arrow are hidden.
        mIvBackUpLevel.setVisibility(mRoot.equals(mCurrentPath) ? View.INVISIBLE : View.VISIBLE);
        mTvCurPath.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                mRoot.equals(mCurrentPath) ? 0 : R.drawable.file_explorer_path_arrow_down, 0);
        mTvCurPath.setText(mCurrentPath);
    }

    private void showDropdownNavigation(boolean show) {
        mSvDropDownList.setVisibility(show ? View.VISIBLE : View.GONE);
        // The arrow points up while the drop-down is open and down while it is closed.
        mTvCurPath.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, mSvDropDownList.getVisibility() == View.VISIBLE ? R.drawable.file_explorer_path_arrow_up : R.drawable.file_explorer_path_arrow_down, 0);
    }


    private View getViewById(int resId) {
        return mRootView.findViewById(resId);
    }

    private void initView() {
        initNaivgationBar();
        mLvFileList = (ListView) getViewById(R.id.lvFileList);
        mBtnSendFiles = (Button) getViewById(R.id.btnSendFiles);
        mTvCheckSize = (TextView) getViewById(R.id.tvCheckSize);
        Toolbar toolbar = (Toolbar) getViewById(R.id.toolbar);
        toolbar.setTitle(R.string.file_explorer_action_bar_title_file_pick);
        // A host that implements FileExplorerInterface receives the toolbar.
        if (getActivity() instanceof FileExplorerInterface) {
            ((FileExplorerInterface) getActivity()).setToolbar(toolbar);
        }
        // Flags come from setArguments, so they only take effect if set before the view is
        // created.
        if (!mShowBottomInfo) {
            getViewById(R.id.rlBottomInfo).setVisibility(View.GONE);
        }
        if (!mShowHead) {
            getViewById(R.id.appbar).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.file_explorer_fragment_file_explorer, container, false);
        mFileSortHelper = new FileSortHelper();
        initView();
        getIntentData();
        initData();
        initEvent();
        return mRootView;
    }

    /**
     * 点击列表动作
     */
    private void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        // An out-of-range position gives null and the tap is ignored.
        FileExplorerInfo item = getItem(position);
        showDropdownNavigation(false);
        if (item == null) {
            return;
        }
        // Any name containing ".rc", file or folder, is refused with a warning.
        if (item.fileName.contains(".rc")) {
            ToastUtils.display(getActivity(), R.string.file_explorer_upload_warning);
            return;
        }
        if (!item.IsDir) {
            // Files with no dot in their name cannot be checked.
            if (!item.fileName.contains(".")) {
                ToastUtils.display(getActivity(), R.string.file_explorer_file_without_ext);
                return;
            }
            // Unchecking is always allowed. Checking is refused with a toast when nine files are
            // already checked, when the file is empty, or when it exceeds 209715200 bytes (200
            // MB). After each change the listener gets the current list.
            boolean oldValue = item.Selected;
            if (oldValue) {
                mCheckedFileSize -= item.fileSize;
                mCheckedFileNameList.remove(item);
                if (mOnCheckFileChange != null) {
                    mOnCheckFileChange.onChange(mCheckedFileNameList);
                }
            } else {
                // 上传文件个数达到最大数量
                if (mCheckedFileNameList.size() >= MAX_UPLOAD_FILES) {
                    ToastUtils.display(getActivity(), R.string.file_explorer_upload_max);
                    return;
                }
                if (item.fileSize == 0) {
                    ToastUtils.display(getActivity(), R.string.file_explorer_file_zero);
                    return;
                }
                if (item.fileSize > MAX_UPLOAD_SIZE) {
                    ToastUtils.display(getActivity(), R.string.file_explorer_file_max);
                    return;
                }
                mCheckedFileSize += item.fileSize;
                mCheckedFileNameList.add(item);
                if (mOnCheckFileChange != null) {
                    mOnCheckFileChange.onChange(mCheckedFileNameList);
                }
            }
            mTvCheckSize.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileExplorerUtil.convertStorage(mCheckedFileSize)));
            // The flag is flipped only after all checks pass, so a refused file stays unchecked.
            item.Selected = !oldValue;
            mAdapter.notifyDataSetChanged();
        } else {
            // Opening a folder builds its full path from the current one and lists it.
            mCurrentPath = getAbsoluteName(mCurrentPath, item.fileName);
            refreshFileList();
        }
    }

    private FileExplorerInfo getItem(int position) {
        // Valid positions run from 0 to size - 1 inclusive.
        if (position >= 0 && position <= mFileNameList.size() - 1)
            return mFileNameList.get(position);

        return null;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null here.
        mShowBottomInfo = args.getBoolean(PARAM_SHOW_BOTTOM_INFO, true);
        mShowHead = args.getBoolean(PARAM_SHOW_HEAD, true);
    }

    @Override
    public void onDestroy() {
        // Drops the lists, listener and paths when the fragment is destroyed.
        mFileSortHelper = null;
        mActivity = null;
        if (mFileNameList != null) {
            mFileNameList.clear();
            mFileNameList = null;
        }
        if (mScrollPositionList != null) {
            mScrollPositionList.clear();
            mScrollPositionList = null;
        }
        if (mCheckedFileNameList != null) {
            mCheckedFileNameList.clear();
            mCheckedFileNameList = null;
        }
        mOnCheckFileChange = null;
        mAdapter = null;
        mCurrentPath = null;
        mRoot = null;
        mPreviousPath = null;
        super.onDestroy();
    }

    /**
     * One stack entry: a parent path and the first visible row saved for it.
     */
    private static class PathScrollPositionItem {
        String path;
        int pos;

        PathScrollPositionItem(String path, int pos) {
            this.path = path;
            this.pos = pos;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The listener is called with the live checked list after each check or uncheck.
     */
    public void setOnCheckFileChange(OnCheckFileChange OnCheckFileChange) {
        this.mOnCheckFileChange = OnCheckFileChange;
    }

    public interface OnCheckFileChange {
        void onChange(ArrayList<FileExplorerInfo> checked);
    }

    /**
     * For the host's back handling: returns true when back was used up (drop-down closed or moved
     * up a level) and false at the root.
     */
    public boolean onBack() {
        return onBackPressed();
    }

    /**
     * Paths of the checked files, in the order they were checked.
     */
    public ArrayList<String> getCheckedPath() {
        ArrayList<String> list = new ArrayList<>();
        for (FileExplorerInfo i : mCheckedFileNameList) {
            list.add(i.filePath);
        }
        return list;
    }

    private boolean onBackPressed() {
        // An open drop-down is closed first, without changing folder.
        if (mSvDropDownList.getVisibility() == View.VISIBLE) {
            mSvDropDownList.setVisibility(View.GONE);
            return true;
        }
        if (!doBackUpLevel()) {
            return false;
        }
        return true;
    }

    public interface FileExplorerInterface {
        void setToolbar(Toolbar toolbar);
    }
}
