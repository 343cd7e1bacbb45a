/*
 * A freehand drawing view. Touch events build brush or eraser stroke paths, which are painted onto
 * an offscreen stroke bitmap, and onDraw layers that bitmap over a centred background bitmap.
 * Touch down starts a path, moves extend it with smoothed quadratic curves, and touch up finishes
 * it and adds it to paths. getBitmapOnSend flattens the background colour, background image and
 * strokes into a new bitmap. The empty flag records whether anything was drawn or a background was
 * set, and it drives both onDraw and hasContent.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class ChatViewScrawl extends View {
    private Bitmap backgroundBitmap;
    private float lastX, lastY;
    private Canvas strokeCanvas, sendCanvas;
    private Bitmap strokeBitmap, sendBitmap;
    /**
     * Size of the offscreen bitmaps. It falls back to the screen size when the view has no size
     * yet.
     */
    private int canvasWidth;
    private int canvasHeight;
    // 标记画布是不是空，是不是还没按下笔
    private boolean empty = true;
    /**
     * 0 selects brush strokes; any other value selects eraser strokes in createPath.
     */
    private int eraserMode = 0;
    private int strokeSize = 12;
    private int strokeColor = Color.RED;
    private int backgroundColor = Color.WHITE;
    /**
     * Finished strokes are added on touch up; the list is emptied only by clear.
     */
    private ArrayList<StrokePath> paths = new ArrayList<>();
    private StrokePath currentPath = null;

    public ChatViewScrawl(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatViewScrawl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void touchDown(float x, float y) {
        this.lastX = x;
        this.lastY = y;
        createPath(x, y);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);

        // On a jitter under 2 pixels on both axes, lastX and lastY stay put, so small moves add up
        // until one axis reaches 2.
        if (dx < 2 && dy < 2) {
            return;
        }

        float previousX = this.lastX;
        float previousY = this.lastY;

        // The curve ends at the midpoint between the previous and current touch, with the previous
        // touch as control point. For example, last (10,10) and now (20,14) give
        // quadTo(10,10,15,12).
        float nowX = (previousX + x) / 2;
        float nowY = (previousY + y) / 2;

        currentPath.quadTo(previousX, previousY, nowX, nowY);

        this.lastX = x;
        this.lastY = y;
    }

    private void touchUp(float x, float y) {
        if (currentPath != null) {
            // The final lineTo reaches the actual lift point, which the midpoint curves stop short
            // of.
            currentPath.lineTo(x, y);
            paths.add(currentPath);
            currentPath = null;
        }
    }

    private void init() {
        initSize();
        createCanvas();
    }

    /**
     * From the constructor, width and height are still 0, so the screen's pixel size is used. The
     * view's own size is used only if either value is non-zero.
     */
    private void initSize() {
        int height = getHeight();
        int width = getWidth();
        // height和width为0时的处理
        if (width == 0 && height == 0) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            canvasWidth = dm.widthPixels;
            canvasHeight = dm.heightPixels;
        } else {
            canvasWidth = getWidth();
            canvasHeight = getHeight();
        }
    }

    /**
     * On OutOfMemoryError, a toast is shown, the hosting activity is finished, and strokeBitmap
     * keeps its previous value.
     */
    private void createCanvas() {
        PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        try {
            strokeBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_4444);
            strokeCanvas = new Canvas(strokeBitmap);
            strokeCanvas.setDrawFilter(filter);
        } catch (OutOfMemoryError e) {
            HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory);
            StyleUtils.contextThemeWrapperToActivity(getContext()).finish();
        }
    }

    public void resetCanvas() {
        createCanvas();
    }

    public void createPath(float x, float y) {
        if (eraserMode == 0) {
            currentPath = new BrushStroke(x, y, strokeSize, strokeColor);
        } else {
            currentPath = new EraserStroke(x, y, strokeSize, strokeColor);
        }
    }

    /**
     * 此方法只是将该界面涂鸦区域重置为初始状态
     */
    public void reset() {
        // Only the background and send bitmaps are dropped and a fresh stroke canvas is made;
        // paths and currentPath stay as they are.
        empty = true;

        HandWriteUtils.recycleBitmap(backgroundBitmap);
        backgroundBitmap = null;

        HandWriteUtils.recycleBitmap(sendBitmap);
        sendBitmap = null;

        createCanvas();
        postInvalidate();
    }

    /**
     * Unlike reset, this also recycles the stroke bitmap, nulls both canvases and empties paths. A
     * new canvas comes only from resetCanvas or reset.
     */
    public void clear() {
        HandWriteUtils.recycleBitmap(strokeBitmap);
        HandWriteUtils.recycleBitmap(backgroundBitmap);
        HandWriteUtils.recycleBitmap(sendBitmap);
        strokeCanvas = null;
        sendCanvas = null;
        currentPath = null;
        empty = true;
        paths.clear();
        invalidate();
    }

    public boolean hasContent() {
        return !empty;
    }

    /**
     * Layers the background colour, the centred background image and the stroke bitmap at the
     * origin, in that order. The result is also kept in sendBitmap, which reset recycles. On
     * allocation failure it shows a toast and returns null.
     */
    public Bitmap getBitmapOnSend() {
        try {
            sendBitmap = Bitmap.createBitmap(canvasWidth, getHeight(), Bitmap.Config.ARGB_4444);
            sendCanvas = new Canvas(sendBitmap);
            sendCanvas.drawColor(backgroundColor);
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
                sendCanvas.drawBitmap(backgroundBitmap,
                        (getWidth() - backgroundBitmap.getWidth()) / 2,
                        (getHeight() - backgroundBitmap.getHeight()) / 2, null);
            sendCanvas.drawBitmap(strokeBitmap, 0.0f, 0.0f, null);
            return sendBitmap;
        } catch (OutOfMemoryError e) {
            HandWriteUtils.showToast(getContext(), R.string.im_chat_hand_write_low_memory_send);
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An empty canvas shows only the plain background colour and skips every bitmap.
        if (empty) {
            canvas.drawColor(backgroundColor);
            return;
        }

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, (getWidth() - backgroundBitmap.getWidth()) / 2,
                    (getHeight() - backgroundBitmap.getHeight()) / 2, null);
        }

        // Only the in-progress path is drawn into the stroke bitmap here, before that bitmap is
        // drawn over the background.
        if (currentPath != null) {
            currentPath.draw(strokeCanvas);
        }
        canvas.drawBitmap(strokeBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any non-null event marks the canvas as used and is consumed by returning true, so later
        // move and up events still arrive.
        if (event != null) {
            empty = false;
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUp(x, y);
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    public void setBgBitmap(Bitmap bitmap) {
        // A non-null background counts as content, so hasContent becomes true even without
        // strokes. Null is ignored.
        if (bitmap != null) {
            empty = false;
            this.backgroundBitmap = bitmap;
            invalidate();
        }
    }

    public void setCurrentColor(int color) {
        this.strokeColor = color;
    }

    public void setCurrentSize(int size) {
        this.strokeSize = size;
    }

    public void setEraserModule(int eraserMode) {
        this.eraserMode = eraserMode;
    }

    /**
     * Unlike setBgBitmap, this accepts null and does not change empty.
     */
    public void setSavedBitmap(Bitmap savedBitmap) {
        backgroundBitmap = savedBitmap;
        invalidate();
    }

}
