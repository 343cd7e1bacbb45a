/*
 * Shows one PDF page as two stacked images: a whole-page bitmap rendered at mPageViewSize, and a
 * patch bitmap rendered at the current bounds that covers only the part the parent shows.
 * setSourceSize fits the page size and starts the whole-page render, so the core, page number,
 * init and parent size must be set first. Gestures hide the patch, and their end schedules a new
 * one 150 ms later; each render runs in a RenderAsyncTask that a newer one of its kind cancels and
 * waits on.
 */
package com.nd.sdp.ele.android.reader.pdf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.core.listener.OnScaleListener;
import com.nd.sdp.ele.android.reader.core.listener.OnScrollListener;
import com.nd.sdp.ele.android.reader.pdf.base.RenderAsyncTask;
import com.nd.sdp.ele.android.reader.pdf.core.DrawCancellableRender;
import com.nd.sdp.imapp.fix.Hack;

public class PDFPageView extends RelativeLayout implements OnScaleListener, OnScrollListener {
    protected static final String TAG = PDFPageView.class.getSimpleName();
    /**
     * True scales the page to the parent's width alone; false fits it inside both width and
     * height.
     */
    private boolean fitWidth = false;
    private ImageView mIvImage;
    private Matrix mScaleMatrix;
    private ImageView mPatchView;
    private Bitmap mEntireBitmap;
    private Bitmap mPatchBitmap;
    /**
     * View bounds at the last renderPatch; onLayout compares new bounds with it to tell a move
     * from a resize.
     */
    private Rect mViewArea;
    private Rect mSourceSize;
    private Rect mParentSize;
    private Rect mPageViewSize;
    /**
     * Together with mPatchViewSize, the region and view size of the last completed patch render; a
     * renderPatch with the same pair starts nothing.
     */
    private Rect mPatchArea;
    private Point mPatchViewSize;
    private Rect mPatchLayout;
    private MuPDFCore mCore;
    private int mPageNumber;
    private RenderAsyncTask mDrawEntireTask;
    private RenderAsyncTask mDrawPatchTask;
    public static final int PATCH_MESSAGE = 1;
    public static final int PATCH_UPDATE_INTERVAL = 150;
    /**
     * Built without a Looper argument, so it posts to the thread that creates the view; every
     * message it handles starts a patch render.
     */
    private Handler mPatchUpdateHandler;

    public PDFPageView(Context context) {
        super(context);
        this.mPatchUpdateHandler = new Handler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void handleMessage(Message message) {
                super.handleMessage(message);
                PDFPageView.this.startRenderPatch();
            }
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PDFPageView(Context context, boolean fitWidth) {
        super(context);
        this.mPatchUpdateHandler = new Handler() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void handleMessage(Message message) {
                super.handleMessage(message);
                PDFPageView.this.startRenderPatch();
            }
        };
        this.fitWidth = fitWidth;
    }

    // Extends the patch bounds by the view's offset and the space left in the parent.
    private Rect calcLayout(Rect patchRect, int left, int top, int right, int bottom) {
        // Example with parent 1080x1920, bounds left -200, top -300, right 900, bottom 2400 and
        // patch (200,300,1100,2220): bottom gains nothing since 1920-2400 is negative and top is
        // not positive; right gains 1080-900=180, giving (200,300,1280,2220).
        int bottom_ = patchRect.bottom;
        int inc = this.mParentSize.height() - bottom;
        if(inc > 0) {
            bottom_ += inc;
        }

        bottom_ += top > 0?top:0;
        // The new edges go into patchRect itself before the copy, so the caller's rect, mPatchArea
        // in renderPatch, changes too.
        patchRect.bottom = bottom_;
        inc = this.mParentSize.width() - right;
        int right_ = patchRect.right;
        if(inc > 0) {
            right_ += inc;
        }

        right_ += left > 0?left:0;
        patchRect.right = right_;
        patchRect = new Rect(patchRect.left, patchRect.top, patchRect.right, patchRect.bottom);
        return patchRect;
    }

