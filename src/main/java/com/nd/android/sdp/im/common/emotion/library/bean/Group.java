/*
 * Models one tab of the emotion panel and lays its emotions out in pages of getRow() by
 * getColumn() cells. Emotions are kept twice: in an id-keyed map filled by addEmotion, and in an
 * array set through setEmotionArrays, which is the only one the paging methods read. getPageSize,
 * getPageCount and getEmotionCount turn that array into pages, getEmotion maps a page and cell to
 * an array slot, and getGridView uses all of them to inflate one page as table rows. Subclasses
 * supply the grid shape and may drop the delete key by overriding the paging methods. The array
 * must be set before getEmotion or getGridView is called.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.view.OnEmotionLongClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * A tab of the emotion panel: its emotions keyed by id, in pages of getRow() x getColumn() cells.
 * Small-emotion groups give the last cell of each page to the delete key.
 */
public abstract class Group implements Serializable {
    private static final long serialVersionUID = -2771347417735183113L;
    /**
     * Shared by every group's grid. Thumbnails are cached in memory and on disk, so flipping back
     * to a page does not reload them.
     */
    protected static DisplayImageOptions sDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).build();

    /**
     * Kept so callers can build icon and image paths for this group's emotions; the class has to
     * be Serializable because Group is.
     */
    protected IFileStragedy mFileStragedy;
    protected String mId;
    protected String mNormalImg;
    protected String mSelectedImg;
    protected int mType;
    protected String mExt;
    protected String mThumbExt;
    protected String mDirName;
    protected int mOrder;
    protected String mGroupTag;
    /**
     * Insertion-ordered, so iteration follows the order emotions were added; a repeated id
     * replaces the value but keeps its first position.
     */
    protected LinkedHashMap<String, Emotion> mEmotions = new LinkedHashMap<String, Emotion>();
    /**
     * The paging methods read only this array and never the map, so it must be kept in step with
     * it by whoever calls setEmotionArrays.
     */
    protected Emotion[] mEmotionArrays;

    public Group(IFileStragedy fileStragedy) {
        mFileStragedy = fileStragedy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract int getColumn();

    public abstract int getRow();

    /**
     * One cell per page is kept for the delete key; for example a 3 x 7 grid holds 20 emotions per
     * page.
     */
    protected int getPageSize() {
        return getColumn() * getRow() - 1;
    }

    public Emotion getEmotion(int page, int pos) {
        // The delete key fills the reserved last cell, and any cell past the end of the array also
        // gets one, so the last page never indexes out of range.
        if (pos == getPageSize() || page * getPageSize() + pos >= mEmotionArrays.length) {
            return new BackspaceEmotion();
        }
        return mEmotionArrays[page * getPageSize() + pos];
    }

    public int getPageCount() {
        // An empty or unset group still reports one page, so its tab has a page showing just the
        // delete key.
        if (mEmotionArrays == null || mEmotionArrays.length == 0) {
            return 1;
        }
        // Float division before ceil counts a partial last page; for example 45 emotions at 20 per
        // page gives ceil(2.25) = 3 pages.
        return (int) Math.ceil((float) mEmotionArrays.length / getPageSize());
    }

    /**
     * Cells on the page, the delete key included.
     */
    public int getEmotionCount(int page) {
        int size = mEmotionArrays == null ? 0 : mEmotionArrays.length;
        // With 45 emotions and 20 per page, page 2 gives min(20, 5) + 1 = 6 and page 0 gives 21.
        // An empty group gives 1, which is only the delete key.
        return Math.min(getPageSize(), size - page * getPageSize()) + 1;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View getGridView(Context context, int page, int viewWidth, View.OnClickListener itemClickListener,
                            final OnEmotionLongClickListener onEmotionLongClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // pager_emotion is expected to have the TableLayout as its first child.
        FrameLayout pager = (FrameLayout) inflater.inflate(R.layout.pager_emotion, null);
        TableLayout table = (TableLayout) pager.getChildAt(0);
        int count = getEmotionCount(page);
        // Ceiling of count over columns. For example, 21 cells in 7 columns gives 20 / 7 + 1 = 3
        // rows, and 6 cells gives 1 row.
        int rowCount = (count - 1) / getColumn() + 1;
        for (int i = 0; i < rowCount; i++) {
            TableRow row = new TableRow(context);
            // Full rows have getColumn() cells and the last row has the remainder. For example, 6
            // cells in 7 columns gives 5 % 7 + 1 = 6, and 21 cells gives 20 % 7 + 1 = 7.
            int columnCount = i < rowCount - 1 ? getColumn() : (count - 1) % getColumn() + 1;
            for (int j = 0; j < columnCount; j++) {
                int pos = getColumn() * i + j;
                // The last cell becomes the delete key except for PicGroup, whose getEmotionCount
                // adds no extra cell.
                Emotion emotion = (pos == count - 1 && !(this instanceof PicGroup)) ? new BackspaceEmotion()
                        : getEmotion(page, pos);
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.emotion_view_item_pic_emotion, null);
                final ImageView emotionView = (ImageView) item.getChildAt(0);
                emotionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EmotionImageLoader.getInstance().displayImage(emotion.getThumbFileName(), emotionView,
                        sDisplayImageOptions);
                item.setOnClickListener(itemClickListener);
                if (onEmotionLongClickListener != null) {
                    // Returning true consumes the long press, so the item's click listener does
                    // not also fire.
                    item.setOnLongClickListener(new View.OnLongClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean onLongClick(View v) {
                            onEmotionLongClickListener.onLongClickStart(v);
                            return true;
                        }
                    });
                    // Returning false leaves normal touch handling in place. Finger-up and cancel
                    // report the end of a long press, and they also fire after an ordinary tap.
                    item.setOnTouchListener(new View.OnTouchListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                                onEmotionLongClickListener.onLongClickEnd(v);
                            }
                            return false;
                        }
                    });
                }
                row.addView(item);
                // Read only after addView: the inflated item has no parent, and the row then gives
                // it TableRow.LayoutParams, which makes this cast valid.
                TableRow.LayoutParams lp = (TableRow.LayoutParams) item.getLayoutParams();
                // Integer division splits the width evenly; for example 1080 / 7 = 154 pixels per
                // cell, and the remainder is left unused.
                lp.width = viewWidth / getColumn();
                item.setLayoutParams(lp);
                // The click listener reads this tag to find which emotion was tapped.
                item.setTag(emotion);
            }
            table.addView(row);
        }
        return pager;
    }

    public LinkedHashMap<String, Emotion> getEmotions() {
        return mEmotions;
    }

    public void addEmotion(String id, Emotion emotion) {
        mEmotions.put(id, emotion);
    }

    public Emotion[] getEmotionArrays() {
        return mEmotionArrays;
    }

    public void setEmotionArrays(Emotion[] emotionArrays) {
        mEmotionArrays = emotionArrays;
    }

    public IFileStragedy getFileStragedy() {
        return mFileStragedy;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getNormalImg() {
        return mNormalImg;
    }

    public void setNormalImg(String normalImg) {
        mNormalImg = normalImg;
    }

    public String getSelectedImg() {
        return mSelectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        mSelectedImg = selectedImg;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getThumbExt() {
        return mThumbExt;
    }

    public void setThumbExt(String thumbExt) {
        mThumbExt = thumbExt;
    }

    public String getDirName() {
        return mDirName;
    }

    public void setDirName(String dirName) {
        mDirName = dirName;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public String getGroupTag() {
        return mGroupTag;
    }

    public void setGroupTag(String groupTag) {
        mGroupTag = groupTag;
    }
}
