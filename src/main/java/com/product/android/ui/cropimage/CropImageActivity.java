/*
 * Lets the user pan, pinch-zoom or double-tap-zoom a picture behind a fixed square frame, then
 * saves the framed part as a new image file. onCreate reads the source Uri and an optional output
 * size from the intent. LoadImageTask decodes the picture and rotates it if needed, and
 * initImageMatrix then fits it inside the crop view. Touch handling edits one shared Matrix that
 * is applied to the ImageView. On save, the whole window is captured, the inside of the frame is
 * cut out, and CropSaveTask scales and writes it through CameraSaver before returning the file's
 * Uri under the mCropUri extra.
 */
package com.product.android.ui.cropimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.android.image.bitmap.BitmapUtils;
import com.common.android.utils.ToastUtils;
import com.common.android.utils.UriUtils;
import com.common.android.utils.async.task.ProgressTask;
import com.nd.android.skin.base.BaseActivity;

import java.io.File;

import lib.dependency.nd.com.forumui.R;

public class CropImageActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Message that reruns initImageMatrix until the crop view has a width.
     */
    private static final int MSG_WHAT_START_GET_MATRIX = 1;

    /**
     * Current gesture: down events set it to DRAG or ZOOM, up events reset it to NONE, and
     * ACTION_MOVE reads it.
     */
    private int touchMode;
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;

    /**
     * Flipped by the save-to-album text view, whose icon is swapped to match.
     */
    private boolean saveToAlbum;
    /**
     * Double-tap state: true while the picture is zoomed to maxScale.
     */
    private boolean isZoomed;

    private int outputX = 640; // 输出的图片宽
    private int outputY = 640; // 输出的图片高

    /**
     * Event time of the previous ACTION_DOWN; a new down less than 250 ms later counts as a double
     * tap.
     */
    private long lastClickTime;

    private float startDistance; // 保存两指间的距离用于比较缩放图片大小
    /**
     * Set by initImageMatrix; together with translateX and translateY it rebuilds the fitted view
     * when a double tap zooms back out.
     */
    private float scale; // 默认缩放比例
    private float translateX; // 将图片X方向移动的距离
    private float translateY; // 将图片Y方向移动距离
    /**
     * Zoom factor used by double tap; it starts at 3 in onCreate and may be lowered by
     * initImageMatrix.
     */
    private float maxScale;

    /**
     * Live transform shown by srcImageView; savedMatrix is a snapshot taken at the start of a
     * gesture, so each move is applied to that snapshot instead of adding up.
     */
    private Matrix matrix;
    private Matrix savedMatrix; // 保存的矩阵
    // 触点类
    private PointF startPoint;
    /**
     * Pivot for pinch zoom, fixed when the second finger goes down.
     */
    private PointF midPoint;

    /**
     * Top of the window's visible frame; it shifts the y of the double-tap pivot and the crop top,
     * because the screenshot covers the whole decor view.
     */
    private int statusBarHeight; // 状态栏高度

    private TextView saveToAlbumView;
    private ImageView srcImageView; // 截图区域ImageView
    private ImageButton returnButton; // 返回按钮
    private Button saveButton; // 保存按钮
    private Bitmap sourceBitmap; /// 加载进的原始图
    private CropView cropView; // 截图边框的主View

    /**
     * Kept so that tapping save while a save is running does not start a second one.
     */
    private CropSaveTask cropTask;
    //mCropUri是当前对应的用作裁切的图片的URL
    Uri cropUri;

    /**
     * capturedBitmap must be set before execute; the task scales it, saves it and returns its Uri
     * to the caller.
     */
    class CropSaveTask extends ProgressTask {

        private Uri savedUri;
        private Bitmap capturedBitmap;
        /**
         * Passed to onFailure so the failure toast is shown.
         */
        private final int errorCode = -1;

        public CropSaveTask(Context context, int promptStringId) {
            super(context, promptStringId);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Bitmap croppedBitmap = capturedBitmap;
            if (croppedBitmap == null) {
                return errorCode;
            }
            // Rescales only when the height differs from outputX and the width differs from
            // outputY; the captured bitmap is recycled once the scaled copy replaces it.
            if ((croppedBitmap.getHeight() != outputX)
                    && (croppedBitmap.getWidth() != outputY)) {
                Bitmap bitmap = BitmapUtils.scaleBitmap(croppedBitmap,
                        outputX, outputY);
                croppedBitmap.recycle();
                croppedBitmap = bitmap;
            }
            // When storage is mounted, CameraSaver recycles the bitmap it receives; the next check
            // covers the case where it returns without doing so.
            savedUri = CameraSaver.saveBitmapToCamera(srcImageView.getContext(), croppedBitmap);
            if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                croppedBitmap.recycle();
            }
            // Returns errorCode when saving fails, so savedUri is non-null in onSuccess.
            return savedUri == null ? errorCode : 0;
        }

        @Override
        protected void onSuccess() {
            Intent intent = new Intent();
            // The result Uri goes back under the same mCropUri key that carried the input.
            intent.putExtra("mCropUri", savedUri.toString());
            CropImageActivity.this.setResult(RESULT_OK, intent);
            CropImageActivity.this.finish();

        }

        @Override
        protected void onFailure(int result) {
            // The toast appears only for errorCode; any other failure code stays silent.
            if (errorCode == result) {
                ToastUtils.show(srcImageView.getContext(), R.string.forum_pic_crop_fail);
            }
        }

    }
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_WHAT_START_GET_MATRIX:
                initImageMatrix();
                break;

            default:
                break;
            }
        }
    };

    /**
     * 计算两指间距离
     * 
     * @param event
     * @return 两指间距离
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1: (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 可处理异常的根据URI从文件中读图的操作
     * 
     * @param mUri
     * @return bitmap
     */
    private Bitmap loadBitmap(Uri mUri) {
        Bitmap bitmap = null;
        try {
            // Any failure, whether opening the stream or decoding it, gives null, and
            // LoadImageTask then reports failure.
            bitmap = android.graphics.BitmapFactory.decodeStream(
                    CropImageActivity.this.getContentResolver().openInputStream(
                            mUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * srcImageView 的初始化,设置初始的Matrix
     */
    private void initImageMatrix() {
        // cropView is assigned only here, so getCroppedBitmap returns null until this has run.
        cropView = (CropView) (findViewById(R.id.iv_crop_image));
        if (cropView != null) {
            int width = cropView.getWidth();
            int height = cropView.getHeight();

            // A width of 0 means the view has not been laid out yet, so the call is reposted and
            // retried on a later pass of the message loop.
            if (width == 0) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_WHAT_START_GET_MATRIX;
                handler.sendMessage(msg);
            } else {
                float bmWidth = sourceBitmap.getWidth();
                float bmHeight = sourceBitmap.getHeight();
                
                // 取宽、高方向上较小的缩放比例，使图片完整显示
                float scaleX = width / bmWidth;
                float scaleY = height / bmHeight;
                scale = scaleX < scaleY ? scaleX : scaleY;
                // With scale 0.5, 1/scale is 2, which is less than 3, so maxScale becomes (2 +
                // 0.5) / 2 = 1.25.
                if (scale < 1 && (1 / scale) < maxScale) {
                    maxScale = (float)(1 / scale + .5) / 2;
                }
                // Centers the picture: (1080 − 0.5·2160)/2 = 0 and (1500 − 0.5·1440)/2 = 390.
                translateX = (width - (scale * bmWidth)) / 2;
                translateY = (height - (scale * bmHeight)) / 2;
                // Applied on top of the matrix created in onCreate, which is identity at this
                // point.
                matrix.postScale(scale, scale);
                matrix.postTranslate(translateX, translateY);
                srcImageView.setImageMatrix(matrix);
                // Refreshed here because the window has only now been laid out.
                updateStatusBarHeight();
            }
        }
    }

    /**
     * 以触点x，y为中心放大图片，或恢复图片大小
     * 
     * @param x
     *            the touch point's x
     * @param y
     *            the touch point's y
     */
    private void toggleZoom(float x, float y) {
        if (isZoomed) {
            // Reset rebuilds the fitted transform from scratch, which discards any drag or pinch.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(translateX, translateY);
            isZoomed = false;
        } else {
            isZoomed = true;
            // After the current transform, a point shown at x maps to x·m + x·(1−m) = x, so the
            // tapped spot stays put; for y, the fixed point is y minus statusBarHeight.
            float neticX = x * (1 - maxScale);
            float neticY = (y - statusBarHeight) * (1 - maxScale);
            matrix.postScale(maxScale, maxScale);
            matrix.postTranslate(neticX, neticY);
        }
    }

    /**
     * 双指间中点
     * 
     * @param point
     *            将获取到的中点写入点中
     * @param event
     *            事件
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // The pinch pivot is the average of the two pointers.
        point.set(x / 2, y / 2);
    }

    /***
     * 获取要截图的范围和高度后，创建新的Bitmap对象，并将Cache中截图区域内容赋值给新的Bitmap对象
     * 
     * @return Bitmap 截图指定尺寸Bitmap
     */
    private Bitmap getCroppedBitmap() {

        // 更新StatusBarHeight
        updateStatusBarHeight();

        Bitmap croppedBitmap = null;
        if (cropView == null) {
            return croppedBitmap;
        }

        // 获取缓存的BitMap
        Bitmap bitmap = captureScreen();

        if (bitmap != null) {
            int left = cropView.cropLeft;
            int top = cropView.cropTop;
            int width = cropView.cropSize;
            int height = cropView.cropSize;

            // 考虑到cropView边框，应跳过边框的像素点数
            final int BORDER_WEIGHT_IN_DP = 3;
            croppedBitmap = Bitmap.createBitmap(bitmap, left
                    + BORDER_WEIGHT_IN_DP, top + statusBarHeight
                    + BORDER_WEIGHT_IN_DP, width - BORDER_WEIGHT_IN_DP * 2,
                    height - BORDER_WEIGHT_IN_DP * 2);
        }

        // createBitmap can return its source when the region covers the whole bitmap, so the
        // screenshot is recycled only if it is a different object.
        if (bitmap != null && croppedBitmap != bitmap
                && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return croppedBitmap;
    }

    private void updateStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // When the status bar is shown, the visible frame starts below it, so frame.top is its
        // height.
        statusBarHeight = frame.top;
    }

    /**
     * 获取当前屏幕的截图
     * 
     * @return Bitmap
     */
    private Bitmap captureScreen() {
        View cacheView = getWindow().getDecorView();
        // Turning the cache off and on drops any old cache before a fresh one is built.
        cacheView.setDrawingCacheEnabled(false);
        cacheView.setDrawingCacheEnabled(true);
        cacheView.buildDrawingCache();
        return cacheView.getDrawingCache();
    }

    @Override
    public void onClick(View view) {
        final TextView iv = saveToAlbumView;
        int id = view.getId();
        if (id == R.id.btn_crop_save) {
            // 保存修改的图片
            if (cropTask == null
                    || cropTask.getStatus() != AsyncTask.Status.RUNNING) {
                // An AsyncTask can run only once, so each save gets a new task; the screenshot is
                // taken here, on the calling thread, before execute.
                cropTask = new CropSaveTask(this, 
                        R.string.forum_wait);
                cropTask.capturedBitmap = getCroppedBitmap();
                cropTask.execute();
            }
        } else if (id == R.id.imgBtn_portrait_return) {
            // 返回按钮处理逻辑
            finish();
        } else if (id == R.id.tv_save_to_album) {
            // 保存到相册或取消保存到相册
            saveToAlbum = !saveToAlbum;
            if (saveToAlbum) {
                iv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.forum_portrait_round_select, 0, 0, 0);
            } else {
                iv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.forum_portrait_round_no, 0, 0, 0);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forum_activity_portrait_crop);

        // 设置“移动或缩放”背景色透明度
        TextView move_zoom = (TextView) findViewById(R.id.tv_move_zoom);
        // Alpha 77 of 255 is roughly 30 percent opaque.
        move_zoom.getBackground().setAlpha(77);

        // 保存图片至相册
        saveToAlbumView = (TextView) findViewById(R.id.tv_save_to_album);
        saveToAlbumView.setOnClickListener(this);

        // 截图区域图片显示控件、触摸事件设置
        srcImageView = (ImageView) findViewById(R.id.src_img);
        srcImageView.setOnTouchListener(this);

        // 返回键
        returnButton = (ImageButton) findViewById(R.id.imgBtn_portrait_return);
        // Alpha 0 hides the button background, while the button still receives clicks.
        returnButton.getBackground().setAlpha(0);
        returnButton.setOnClickListener(this);

        // Without mCropUri the activity ends before the save button is wired up and before any
        // image load starts.
        if (getIntent() == null || !getIntent().hasExtra("mCropUri")) {
            ToastUtils.show(
                    this, getResources().getString(R.string.forum_portrait_no_picture));
            finish();
            return;
        }
        Intent intent = getIntent();
        cropUri =  Uri.parse(intent.getStringExtra("mCropUri"));
        // Both output sizes default to 640 when the extras are absent.
        outputX = (intent.getIntExtra("outputX", outputX));
        outputY = (intent.getIntExtra("outputY", outputY));

        // 保存按钮
        saveButton = (Button) findViewById(R.id.btn_crop_save);
        saveButton.setOnClickListener(this);

        touchMode = NONE;
        saveToAlbum = false;
        isZoomed = false;
        lastClickTime = 0l;
        statusBarHeight = 0;

        startDistance = 0;
        scale = 0;
        translateX = 0;
        translateY = 0;
        // 3 is the default double-tap zoom; initImageMatrix may lower it.
        maxScale = 3;

        // 初始化矩阵与触点
        matrix = new Matrix();
        savedMatrix = new Matrix();
        startPoint = new PointF();
        midPoint = new PointF();
        
        // Started last, because its onSuccess uses the matrix and the fields set above.
        new LoadImageTask(this, 
                    R.string.forum_wait_for_loading_image).execute();
        
    }
    
    class LoadImageTask extends ProgressTask {

        public LoadImageTask(Context context, int promptStringId) {
            super(context, promptStringId);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Assigned on the background thread and read in onSuccess.
            sourceBitmap = loadBitmap(cropUri);

            if (sourceBitmap == null) {
                return Integer.valueOf(-1);
            }
            int rotateDegrees = 0;
            // 读取图片信息，有可能会由于照相设备的变更而出现旋转与否问题
            File sourceImage = new File(UriUtils.getPath(
                    CropImageActivity.this, cropUri));
            if (sourceImage.exists()) {
                rotateDegrees = BitmapUtils
                        .readPictureDegree(sourceImage.getAbsolutePath());
            }

            // 作相应的旋转
            if (rotateDegrees > 0) {
                sourceBitmap = BitmapUtils
                        .rotateBitmap(sourceBitmap, rotateDegrees);
            }
            return Integer.valueOf(0);
        }

        @Override
        protected void onSuccess() {
            srcImageView.setImageBitmap(sourceBitmap);
            // This may defer itself through the handler if the crop view has not been laid out
            // yet.
            initImageMatrix();
        }

        @Override
        protected void onFailure(int result) {
            // If the picture cannot be loaded, the activity closes without a message.
            CropImageActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The decoded source picture is released here.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 在拖动视图交互事件中加入对缩放事件的响应
        ImageView view = (ImageView) v;
        PointF originPoint = startPoint;
        Matrix originMatrix = matrix;
        // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:

            // 按下时判断是双击缩放还是准备拖动
            if (event.getEventTime() - lastClickTime < 250) {
                toggleZoom(event.getX(), event.getY());
            } else {
                savedMatrix.set(matrix);
                originPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
            }
            // Updated on every down, so a third quick tap toggles zoom again.
            lastClickTime = event.getEventTime();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            startDistance = spacing(event);
            // A second finger under 10 pixels away does not start a zoom, so startDistance, used
            // as the divisor later, is never that small in ZOOM mode.
            if (startDistance > 10f) {
                savedMatrix.set(matrix);
                midPoint(midPoint, event);
                touchMode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // 根据实时获取的touchMode判断是执行拖动操作还是缩放操作
            if (touchMode == DRAG) {
                // 拖动视图
                float endX = event.getX();
                float endY = event.getY();
                // Restarts from the snapshot and applies the total finger movement: going from
                // (100,100) down to (130,90) moves the picture by (30,−10).
                originMatrix.set(savedMatrix);
                originMatrix.postTranslate(endX - originPoint.x, endY
                        - originPoint.y);
            } else if (touchMode == ZOOM) {
                // 缩放视图
                float endDistance = spacing(event);
                if (endDistance > 10f) {
                    // Ratio of the current spread to the starting spread, for example 300/200 =
                    // 1.5 around the pinch midpoint; this local shadows the field scale.
                    float scale = endDistance / startDistance;
                    originMatrix.set(savedMatrix);
                    originMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
            }
            break;
        // Lifting any finger ends the gesture; the remaining finger does not drag again until a
        // new down.
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
            touchMode = NONE;
            break;

        default:
            break;
        }
        // The matrix is applied on every event, including ones that left it unchanged.
        view.setImageMatrix(originMatrix);
        // Returning true consumes ACTION_DOWN, so the rest of the gesture's events keep coming to
        // this listener.
        return true;
    }
    
}
