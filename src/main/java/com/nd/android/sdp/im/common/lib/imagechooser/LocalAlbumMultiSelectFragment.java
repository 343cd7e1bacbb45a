/*
 * Lets the user pick several local images, grouped by folder, or take a new photo, and returns the
 * chosen file paths to the host activity. onStart queries MediaStore on a ProgressTask, groups
 * rows by directory into SortedMediaFiles and hands them to LocalImageController; while the
 * fragment is resumed it is registered as that controller's Observer, and update() schedules
 * updateUI, which rebuilds the recent grid, album list and open album grid on the UI thread. Every
 * toggle goes through an adapter's setSelect, which checks limits in isInValid and keeps the
 * shared mlistSelectedFile, the footer thumbnail strip and the finish button in step. The host
 * must implement FragmentInteraction, and onViewCreated loads settings from arguments or saved
 * state before calling initComponent, initComponentValue and initEvent in that order.
 */
package com.nd.android.sdp.im.common.lib.imagechooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.R;
import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalAlbumMultiSelectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, Observer
{
    private static final String TAG = "LocalAlbumMultiSelect";
    /**
     * Cap on mListRecent including the camera entry at index 0, so the recent grid shows the
     * camera cell plus at most 7 images.
     */
    private static final int    MAX_RECENT_COUNT = 8;
    /**
     * Default selection cap, used when the arguments carry no KEY_MAX_SELECT_COUNT.
     */
    private static final int MAX_NORMAL_SELECT_COUNT = 9;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; compared with File.length() in isInValid, and only when
     * mIsLimitImageSize is true.
     */
    private static final int MAX_NORMAL_IMAGE_SIZE = 5 * 1024 * 1024;
    /**
     * Bundle key for photoUri, so the camera output file can be found again if the fragment is
     * recreated while the camera app is open.
     */
    private static final String STATE_PARAM_URI        = "uri";
    
    private GridView                 mGridViewRecent;
    private GridView                 mGridViewSelectMore;

    /**
     * Read once in initComponent and used only to size the recent grid's height.
     */
    protected int                    mScreenWidth;

    private LinearLayout             mLayoutLocalAlubm;
    private LinearLayout             mLayoutSelectMore;

    private ListView                 m_lvLocalAlbum;
    private AlbumListAdapter         m_alAdapter;

    /**
     * Maps each position to the last view getView returned for it; setSelect reads the Holder from
     * here to update the overlay of the tapped cell.
     */
    private Map<Integer, View>       mMapRecent;
    /**
     * Same role as mMapRecent for the album grid; getView removes a recycled view's old entry so a
     * view is not found under a position it no longer shows.
     */
    private Map<Integer, View>       mMapSelectMore;
    /**
     * Keyed by directory path with its trailing slash; filled on the background thread in onStart
     * and cleared at the start of every scan.
     */
    private HashMap<String, SortedMediaFiles> mmapAlbumList;

    private HeadGridViewAdapter      mHeadGridViewAdapter;
    private SelectMoreGridViewAdapter mSelectMoreGridViewAdapter;

    private LinearLayout             mllHead; // 最近图片区域的布局

    private ArrayList<SortedMediaFiles> mListAlbum; // 包含有多少个相册
    private ArrayList<FileInfo>      mListRecent; // "最近"的图片列表
    private ArrayList<FileInfo>      mListSelectMore; // 点击相册之后，该相册内的图片列表

    /**
     * Shared by both adapters, the footer strip, the finish button, saved state and the result;
     * entries keep the order in which they were selected.
     */
    private ArrayList<FileInfo>      mlistSelectedFile; // 已选的图片列表

    /**
     * Set in onAttach; initComponent reads the footer visibility from it.
     */
    private FragmentInteraction mInteraction;
    /**
     * Receives the new selection count from triggerCheckChange after each add, remove or clear.
     */
    public OnCheckImageChange mOnCheckImageChange;
    private LayoutInflater                 mLayoutInflater;
 // for SelectedPreview
    private static final int                  FOOT_PHOTO_MARING         = 4;
    /**
     * Footer thumbnails are 40 x 40 dip squares, converted to pixels with Utils.dip2px.
     */
    private static final int                  FOOT_COLUMN_WIDTH         = 40;
    /**
     * Every footer thumbnail gets this same id; onClick uses it to tell thumbnails from the finish
     * button and then reads the path from the view's tag.
     */
    private static final int                  FOOT_IMAGEVIEW_ID         = 0;
    LinearLayout                              layoutSelectedPreview;
    /**
     * Each entry is a one-key map from path to its footer ImageView, in the order thumbnails were
     * added.
     */
    ArrayList<HashMap<String, ImageView>>     listFootImageView;
    private Button                            m_btnFinish;
    /**
     * Built in onAttach; RGB_565 halves memory per pixel against ARGB_8888, and white is shown
     * while loading, for empty URIs and on failure.
     */
    private DisplayImageOptions mAvoidOOMOptions;

    /**
     * Set when the camera is launched or restored in onViewStateRestored; onActivityResult acts
     * only when it is non-null.
     */
    private Uri photoUri = null;
    private File mCameraFile = null;
    
    //update ui
    private ExecutorService                   mUpdateUI         = Executors.newSingleThreadExecutor();
    /**
     * Created on the first fallback search and reused when the service must be started again.
     */
    private Intent mIntentService = null;
    
    private boolean                           mIsLimitImageSize = false;
    private int                               mMaxImageSize     = MAX_NORMAL_IMAGE_SIZE;
    private boolean mIsCameraEnable = true;
    /**
     * Compared with the selection size in isInValid and before launching the camera.
     */
    private int                               mMaxSelectCount   = MAX_NORMAL_SELECT_COUNT;
    
    //前景图片尺寸限制
    public static final String KEY_LIMIT_FILE_SIZE = "limit_file_size";
    public static final String KEY_LIMIT_MAX_WIDTH = "limitMaxWidth";
    public static final String KEY_LIMIT_MAX_HEIGHT = "limitMaxHeight";
    public static final String KEY_LIMIT_MIN_WIDTH = "limitMinWidth";
    public static final String KEY_LIMIT_MIN_HEIGHT = "limitMinHeight";
    /**
     * The four dimension limits and mLimitFileSize default to 0, which leaves the matching clause
     * out of getSelectionArgs.
     */
    private int mLimitMaxWidth;
    private int mLimitMaxHeight;
    private int mLimitMinWidth;
    private int mLimitMinHeight;
    private int mLimitFileSize;
    
    private static final String KEY_LIST_SELECT = "list_select";
    //设置参数中需要用到的key
    public static final String KEY_MAX_IMAGE_SIZE = "maxImageSize";
    public static final String KEY_IS_LIMIT_IMAGE_SIZE = "isLimitImageSize";
    public static final String KE_LIMIT_IMAGE_SIZE_HINT_ID = "limitImageSizeHintId";
    public static final String KEY_IS_CAMERA_ENABLE = "isCameraEnable";
    public static final String KEY_MAX_SELECT_COUNT = "maxSelectCount";
    public static final String KEY_CAMERA_UNABLE_HINT_ID = "cameraUnableHintId";
    public static final String KEY_IMAGE_PATH = "imagePaths";
    public static final String KEY_TITLE_BACKGROUND_RESOURCE = "title_color_res";
    public static final String KEY_TITLE_BACKGROUND_COLOR = "title_background_color";
    public static final String KEY_TITLE_TEXT_COLOR = "titleTextColor";
    public static final String KEY_THEME = "theme";
    /**
     * Extra name on the result intent; its value is an ArrayList<String> of the selected paths.
     */
    public static final String RESULT_SELECTED_IMG = "RESULT_SELECTED_IMG"; 

    private int mLimitImageSizeHintId;
    private int mCameraUnableHintId;
    
    public LocalAlbumMultiSelectFragment() 
    {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Backs the recent grid: position 0 is the camera cell and positions 1 onward are images from
     * mListRecent.
     */
    class HeadGridViewAdapter extends BaseAdapter {
        class Holder
        {
            ImageView ivRecentItem;
            ImageView ivMask;
            ImageView ivClicked;

            Holder() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        /**
         * Parallel to mListRecent; null until initSelectState runs, and index 0 is never toggled
         * because setSelect rejects positions below 1.
         */
        private boolean[] mSelectState;

        HeadGridViewAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns 1 while mListRecent is empty so the camera cell still appears before media has
         * loaded; after a full load it returns 8.
         */
        @Override
        public int getCount() {
            int rst = mListRecent.size();
            return 0 == rst ? 1 : rst;
        }

        @Override
        public Object getItem(int position) {
            return (mListRecent == null || position >= mListRecent.size()) ? null
                    : mListRecent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Position 0 is always inflated anew instead of reusing convertView, so the camera cell
         * and the view recorded for position 0 are never a recycled image cell.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (null == convertView || position == 0) {
                convertView = mLayoutInflater.inflate(
                        R.layout.imcommon_recent, null);
                holder = new Holder();
                holder.ivRecentItem = (ImageView) convertView
                        .findViewById(R.id.iv_img);
                holder.ivMask = (ImageView) convertView
                        .findViewById(R.id.iv_selected_mask);
                holder.ivClicked = (ImageView) convertView
                        .findViewById(R.id.iv_clicked_to_select);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (position == 0) {
                holder.ivRecentItem
                        .setImageResource(R.drawable.imcommon_ic_camera_alt);
                holder.ivRecentItem.setScaleType(ImageView.ScaleType.CENTER);
            } else if (position < mListRecent.size()) {
                holder.ivRecentItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(
                        "file://" + mListRecent.get(position).mFilePathOrName,
                        holder.ivRecentItem, mAvoidOOMOptions, null);
            }
            // Overlays are touched only for image positions inside mSelectState; otherwise a
            // recycled view keeps whatever visibility it had.
            if (mSelectState != null && position > 0 && mSelectState.length > position) {
                if (mSelectState[position]) {
                    holder.ivMask.setVisibility(View.VISIBLE);
                    holder.ivClicked.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMask.setVisibility(View.GONE);
                    holder.ivClicked.setVisibility(View.GONE);
                }
            }
            mMapRecent.put(position, convertView);
            return convertView;
        }

        /**
         * Rebuilds the flags by matching every recent entry against mlistSelectedFile
         * case-insensitively; e.g. selected [/a/x.jpg] and recent [camera, /a/X.JPG, /a/y.jpg]
         * give [false, true, false].
         */
        public void initSelectState() {
            if (mListRecent != null) {
                mSelectState = new boolean[mListRecent.size()];
                for (int i = 0; i < mListRecent.size(); i++) {
                    for (FileInfo fi : mlistSelectedFile) {
                        if (fi.mFilePathOrName
                                .equalsIgnoreCase(mListRecent.get(i).mFilePathOrName)) {
                            mSelectState[i] = true;
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Toggles one recent image: rejects the camera and out-of-range positions, warns when the
         * file is gone, lets isInValid block a new selection, then flips the flag and updates
         * overlay, selection list and footer together.
         */
        public void setSelect(int position) {
            if (mSelectState == null
                    || position < 1
                    || position >= mSelectState.length) {
                return;
            }
            File file = new File(mListRecent.get(position).mFilePathOrName);
            if (!file.exists()) {
                Toast.makeText(getActivity(), R.string.imcommon_pic_is_deleted, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean state = mSelectState[position];
            if (isInValid(file, state)) {
                return;
            }
            // The toggle happens only when a Holder is found, so it relies on getView having
            // already recorded a view for this position in mMapRecent.
            Holder holder = (Holder)mMapRecent.get(position).getTag();
            if (null != holder) {
                mSelectState[position] = !state;
                if (mSelectState[position]) {
                    holder.ivMask.setVisibility(View.VISIBLE);
                    holder.ivClicked.setVisibility(View.VISIBLE);
                    // The file is added to the selection before addFootPhoto, which adds a
                    // thumbnail only when the list is non-empty.
                    mlistSelectedFile.add(mListRecent.get(position));
                    triggerCheckChange();
                    addFootPhoto(mListRecent.get(position).mFilePathOrName);
                } else {
                    holder.ivMask.setVisibility(View.GONE);
                    holder.ivClicked.setVisibility(View.GONE);
                    removeSeletedImg(mListRecent.get(position).mFilePathOrName);
                    delFootPhoto(mListRecent.get(position).mFilePathOrName);
                }
            }
        }

    } // end nested class HeadGridViewAdapter

    /**
     * Backs the album list: one row per SortedMediaFiles with the album's first file as cover;
     * getItem and getItemId return nothing useful, so clicks are resolved by position in
     * clickToSelectMore.
     */
    public class AlbumListAdapter extends BaseAdapter {
        /**
         * When false, rows show the default drawable instead of loading cover images.
         */
        private boolean mbDisplay = true;
        public AlbumListAdapter(Context context) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // Stays 0 until updateUI assigns mListAlbum.
            return (mListAlbum == null) ? 0 : mListAlbum.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.imcommon_item,
                        parent, false);
                holder.ivDemo = (ImageView) convertView
                        .findViewById(R.id.iv_demo);
                holder.tvDirName = (TextView) convertView
                        .findViewById(R.id.tv_dir_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (mListAlbum != null && position < mListAlbum.size()) {
                SortedMediaFiles currentFile = mListAlbum.get(position);
                if (currentFile != null) {
                    FileInfo ai = currentFile.getFirstFile();
                    if (ai != null) {
                        // Clears any background so only the loaded cover shows.
                        holder.ivDemo.setBackgroundResource(0);
                        if (mbDisplay) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + ai.mFilePathOrName,
                                    holder.ivDemo, mAvoidOOMOptions, null);
                        } else {
                            holder.ivDemo.setImageResource(R.drawable.imcommon_default);
                        }
                    } // end if ai != null
                    // Label is the directory name followed by the file count, e.g. name "Camera"
                    // with 12 files gives "Camera(12)".
                    holder.tvDirName.setText(currentFile.getDirName() + "("
                            + currentFile.getFilesCount() + ")");
                } // end if currentFile != null
            } // end if mListAlbum != null
            return convertView;
        }

        public final class ViewHolder {
            public ImageView ivDemo;
            public TextView tvDirName;

            public ViewHolder() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        public void setDisplay(boolean display) {
            mbDisplay = display;
        }
    } // end nested class AlbumListAdapter

    // nested class SelectMore GridView adapter
    class SelectMoreGridViewAdapter extends BaseAdapter {
        class Holder
        {
            ImageView ivMoreItems;
            ImageView ivSelectedMask;
            ImageView ivClicked;

            Holder() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        /**
         * Index in mListAlbum of the open album; set by clickToSelectMore and read by
         * getSelectMoreList when refreshing.
         */
        private int mCurrentAlbumPosi;
        /**
         * Parallel to mListSelectMore with no camera offset, so position 0 is a real image here.
         */
        private boolean[] mSelectState;
        /**
         * When false, cells keep the default drawable instead of loading the image.
         */
        private boolean mbDisplay = true;

        SelectMoreGridViewAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return (mListSelectMore == null) ? 0 :  mListSelectMore.size();
        }

        @Override
        public Object getItem(int position) {
            return (mListSelectMore == null || position >= mListSelectMore
                    .size()) ? null : mListSelectMore.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A reused view first loses its old map entry and gets the default drawable, so the
         * previous picture is not shown while the new one loads.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
                // Removes one mapping whose value is this view, so mMapSelectMore never points the
                // old position at a cell that now shows another image.
                mMapSelectMore.values().remove(convertView);
                holder.ivMoreItems.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imcommon_default));
                
            } else {
                convertView = mLayoutInflater.inflate(R.layout.imcommon_recent, null);
                holder = new Holder();
                holder.ivMoreItems = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.ivSelectedMask = (ImageView) convertView.findViewById(R.id.iv_selected_mask);
                holder.ivClicked = (ImageView) convertView.findViewById(R.id.iv_clicked_to_select);
                holder.ivMoreItems.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.imcommon_default));
          
                convertView.setTag(holder);
            }
            if (mListSelectMore != null
                    && position < mListSelectMore.size()) {
                if (mbDisplay) {
                    ImageLoader.getInstance().displayImage(
                            "file://"
                                    + mListSelectMore.get(position)
                                            .mFilePathOrName,
                            holder.ivMoreItems, mAvoidOOMOptions, null);
                }
                
                if (mSelectState != null && position >= 0 && mSelectState.length > position) {
                    if (mSelectState[position]) {
                        holder.ivSelectedMask.setVisibility(View.VISIBLE);
                        holder.ivClicked.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivSelectedMask.setVisibility(View.GONE);
                        holder.ivClicked.setVisibility(View.GONE);
                    }
                }
            }
            // Records the latest view for this position for setSelect to update.
            mMapSelectMore.put(position, convertView);
            return convertView;
        }

        public int getCurrentAlbumPosi() {
            return mCurrentAlbumPosi;
        }

        /**
         * For each selected file, marks the first unmarked album entry with the same path,
         * ignoring case; two selected entries with one path therefore mark two matching positions
         * if the album has two.
         */
        public void initSelectState() {
            if (mListSelectMore != null) {
                mSelectState = new boolean[mListSelectMore.size()];
                for (FileInfo fi : mlistSelectedFile) {
                    for (int i = 0; i < mListSelectMore.size(); i++) {
                        if (fi.mFilePathOrName
                                .equalsIgnoreCase(mListSelectMore.get(i).mFilePathOrName)) {
                            if (!mSelectState[i]) {
                                mSelectState[i] = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        public void setCurrentAlbumPosi(int currentAlbumPosi) {
            mCurrentAlbumPosi = currentAlbumPosi;
        }

        public void setDisplay( boolean display) {
            mbDisplay = display;
        }

        /**
         * Toggles one album image with the same checks as the recent grid, but the flag flips even
         * when no cell is found; only the overlay update is skipped then.
         */
        public void setSelect(int position) {
            if (mSelectState == null
                    || position < 0
                    || position >= mSelectState.length) {
                return;
            }
            File file = new File(mListSelectMore.get(position).mFilePathOrName);
            if (!file.exists()) {
                Toast.makeText(getActivity(), R.string.imcommon_pic_is_deleted, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean state = mSelectState[position];
            if (isInValid(file, state)) {
                return;
            }
            Holder holder;
            // Position 0 is taken from the grid's first child instead of the map, because a
            // GridView may call getView(0) several times for measuring, which can leave a
            // measurement-only view in mMapSelectMore for 0. The child is found relative to the
            // first visible position, so it is null when position 0 is scrolled out of view.
            View cell;
            if (position == 0) {
                cell = mGridViewSelectMore.getChildAt(position - mGridViewSelectMore.getFirstVisiblePosition());
            } else {
                cell = mMapSelectMore.get(position);
            }
            holder = (cell == null) ? null : (Holder) cell.getTag();
            mSelectState[position] = state ? false : true;
            if (mSelectState[position]) {
                // Added to the selection before the listener is told and before the footer
                // thumbnail is created.
                mlistSelectedFile.add(mListSelectMore.get(position));
                triggerCheckChange();
                if (null != holder) {
                    holder.ivSelectedMask.setVisibility(View.VISIBLE);
                    holder.ivClicked.setVisibility(View.VISIBLE);
                }
                addFootPhoto(mListSelectMore.get(position).mFilePathOrName);
            } else {
                removeSeletedImg(mListSelectMore.get(position).mFilePathOrName);
                if (null != holder) {
                    holder.ivSelectedMask.setVisibility(View.GONE);
                    holder.ivClicked.setVisibility(View.GONE);
                }
                delFootPhoto(mListSelectMore.get(position).mFilePathOrName);
            }
        }

    } // end nested class SelectMore GridView adapter

    private AbsListView.OnScrollListener scrollListener =  new AbsListView.OnScrollListener() 
    {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount)
        {
        }
    };
    /**
     * Looks up views in the fragment's own layout, so it works only after onCreateView has
     * returned a view.
     */
    private View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * 初始化所有变量
     */
    protected void initComponent() {
        mScreenWidth = getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        mMapRecent = new HashMap<Integer, View>();
        mMapSelectMore = new HashMap<Integer, View>();
        mmapAlbumList = new HashMap<String, SortedMediaFiles>();

        // the album list page
        mLayoutLocalAlubm = (LinearLayout) findViewById(R.id.layout_local_album);

        // the head part of firs page
        mHeadGridViewAdapter = new HeadGridViewAdapter();
        mListRecent = new ArrayList<FileInfo>(); 
        mllHead = (LinearLayout) this.mLayoutInflater.inflate(
                R.layout.imcommon_recent_grid, null);
        mGridViewRecent = (GridView) mllHead.findViewById(R.id.grid_recent);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mGridViewRecent.getLayoutParams();
        // Height is half the screen width plus 5 pixels, e.g. a 1080-pixel-wide screen gives 545.
        linearParams.height = mScreenWidth / 2 + 5;
        mGridViewRecent.setLayoutParams(linearParams);
        // end  the head part of firs page
        
        m_lvLocalAlbum = (ListView) findViewById(R.id.lv_local_album);
        m_lvLocalAlbum.setCacheColorHint(Color.TRANSPARENT);

        // the second page
        mLayoutSelectMore = (LinearLayout) findViewById(R.id.layout_select_more);
        mGridViewSelectMore = (GridView) findViewById(R.id.grid_select_more);
        mSelectMoreGridViewAdapter = new SelectMoreGridViewAdapter();
        mListSelectMore = new ArrayList<FileInfo>();
        // end the second page

        // bottompart shared by the above two pages
        layoutSelectedPreview = (LinearLayout) findViewById(R.id.layout_selected_preview);
        m_btnFinish = (Button) findViewById(R.id.btn_finish);
        
        // The host decides whether the footer with preview strip and finish button is shown.
        findViewById(R.id.layout_foot).setVisibility(mInteraction.getBottomVisibility());
    }

    // for SelectedPreview
    private void addFootPhoto(final String photoPath) {
        setFinishBtnText();
        if (mlistSelectedFile.size() <= 0) {
            return;
        }
        ImageView im = new ImageView(getActivity());
        im.setId(FOOT_IMAGEVIEW_ID);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                Utils.dip2px(getActivity(), FOOT_COLUMN_WIDTH),
                Utils.dip2px(getActivity(), FOOT_COLUMN_WIDTH));
        im.setLayoutParams(layoutParams);
        im.setTag(photoPath);
        // The margins change the same params object already set on the view, so they apply at the
        // next layout.
        layoutParams.setMargins(FOOT_PHOTO_MARING, 0, FOOT_PHOTO_MARING, 0);
        im.setAdjustViewBounds(true);
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        im.setOnClickListener(this);
        layoutSelectedPreview.addView(im);
        HashMap<String, ImageView> map = new  HashMap<String, ImageView>();
        map.put(photoPath, im);
        // The path is kept both as the map key and as the view tag, which onClick reads back.
        listFootImageView.add(map);
        
        ImageLoader.getInstance().displayImage(
                        "file://" + photoPath,
                        im, mAvoidOOMOptions, null);
    }

    /**
     * Removes the first thumbnail whose map key equals the path exactly; callers remove the file
     * from the selection first so the button shows the new count.
     */
    private void delFootPhoto(final String photoPath) {
        setFinishBtnText();
        
        for (int i = 0; i < listFootImageView.size(); i++) {
            if (listFootImageView.get(i).containsKey(photoPath)) {
                layoutSelectedPreview.removeView(listFootImageView.get(i)
                        .get(photoPath));
                listFootImageView.remove(i);
                break;
            }
        }
    }

    /**
     * 点击最近Grid中列表项执行的操作
     * 
     * @param position
     */
    private void clickRecent(int position) {
        if (position == 0) {
            //拍照功能
            try {
                if (!mIsCameraEnable) {
                    Toast.makeText(getActivity(), mCameraUnableHintId, Toast.LENGTH_LONG).show();
                } else if (mMaxSelectCount == mlistSelectedFile.size()){
                    Toast.makeText(getActivity(), R.string.imcommon_tweet_upload_images_limit, Toast.LENGTH_LONG).show();
                } else {
                    mCameraFile = new File(getSotrePath());
                    photoUri = Uri.fromFile(mCameraFile);
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera write the full image to mCameraFile; request
                    // code 0 is the one onActivityResult checks.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 0);
                }
            } catch (Exception e) {
                // Failures such as no activity handling ACTION_IMAGE_CAPTURE are logged here
                // instead of reaching the caller.
                Log.v(TAG, e.getMessage());
            }
        } else {
            mHeadGridViewAdapter.setSelect(position);
        }
    }

    /**
     * Returns true to block a change; only selecting (state false) is checked, deselecting is
     * never blocked. E.g. with cap 9 and 9 selected it blocks; with the limit on, a 6,000,000-byte
     * file exceeds 5,242,880 and is blocked.
     */
    private boolean isInValid(File file, boolean state) {
        if (!state) {
            if (mMaxSelectCount <= mlistSelectedFile.size()) {
                Toast.makeText(getActivity(), R.string.imcommon_tweet_upload_images_limit, Toast.LENGTH_LONG).show();
                return true;
            } else if (mIsLimitImageSize && file.length() > mMaxImageSize) {
                Toast.makeText(getActivity(), mLimitImageSizeHintId, Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds <external storage>/DCIM/Camera/IMG_<yyyyMMdd_HHmmss>.jpg from the current time,
     * creating the folder first; two captures in one second get the same name.
     */
    private String getSotrePath() {
        Time t=new Time();
        t.setToNow(); // 取得系统时间。
        final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera/"; // 目录
        File file = new File(rootPath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return rootPath + "IMG_" + t.format("%Y%m%d_%H%M%S") + ".jpg";
    }

    /**
     * 点击二级图片目录中列表项执行的操作
     * 
     * @param position
     */
    private void clickToSelectMore(int position) {
        // position 0 is the list header
        if (position < 1
                || position + 1 > mListAlbum.size() + 1) {
            return;
        }
        SortedMediaFiles currentFile = mListAlbum.get(position - 1);
        if (currentFile != null) {
            setActivityTitle(currentFile.getDirName());
            
            mLayoutLocalAlubm.setVisibility(View.GONE);
            mLayoutSelectMore.setVisibility(View.VISIBLE);
            // The grid's list is refilled, then the album index and selection flags are set before
            // notifyDataSetChanged so the first draw shows the right overlays.
            mListSelectMore.clear();
            List<FileInfo> listFiles = currentFile.getFilesList();
            if (listFiles != null) {

                for (FileInfo fi : listFiles) {
                    mListSelectMore.add(fi);
                }

            }
            mSelectMoreGridViewAdapter
                    .setCurrentAlbumPosi(position - 1);
            mSelectMoreGridViewAdapter.initSelectState();
            mSelectMoreGridViewAdapter.setDisplay(true);
            mSelectMoreGridViewAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Attaches adapters and listeners, then rebuilds footer thumbnails for files already selected
     * from arguments or saved state.
     */
    protected  void initComponentValue() {
        setActivityTitle(R.string.imcommon_imagechooser_aty_title);
        // fill mGridViewRecent with adapter
        mGridViewRecent.setAdapter(mHeadGridViewAdapter);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        m_lvLocalAlbum.addHeaderView(mllHead);// 把head部分布局进去
        // set the adapter of the album list
        m_alAdapter = new AlbumListAdapter(getActivity());
        m_lvLocalAlbum.setAdapter(m_alAdapter);

        m_lvLocalAlbum.setOnScrollListener(scrollListener);
        mGridViewSelectMore.setAdapter(mSelectMoreGridViewAdapter);
        mGridViewSelectMore.setOnScrollListener(scrollListener);
        
        for (int i = 0; i < mlistSelectedFile.size(); i ++) {
            addFootPhoto(mlistSelectedFile.get(i).mFilePathOrName);
        }
    }

    /**
     * This fragment handles all item clicks; onItemClick tells the three views apart by their ids.
     */
    protected void initEvent() {
        m_btnFinish.setOnClickListener(this);
        m_lvLocalAlbum.setOnItemClickListener(this);
        mGridViewRecent.setOnItemClickListener(this);
        mGridViewSelectMore.setOnItemClickListener(this);
    }

    /**
     * Request code 0 is the camera launch from clickRecent; the result code is not read, success
     * is judged by mCameraFile existing. The new file is sent to the media scanner, added to the
     * selection, and the whole selection is returned at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (null != photoUri) {
                try {
                    if (mCameraFile.exists())
                    {   
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(mCameraFile);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        FileInfo fInfo = new FileInfo();
                        fInfo.mFilePathOrName = mCameraFile.getAbsolutePath();
                        mlistSelectedFile.add(fInfo);
                        
                        triggerCheckChange();
                        doFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }   
        }
    }

    /**
     * The host activity must implement FragmentInteraction or an IllegalArgumentException is
     * thrown; the image loader is set up here so it is ready before any adapter draws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException();
        }
        mInteraction = (FragmentInteraction) activity;
        
        mAvoidOOMOptions = new DisplayImageOptions.Builder()
        .showStubImage(android.R.color.white)
        .showImageForEmptyUri(android.R.color.white)
        .showImageOnFail(android.R.color.white)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
        
        initImageLoader(activity.getApplicationContext());
    }

    /**
     * Footer thumbnails share FOOT_IMAGEVIEW_ID, and their tag holds the photo path to deselect.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_finish) {
            doFinish();
        } else if (viewId == FOOT_IMAGEVIEW_ID) {
            disselectFoot((String)v.getTag());
        }
    }
    
    /**
     * Inflates through a ContextThemeWrapper with the theme from KEY_THEME (default
     * ImageChooseDefaultStyle); mLayoutInflater is reused by initComponent and the adapters so
     * every view gets that theme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
    {   
        Bundle bd = getArguments();
        int theme = bd.getInt(KEY_THEME, R.style.ImageChooseDefaultStyle);
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getActivity(), theme);
        mLayoutInflater = LayoutInflater.from(contextWrapper);
        
        View view = mLayoutInflater.inflate(R.layout.imcommon_multi_select, container, false);
        return view;
    }
    
    @Override
    public void onDestroy() {
        // Drops the media data held by the shared LocalImageController when the fragment is
        // destroyed.
        LocalImageController.getInstance().clearLocalMedia();
        super.onDestroy();
    }
    
    /**
     * For the album list, the position counts the header view, which clickToSelectMore subtracts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        int viewId = parent.getId();
        if (viewId == R.id.grid_recent) {
            clickRecent(position);
        } else if (viewId == R.id.lv_local_album) {
            clickToSelectMore(position);
        } else if (viewId == R.id.grid_select_more) {
            mSelectMoreGridViewAdapter.setSelect(position);
        }
    }

    /**
     * Not a framework callback; the host must forward key events. Back on an album page returns to
     * the main page and reports true; on the main page it clears the selection and reports false
     * so the host handles back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            isHandled = switchView();
            break;
        default:
            isHandled = false;
            break;
        }
        return isHandled;
    }

    @Override
    public void onPause() {
        // Updates are received only between onResume and onPause.
        LocalImageController.getInstance().delObserver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        LocalImageController.getInstance().addObserver(this);
        super.onResume();
    }

    /**
     * Saves the selection and every setting, so the restore path in onViewCreated needs no
     * arguments; the camera URI is saved only once the camera has been launched.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_LIST_SELECT, mlistSelectedFile);
        
        outState.putBoolean(KEY_IS_LIMIT_IMAGE_SIZE, mIsLimitImageSize);
        outState.putBoolean(KEY_IS_CAMERA_ENABLE, mIsCameraEnable);
        outState.putInt(KEY_MAX_SELECT_COUNT, mMaxSelectCount);
        outState.putInt(KEY_MAX_IMAGE_SIZE, mMaxImageSize);
        outState.putInt(KE_LIMIT_IMAGE_SIZE_HINT_ID, mLimitImageSizeHintId);
        outState.putInt(KEY_CAMERA_UNABLE_HINT_ID, mCameraUnableHintId);
        
        outState.putInt(KEY_LIMIT_MAX_HEIGHT, mLimitMaxHeight);
        outState.putInt(KEY_LIMIT_MAX_WIDTH, mLimitMaxWidth);
        outState.putInt(KEY_LIMIT_MIN_HEIGHT, mLimitMinHeight);
        outState.putInt(KEY_LIMIT_MIN_WIDTH, mLimitMinWidth);
        outState.putInt(KEY_LIMIT_FILE_SIZE, mLimitFileSize);
        if (photoUri != null) {
            outState.putString(STATE_PARAM_URI, photoUri.toString());
        }
    }
    
    /**
     * Each start rescans MediaStore on a ProgressTask showing a loading message; doInBackground
     * returns 0 on success and 1 when any exception is thrown.
     */
    @Override
    public void onStart() {
        ProgressTask task = new ProgressTask(getActivity(), R.string.imcommon_loading) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Integer doInBackground(Void... params) {
                Cursor cursor = null;
                try {  
                    // Cleared first so repeated onStart calls do not add the same files twice.
                    mmapAlbumList.clear();   //set null dir befor find dirs of media
                    String[] projection = {
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT,
                            MediaStore.Images.Media.DATE_TAKEN };
                    ContentResolver cr = getActivity().getContentResolver();
                    // matching the condition
                    String selectionStr = getSelectionArgs();
                    cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selectionStr, null, null);
                    if (cursor != null) 
                    {
                        while (cursor.moveToNext()) 
                        {
                            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            long dataTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                            // Rows without positive width and height are skipped.
                            if (width <= 0 || height <= 0)
                            {
                                continue;
                            }
                            String dirPath = getImageDirName(path);//当前遍历的图片对应的文件夹路径
                            // The first image of a folder creates its album entry; if the folder
                            // checks fail nothing is stored, so they run again for each later
                            // image in that folder.
                            if (!mmapAlbumList.containsKey(dirPath)) 
                            {
                                File dir = new File(dirPath);//dir为当前图片对应的文件夹
                                if (!dir.isDirectory()) 
                                { // 若文件夹不存在
                                    continue;
                                }
                                // Folders whose path contains "/." are skipped, e.g.
                                // "/sdcard/.thumbnails/".
                                if (-1 != dirPath.indexOf("/.")) 
                                {
                                    continue;
                                }
                                FileInfo diFileInfo = new FileInfo();//存储文件夹信息
                                diFileInfo.mFilePathOrName = dir.getAbsolutePath();
                                SortedMediaFiles ma = new SortedMediaFiles();
                                ma.mDirInfo = diFileInfo;//设置文件夹信息
                                mmapAlbumList.put(dirPath, ma);//存储当前文件夹信息
                            }
                            SortedMediaFiles ma = mmapAlbumList.get(dirPath);
                            if(ma != null)
                            {
                                FileInfo fileInfo = new FileInfo();//存储文件信息
                                fileInfo.mFilePathOrName = path;
                                fileInfo.mLastModified = dataTaken;
                                fileInfo.mID = id;
                                ma.mDirInfo.mLastModified = Math.max(dataTaken, ma.mDirInfo.mLastModified);//设置文件夹信息最后修改时间为该文件夹内所有文件中最后修改时间的最大值
                                ma.addFile(fileInfo);//在相应文件夹项添加文件 到相应文件夹的文件列表
                            }      
                        } // END while (cursor.moveToNext())
                    }
                    // The controller's contents are replaced with this scan's albums.
                    LocalImageController.getInstance().clearLocalMedia();
                    for (Map.Entry<String, SortedMediaFiles> entry : mmapAlbumList.entrySet())
                    {
                        LocalImageController.getInstance().addMediaFile(entry.getValue());
                    }
                    return 0;
                } catch (Exception e) {
                    return 1;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            
            // Keeps the trailing slash: "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera/";
            // a path with no slash gives "", and a null path throws, which doInBackground turns
            // into result 1.
            public String getImageDirName(String path) {
                return path.substring(0, path.lastIndexOf('/')+1);
            }

            @Override
            protected void doSuccess() {
                // Observers, including this fragment while resumed, then rebuild their lists
                // through update().
                LocalImageController.getInstance().notifyObservers();
            }
            @Override
            protected void doFail(int errorCode) {
                // When the query fails, scanning falls back to ImageSearchService.
                startServiceToSearch();
            }
            
        };
        task.execute();
        super.onStart();
    }
    
    /**
     * Settings and the selection list must exist before initComponentValue adds footer thumbnails,
     * hence this order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) view.findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View arg0) {
                        // On an album page the navigation button goes back to the main page;
                        // otherwise switchView clears the selection and the activity finishes.
                        if (!switchView()) {
                            getActivity().finish();
                        }
                    }
                });
        
        mLimitImageSizeHintId = R.string.imcommon_limit_image_size;
        mCameraUnableHintId = R.string.imcommon_camera_unable_hint;
        listFootImageView = new ArrayList<HashMap<String, ImageView>>();
        mlistSelectedFile = new ArrayList<FileInfo>();
        // Saved state wins over arguments, so a recreated fragment keeps the user's current
        // selection.
        if (savedInstanceState != null) {
            //屏幕旋转回复数据
            mlistSelectedFile = savedInstanceState.getParcelableArrayList(KEY_LIST_SELECT);      
            mIsLimitImageSize = savedInstanceState.getBoolean(KEY_IS_LIMIT_IMAGE_SIZE);
            mIsCameraEnable= savedInstanceState.getBoolean(KEY_IS_CAMERA_ENABLE);
            mMaxSelectCount = savedInstanceState.getInt(KEY_MAX_SELECT_COUNT);
            mMaxImageSize = savedInstanceState.getInt(KEY_MAX_IMAGE_SIZE);
            mLimitImageSizeHintId = savedInstanceState.getInt(KE_LIMIT_IMAGE_SIZE_HINT_ID);
            mCameraUnableHintId = savedInstanceState.getInt(KEY_CAMERA_UNABLE_HINT_ID);
            mLimitMaxHeight = savedInstanceState.getInt(KEY_LIMIT_MAX_HEIGHT);
            mLimitMaxWidth = savedInstanceState.getInt(KEY_LIMIT_MAX_WIDTH);
            mLimitMinHeight = savedInstanceState.getInt(KEY_LIMIT_MIN_HEIGHT);
            mLimitMinWidth = savedInstanceState.getInt(KEY_LIMIT_MIN_WIDTH);
            mLimitFileSize = savedInstanceState.getInt(KEY_LIMIT_FILE_SIZE);
        } else {
            Bundle bd = getArguments();
            ArrayList<String> imagePaths = null;
            if (bd != null) {
                imagePaths = bd.getStringArrayList(KEY_IMAGE_PATH);
                mIsLimitImageSize = bd.getBoolean(KEY_IS_LIMIT_IMAGE_SIZE, false);
                mIsCameraEnable = bd.getBoolean(KEY_IS_CAMERA_ENABLE,true);
                mMaxSelectCount = bd.getInt(KEY_MAX_SELECT_COUNT, MAX_NORMAL_SELECT_COUNT);
                mMaxImageSize = bd.getInt(KEY_MAX_IMAGE_SIZE, MAX_NORMAL_IMAGE_SIZE);
                mLimitImageSizeHintId = bd.getInt(KE_LIMIT_IMAGE_SIZE_HINT_ID, R.string.imcommon_limit_image_size);
                mCameraUnableHintId = bd.getInt(KEY_CAMERA_UNABLE_HINT_ID, R.string.imcommon_camera_unable_hint);
                mLimitMaxHeight = bd.getInt(KEY_LIMIT_MAX_HEIGHT, 0);
                mLimitMaxWidth = bd.getInt(KEY_LIMIT_MAX_WIDTH, 0);
                mLimitMinHeight = bd.getInt(KEY_LIMIT_MIN_HEIGHT, 0);
                mLimitMinWidth = bd.getInt(KEY_LIMIT_MIN_WIDTH, 0);
                // getInt without a default gives 0 here, which disables the file size clause.
                mLimitFileSize = bd.getInt(KEY_LIMIT_FILE_SIZE);
                
                initStyle(bd);
            }
            
            // Preselected paths are added without the count and size checks of isInValid, and the
            // listener sees each new count.
            if (imagePaths != null && !imagePaths.isEmpty()) {
                for (String imagePath : imagePaths) {
                    FileInfo fInfo = new FileInfo();
                    fInfo.mFilePathOrName = imagePath;
                    mlistSelectedFile.add(fInfo);
                    triggerCheckChange();
                }
            }
        }
        initComponent();
        initComponentValue();
        initEvent();
    }
    
    /**
     * Restores the camera target after recreation; the file path is the URI string without its
     * 5-character "file:" prefix.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //Camera 拍照之后重建恢复拍照资源数据
        if (savedInstanceState != null) {
            String strUri = savedInstanceState.getString(STATE_PARAM_URI);
            if (!TextUtils.isEmpty(strUri)) {
                photoUri = Uri.parse(strUri);
                mCameraFile = new File(strUri.substring(5, strUri.length()));
            }
        }
        
    }
    
    /**
     * 单击完成响应
     */
    private void doFinish() {
        ArrayList<String> filename = new ArrayList<String>();
        for (FileInfo fi : mlistSelectedFile) {
            filename.add(fi.mFilePathOrName);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_SELECTED_IMG, filename);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
    
    /**
     * Prefers deselecting through the visible grid so its overlay and flags change too; when the
     * path is not selected in that grid, e.g. it belongs to another album, it is removed from the
     * list and footer directly.
     */
    private void disselectFoot(String photoPath) {
        if (mLayoutSelectMore.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mListSelectMore.size(); i++) {
                if (mListSelectMore.get(i).mFilePathOrName
                        .equalsIgnoreCase(photoPath)) {
                    if (mSelectMoreGridViewAdapter.mSelectState[i]) {
                        mSelectMoreGridViewAdapter.setSelect(i);
                        return;
                    }
                }
            }
        } else if (View.GONE == mLayoutSelectMore.getVisibility()) {
            // Starts at 1 to skip the camera entry of mListRecent.
            for (int i = 1; i < mListRecent.size(); i++) {
                if (mListRecent.get(i).mFilePathOrName
                        .equalsIgnoreCase(photoPath)) {
                    if (mHeadGridViewAdapter.mSelectState[i]) {
                        mHeadGridViewAdapter.setSelect(i);
                        return;
                    }
                }
            }
        }
        removeSeletedImg(photoPath);
        delFootPhoto(photoPath);
    }
    
    /**
     * Initializes the shared ImageLoader only once: thread priority NORM_PRIORITY - 2 = 3, a 400 *
     * 1024 = 409,600-byte LRU memory cache, and LIFO order so the most recently requested images
     * load first.
     */
    private static void initImageLoader(Context context) 
    {
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(400 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
                ImageLoader.getInstance().init(config);
            }
    }
    
    /**
     * Removes the first entry matching case-insensitively; the break is required because
     * continuing a for-each after remove would throw ConcurrentModificationException.
     */
    private void removeSeletedImg(String filename) {
        for (FileInfo fi : mlistSelectedFile) {
            if (fi.mFilePathOrName.compareToIgnoreCase(filename) == 0) {
                mlistSelectedFile.remove(fi);
                triggerCheckChange();
                break;
            }
        }
    }
    
    /**
     * Sets the fragment's own header title view, not the activity title.
     */
    private void setActivityTitle(int resId) {
        ((TextView) findViewById(R.id.header_text_title)).setText(resId);
    }
    
    private void setActivityTitle(String title) {
        ((TextView) findViewById(R.id.header_text_title)).setText(title);
    }
    
    /**
     * Disabled with no selection; otherwise shows the count against the cap, e.g. 3 of 9 gives
     * "<confirm text> (3/9)".
     */
    private void setFinishBtnText() {
        if (mlistSelectedFile == null || mlistSelectedFile.isEmpty()) {
            m_btnFinish.setText(R.string.imcommon_confirm);
            m_btnFinish.setEnabled(false);
        } else {
            m_btnFinish.setText(getString(R.string.imcommon_confirm) + " (" + mlistSelectedFile.size() + "/" + mMaxSelectCount + ")");
            m_btnFinish.setEnabled(true);
        }
    }
    
    /**
     * Fallback scan: warns when external storage is not mounted, and starts ImageSearchService
     * only if it is not already among the running services.
     */
    private void startServiceToSearch() {
        //对于SD卡未挂载的处理
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), R.string.imcommon_no_sd_card, Toast.LENGTH_LONG).show();
            return;
        }
        
        if (!isServiceRunning(getActivity(), ImageSearchService.class.getName())) {
            if (mIntentService == null) {
                mIntentService = new Intent(getActivity(), ImageSearchService.class);
                getActivity().startService(mIntentService);
            } else {
                getActivity().startService(mIntentService);
            }
        }
    }
    
    /**
     * Checks at most 30 running services by class name and returns false when none are reported.
     */
    private static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
        mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
        = activityManager.getRunningServices(30);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    
    /**
     * The media list is fetched on the single worker thread, and the lists and adapters are
     * rebuilt and updated on the UI thread through getView().post.
     */
    private void updateUI() {
        mUpdateUI.submit(new Runnable() 
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() 
            {
                final ArrayList<SortedMediaFiles> list = LocalImageController.getInstance().getMediaFiles();
                getView().post(new Runnable()
                {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // Recent list first, album grid only while it is open, then album list,
                        // footer cleanup for deleted files and button text.
                        getRecentList(list);
                        if(mLayoutSelectMore.getVisibility() == View.VISIBLE)
                        {
                            getSelectMoreList(list);
                        }
                        if (list != null) {
                            mListAlbum = list;
                        }
                        
                        mHeadGridViewAdapter.notifyDataSetChanged();
                        m_alAdapter.notifyDataSetChanged();
                        mSelectMoreGridViewAdapter.notifyDataSetChanged();
                        updateFootPhoto();
                        setFinishBtnText();
                    }    
                });
            }
        });
    }
    
    /**
     * Refills the open album grid only when the album count is unchanged, assuming the stored
     * index still names the same album; otherwise the grid is left empty.
     */
    private void getSelectMoreList(List<SortedMediaFiles> list)
    {
        mListSelectMore.clear();
        if(list != null && !list.isEmpty())
        {
            if(list.size() == mListAlbum.size())
            {
                if(mSelectMoreGridViewAdapter != null)
                {
                    SortedMediaFiles currentFile = list.get(mSelectMoreGridViewAdapter.getCurrentAlbumPosi());
                    List<FileInfo> listFiles = currentFile.getFilesList();
                    for (FileInfo fi : listFiles) 
                    {
                            mListSelectMore.add(fi);
                            // initSelectState runs after each added file; the last run, over the
                            // complete list, decides the final flags.
                            mSelectMoreGridViewAdapter.initSelectState();
                    }                      
                }
            }
        }
    }
    
    /**
     * Rebuilds the recent list as one empty FileInfo for the camera cell followed by files in
     * album order, stopping at 8 entries; e.g. albums of 5 and 4 files give camera, 5 files, then
     * 2 from the second album.
     */
    private void getRecentList(List<SortedMediaFiles> list)
    {
        mListRecent.clear();
        if(null != list && !list.isEmpty())
        {
            mListRecent.add(new FileInfo());
            for(SortedMediaFiles smf: list)
            {
                if(null != smf)
                {
                    List<FileInfo> listFiles = smf.getFilesList();
                    if(null != listFiles)
                    {
                        for (FileInfo fi : listFiles) 
                        {
                            mListRecent.add(fi);//将該文件添加到最近图片列表
                            if (MAX_RECENT_COUNT == mListRecent.size()) 
                            {
                                mHeadGridViewAdapter.initSelectState();
                                return;
                            }
                        }
                    }
                }
            }
            mHeadGridViewAdapter.initSelectState();
        }
    }
    
    /**
     * Drops thumbnails whose file no longer exists and removes them from the selection; i--
     * compensates for the shift after remove.
     */
    private void updateFootPhoto() {
        for (int i = 0; i < listFootImageView.size(); i++) {
            HashMap<?, ?> map = listFootImageView.get(i);
            // The path is cut from the key set's string form, e.g. "[/a/b.jpg]" splits on "[" into
            // "" and "/a/b.jpg]", then on "]" into "/a/b.jpg".
            String mapToArray[] = map.keySet().toString().split("\\[");
            String str[] = mapToArray[1].split("\\]");
            File file = new File(str[0]);
            if (!file.exists()) {
                layoutSelectedPreview.removeView(listFootImageView.get(i).get(str[0]));
                listFootImageView.remove(i);
                removeSeletedImg(str[0]);
                i--;
            }
        }
    }
    
    /**
     * Copies the selected paths in selection order.
     */
    public ArrayList<String> getSelectedMedias() {
        ArrayList<String> selectedFile = new ArrayList<String>();
        for (FileInfo fi : mlistSelectedFile) {
            selectedFile.add(fi.mFilePathOrName);
        }
        return selectedFile;
    }
    
    /**
     * Clears the open album's list in every case. From an album page it shows the main page with
     * refreshed recent overlays and returns true; from the main page it clears the selection and
     * returns false.
     */
    private boolean switchView() {
        mListSelectMore.clear();
        if (mLayoutSelectMore.getVisibility() == View.VISIBLE) {
            mLayoutLocalAlubm.setVisibility(View.VISIBLE);
            mLayoutSelectMore.setVisibility(View.GONE);
            mHeadGridViewAdapter.initSelectState();
            mHeadGridViewAdapter.notifyDataSetChanged();
            m_alAdapter.setDisplay(true);
            setActivityTitle(R.string.imcommon_imagechooser_aty_title);
            return true;
        } else if (View.GONE == mLayoutSelectMore.getVisibility()) {
            mlistSelectedFile.clear();
            
            triggerCheckChange();
            return false;
        } else {
            return false;
        }
    }
           
    
    /**
     * Starts with " 1 = 1 " so each limit can be appended as " and ...". E.g. max height 1920 and
     * min width 100 give " 1 = 1  and height <= 1920 and width >= 100"; values are ints written
     * straight into the string.
     */
    private String getSelectionArgs()
    {
        StringBuilder s = new StringBuilder(" 1 = 1 ");
            if (mLimitMaxHeight > 0) {
                s.append(" and ").append(MediaStore.MediaColumns.HEIGHT).append(" <= ").append(mLimitMaxHeight);
            }
            if (mLimitMinHeight > 0) {
                s.append(" and ").append(MediaStore.MediaColumns.HEIGHT).append(" >= ").append(mLimitMinHeight);
            }
            if (mLimitMaxWidth > 0) {
                s.append(" and ").append(MediaStore.MediaColumns.WIDTH).append(" <=  ").append(mLimitMaxWidth);
            }
            if (mLimitMinWidth > 0) {
                s.append(" and ").append(MediaStore.MediaColumns.WIDTH).append(" >= ").append(mLimitMinWidth);
            }
            if (mLimitFileSize > 0) {
                s.append(" and ").append(MediaStore.MediaColumns.SIZE).append(" <= ").append(mLimitFileSize);
            }
        return s.toString();
    }
    

    /**
     * Builds placeholder clauses for the first paramNum of four conditions in a fixed order; e.g.
     * paramNum 2 gives "height<=? and height>=?".
     */
    private StringBuilder getSelection(int paramNum)
    {
        StringBuilder s = new StringBuilder();
        if (paramNum > 0) {
            s.append(MediaStore.MediaColumns.HEIGHT).append("<=?");
        }
        if (paramNum > 1) {
            s.append(" and ").append(MediaStore.MediaColumns.HEIGHT).append(">=?");
        }
        if (paramNum > 2) {
            s.append(" and ").append(MediaStore.MediaColumns.WIDTH).append("<=?");
        }
        if (paramNum > 3) {
            s.append(" and ").append(MediaStore.MediaColumns.WIDTH).append(">=?");
        }
        return s;
    }
    
    /**
     * Observer callback from LocalImageController; both arguments are ignored and the lists are
     * reloaded from the controller.
     */
    @Override
    public void update(Observable observable, Object data) {
        updateUI();
    }
    
    /**
     * A background resource takes priority over a color string; Color.parseColor throws
     * IllegalArgumentException for strings it cannot parse. A text color of 0 counts as unset.
     */
    private void initStyle(Bundle bd) {
        final String colorValue = bd.getString(KEY_TITLE_BACKGROUND_COLOR);
        final int resId = bd.getInt(KEY_TITLE_BACKGROUND_RESOURCE, 0);
        final int textColor = bd.getInt(KEY_TITLE_TEXT_COLOR, 0);
        if (resId != 0) {
            findViewById(R.id.layout_header).setBackgroundResource(resId);
        } else if (!TextUtils.isEmpty(colorValue)) {
            findViewById(R.id.layout_header).setBackgroundColor(
                    Color.parseColor(colorValue));
        }

        if (textColor != 0) {
            ((TextView) findViewById(R.id.header_text_title))
                    .setTextColor(textColor);
        }

    }
    
    
    /**
     * Register before onViewCreated to also receive counts for preselected paths.
     */
    public void setOnCheckImageChange(OnCheckImageChange onCheckImageChange) {
        mOnCheckImageChange = onCheckImageChange;
    }

    /**
     * Called after the selection list changes, passing its new size.
     */
    private void triggerCheckChange() {
        if (mOnCheckImageChange != null) {
            mOnCheckImageChange.onChange(mlistSelectedFile.size());
        }
    }

    public interface OnCheckImageChange {
        void onChange(int count);
    }

    
    /**
     * Marker with no members, kept only in source, on getBottomVisibility's return type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }
    
    /**
     * The host activity must implement this; getBottomVisibility returns the View visibility
     * applied to the footer in initComponent.
     */
    public interface FragmentInteraction {
        public @Visibility int getBottomVisibility();   
    }
    
}