    /**
     * Clips the parent rect at the view's right and bottom, intersects it with the view's bounds
     * and shifts the result into view coordinates. With parent 1080x1920 and bounds
     * (-200,-300,900,2400): right_ is 1080-180=900, bottom_ stays 1920, the intersection is
     * (0,0,900,1920) and the shift gives (200,300,1100,2220).
     */
    private Rect calcPatchArea(Rect viewArea, int right, int bottom) {
        Rect patch = new Rect();
        int left_ = this.mParentSize.width() - right;
        int right_ = left_ > 0?this.mParentSize.width() - left_:this.mParentSize.width();
        int top_ = this.mParentSize.height() - bottom;
        int bottom_ = top_ > 0?this.mParentSize.height() - top_:this.mParentSize.height();
        patch.set(0, 0, right_, bottom_);
        // Rect.intersect returns false and leaves patch unchanged when there is no overlap;
        // renderPatch treats null as nothing to draw.
        if(!patch.intersect(viewArea)) {
            patch = null;
        } else {
            patch.offset(-viewArea.left, -viewArea.top);
        }

        return patch;
    }

    /**
     * Cancels any running whole-page render and draws the full page at mPageViewSize into
     * mEntireBitmap, then shows it in mIvImage.
     */
    private void renderEntire() {
        this.stopRenderPage();
        this.mDrawEntireTask = new RenderAsyncTask(new DrawCancellableRender(this.mCore, this.mPageNumber) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public Bitmap getBitmap() {
                if(PDFPageView.this.mEntireBitmap == null || PDFPageView.this.mEntireBitmap.getWidth() != PDFPageView.this.mPageViewSize.width() || PDFPageView.this.mEntireBitmap.getHeight() != PDFPageView.this.mPageViewSize.height()) {
                    PDFPageView.this.mEntireBitmap = Bitmap.createBitmap(PDFPageView.this.mPageViewSize.width(), PDFPageView.this.mPageViewSize.height(), Bitmap.Config.ARGB_8888);
                }

                PDFPageView.this.mEntireBitmap.eraseColor(0);
                return PDFPageView.this.mEntireBitmap;
            }
        }.getRender(this.mPageViewSize.width(), this.mPageViewSize.height(), 0, 0, this.mPageViewSize.width(), this.mPageViewSize.height())) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            protected void onPostExecute(Object result) {
                PDFPageView.this.mIvImage.setImageBitmap(PDFPageView.this.mEntireBitmap);
                PDFPageView.this.mIvImage.invalidate();
                PDFPageView.this.mDrawEntireTask = null;
            }
        };
        this.mDrawEntireTask.execute();
    }

    /**
     * Called from the patch handler; draws, at the current bounds, only the part inside the
     * parent.
     */
    private void renderPatch() {
        Rect viewArea = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        // A new view size makes the shown patch stale, so it is hidden before any other check.
        if(this.mViewArea == null || this.mViewArea.width() != viewArea.width() || this.mViewArea.height() != viewArea.height()) {
            this.mPatchView.setImageBitmap(null);
            this.mPatchView.invalidate();
        }

        this.mViewArea = viewArea;
        // A patch is drawn only when both width and height differ from mPageViewSize; otherwise
        // only a log line results.
        if(viewArea.width() != this.mPageViewSize.width() && viewArea.height() != this.mPageViewSize.height()) {
            final Rect patchArea = this.calcPatchArea(this.mViewArea, this.getRight(), this.getBottom());
            if(patchArea == null) {
                Log.e(TAG, " render patch not intersect.");
            } else {
                final Point patchViewSize = new Point(viewArea.width(), viewArea.height());
                // The running patch render is aborted and waited on through its lock before a new
                // one is made.
                if(this.mDrawPatchTask != null) {
                    this.mDrawPatchTask.cancelAndWait();
                    this.mDrawPatchTask = null;
                }

                // Because these fields are set only when a render completes, equality means the
                // last finished patch already covers this area at this size.
                boolean update = patchArea.equals(this.mPatchArea) && patchViewSize.equals(this.mPatchViewSize);
                if(update) {
                    ;
                } else {
                    this.mDrawPatchTask = new RenderAsyncTask(new DrawCancellableRender(this.mCore, this.mPageNumber) {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        public Bitmap getBitmap() {
                            if(PDFPageView.this.mPatchBitmap == null || PDFPageView.this.mPatchBitmap.getWidth() != PDFPageView.this.mParentSize.width() || PDFPageView.this.mPatchBitmap.getHeight() != PDFPageView.this.mParentSize.height()) {
                                PDFPageView.this.mPatchBitmap = Bitmap.createBitmap(PDFPageView.this.mParentSize.width(), PDFPageView.this.mParentSize.height(), Bitmap.Config.ARGB_8888);
                            }

                            return PDFPageView.this.mPatchBitmap;
                        }
                    }.getRender(patchViewSize.x, patchViewSize.y, patchArea.left, patchArea.top, patchArea.width(), patchArea.height())) {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        protected void onPostExecute(Object result) {
                            // Committed only here, so a cancelled render, which never reaches
                            // onPostExecute, leaves the previous values.
                            PDFPageView.this.mPatchArea = patchArea;
                            PDFPageView.this.mPatchViewSize = patchViewSize;
                            PDFPageView.this.mPatchLayout = PDFPageView.this.calcLayout(PDFPageView.this.mPatchArea, PDFPageView.this.getLeft(), PDFPageView.this.getTop(), PDFPageView.this.getRight(), PDFPageView.this.getBottom());
                            // Child coordinates are relative to this view, so the shifted patch
                            // region lands where the parent's visible area starts.
                            PDFPageView.this.mPatchView.layout(PDFPageView.this.mPatchLayout.left, PDFPageView.this.mPatchLayout.top, PDFPageView.this.mPatchLayout.right, PDFPageView.this.mPatchLayout.bottom);
                            PDFPageView.this.mPatchView.setImageBitmap(PDFPageView.this.mPatchBitmap);
                            PDFPageView.this.mPatchView.invalidate();
                            PDFPageView.this.mDrawPatchTask = null;
                        }
                    };
                    this.mDrawPatchTask.execute();
                }
            }
        } else {
            Log.v(TAG, " size not changed.");
        }

    }

    /**
     * Example with parent 1080x1920 and source 600x1600: fitWidth uses 1080/600=1.8 for 1080x2880;
     * otherwise min(1.8, 1920/1600=1.2)=1.2 gives 720x1920. With no source size the parent Rect
     * itself is used.
     */
    private void setPageViewSize() {
        if(this.mSourceSize == null) {
            this.mPageViewSize = this.mParentSize;
        } else {
            int w = this.mParentSize.width();
            int h = this.mParentSize.height();
            float scale;
            if(this.fitWidth) {
                scale = (float)w / (float)this.mSourceSize.width();
            } else {
                scale = Math.min((float)w / (float)this.mSourceSize.width(), (float)h / (float)this.mSourceSize.height());
            }

            this.mPageViewSize = new Rect(0, 0, (int)((float)this.mSourceSize.width() * scale), (int)((float)this.mSourceSize.height() * scale));
        }

    }

    private void startRenderPage() {
        this.renderEntire();
    }

    private void startRenderPatch() {
        this.renderPatch();
    }

    /**
     * Leaves the existing bitmap opaque white (-1 in ARGB) once the old render stops; renderEntire
     * clears it again before drawing.
     */
    private void stopRenderPage() {
        if(this.mDrawEntireTask != null) {
            this.mDrawEntireTask.cancelAndWait();
            this.mDrawEntireTask = null;
        }

        if(this.mEntireBitmap != null) {
            this.mEntireBitmap.eraseColor(-1);
        }

    }

    /**
     * Only hides the patch; a patch render still running will show its bitmap again when it
     * completes.
     */
    private void stopRenderPatch() {
        if(this.mPatchView != null) {
            this.mPatchView.setImageBitmap(null);
            this.mPatchView.invalidate();
        }

    }

    public Rect getPageViewSize() {
        return this.mPageViewSize;
    }

    public Rect getParentSize() {
        return this.mParentSize;
    }

    /**
     * Must run before measure or layout, which use these children and the matrix; removing views
     * first keeps repeated calls to one pair, with the patch view added last and so drawn above
     * the page.
     */
    public void init(Context context) {
        this.removeAllViews();
        this.mIvImage = new ImageView(context);
        this.mScaleMatrix = new Matrix();
        this.addView(this.mIvImage);
        this.mPatchView = new ImageView(this.getContext());
        this.addView(this.mPatchView);
    }

    /**
     * Drops a pending patch render and both bitmaps; the next render's getBitmap allocates new
     * ones.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mPatchUpdateHandler.removeMessages(PATCH_MESSAGE);
        this.mIvImage.setImageBitmap(null);
        this.mPatchView.setImageBitmap(null);
        this.mPatchBitmap = null;
        this.mEntireBitmap = null;
    }

    /**
     * Scales the page image to the new bounds and keeps the patch in step: a pure move re-places
     * it at mPatchLayout, a resize discards it.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        // Example: bounds 2160 wide over a 1080-wide page view give scaleRateX 2.0.
        float scaleRateX = (float)w / (float)this.mPageViewSize.width();
        float scaleRateY = (float)h / (float)this.mPageViewSize.height();
        if(this.mIvImage.getWidth() != w || this.mIvImage.getHeight() != h) {
            this.mScaleMatrix.setScale(scaleRateX, scaleRateY);
            this.mIvImage.setImageMatrix(this.mScaleMatrix);
            this.mIvImage.invalidate();
        }

        this.mIvImage.layout(0, 0, w, h);
        // Patch handling runs only when left and top are both non-zero and the view is VISIBLE
        // (0).
        if(left != 0 && top != 0 && this.getVisibility() == 0) {
            Rect viewArea = new Rect(left, top, right, bottom);
            // Net effect: a previous view area exists and differs from the new bounds; mViewArea
            // itself is updated only in renderPatch.
            if((this.mViewArea == null || !this.mViewArea.equals(viewArea)) && this.mViewArea != null && this.mPatchView != null) {
                if(this.mViewArea.width() == viewArea.width() && this.mViewArea.height() == viewArea.height()) {
                    if(this.mPatchLayout != null) {
                        this.mPatchView.layout(this.mPatchLayout.left, this.mPatchLayout.top, this.mPatchLayout.right, this.mPatchLayout.bottom);
                    }
                } else {
                    // Clearing the stored area and size makes the next renderPatch draw instead of
                    // seeing the patch as unchanged.
                    this.mPatchArea = null;
                    this.mPatchViewSize = null;
                    this.mPatchView.setImageBitmap(null);
                    this.mPatchView.invalidate();
                }
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mw = MeasureSpec.getMode(widthMeasureSpec);
        int mh = MeasureSpec.getMode(heightMeasureSpec);
        int maxw = 0;
        int maxh = 0;
        switch(mw) {
            // UNSPECIFIED uses the page's own size; any other mode takes the size the parent gives.
            case MeasureSpec.UNSPECIFIED:
                maxw = this.mPageViewSize.width();
                break;
            default:
                maxw = MeasureSpec.getSize(widthMeasureSpec);
        }

        switch(mh) {
            case MeasureSpec.UNSPECIFIED:
                maxh = this.mPageViewSize.height();
                break;
            default:
                maxh = MeasureSpec.getSize(heightMeasureSpec);
        }

        this.setMeasuredDimension(maxw, maxh);
    }

    /**
     * The patch is hidden during a gesture; the matching end callback schedules a fresh one.
     */
    public void onScale() {
        this.stopRenderPatch();
    }

    public void onScaleBegin() {
    }

    public void onScaleEnd() {
        this.patch();
    }

    public void onScroll() {
        this.stopRenderPatch();
    }

    public void onScrollBegin() {
    }

    public void onScrollEnd() {
        this.patch();
    }

    /**
     * Debounces patch renders: each call drops any pending message and restarts the 150 ms delay,
     * so ends arriving within that time yield one renderPatch.
     */
    public void patch() {
        this.mPatchUpdateHandler.removeMessages(PATCH_MESSAGE);
        this.mPatchUpdateHandler.sendEmptyMessageDelayed(PATCH_MESSAGE, PATCH_UPDATE_INTERVAL);
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }

    public void setParentSize(int width, int height) {
        this.mParentSize = new Rect(0, 0, width, height);
        this.setPageViewSize();
    }

    public void setPdfCore(MuPDFCore core) {
        this.mCore = core;
    }

    /**
     * Needs the core, page number, children and parent size already set, since it fits the page
     * size and starts the whole-page render at once.
     */
    public void setSourceSize(int width, int height) {
        this.mSourceSize = new Rect(0, 0, width, height);
        this.setPageViewSize();
        this.startRenderPage();
    }
}
