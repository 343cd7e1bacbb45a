/*
 * Prepares face photos and shows status tips. rotateAndScaleBitmap rewrites a photo file in place
 * so it is upright by its EXIF orientation and no more than 800 px on a side, using needScale,
 * getBitmap and scaleBitmap, which all read bounds through calcBitmapSize. checkUserInfo toasts on
 * an empty id, and setTipInfo puts text with a top icon or loading animation on a TextView, or
 * hides it.
 */
package com.nd.facerecognize.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.facerecognize.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class FaceUtil {

    private static final int FACE_MAX_SIZE = 800;
    
    public enum TipType {
        SUCCESS, 
        FAILURE,
        LOADING,
        NONE;

        TipType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public FaceUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void calcBitmapSize(BitmapFactory.Options options, String path, Point size) {
        // With this flag set, decodeFile only fills outWidth and outHeight; the flag stays set on
        // the passed options, so a caller must clear it before decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size.set(options.outWidth, options.outHeight);
    }
    
    public static boolean checkUserInfo(String comId,String pId){
        boolean result = false;
        // Both ids must be non-empty; null or "" for either one shows the same toast and returns
        // false.
        if (TextUtils.isEmpty(comId)) {
            GlobalToast.showToast(AppFactory.instance().getApplicationContext(),R.string.face_recognize_fail_get_user,
                    Toast.LENGTH_SHORT);
        }else if(TextUtils.isEmpty(pId)){
            GlobalToast.showToast(AppFactory.instance().getApplicationContext(),R.string.face_recognize_fail_get_user,
                    Toast.LENGTH_SHORT);
        }else{
            result = true;
        }
        return result;
    }
    
    public static Bitmap getBitmap(String path) throws IOException {
        return scaleBitmap(path, FACE_MAX_SIZE);
    }
    
    private static boolean needScale(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Point size = new Point(); 
        calcBitmapSize(options, path, size);
        return size.x > max || size.y > max;
    }
    
    public static void rotateAndScaleBitmap(String path) {
        int orientation = 0;
        try {
            // 获取旋转的角度
            ExifInterface exif = new ExifInterface(path);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotation tags map to degrees; flips, transposes and a missing
            // tag fall to 0, and an unreadable file also ends at 0 below.
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                default:
                    orientation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 0;
        }
        // A picture that is already upright and within 800 px is left untouched, so it is not
        // re-encoded.
        if (orientation == 0 && !needScale(path, FACE_MAX_SIZE)) {
            return; 
        }
        try {
            Bitmap bitmap = getBitmap(path);

            if (orientation == 0) { 
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(path));
            } else {
                //以中间点旋转
                Matrix matrix = new Matrix();
                // createBitmap sizes the result to the rotated bounds, so 90 and 270 swap width
                // and height.
                matrix.setRotate(orientation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                //生成新的图片
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                //释放原有图片的占用
                bitmap.recycle();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    public static Bitmap scaleBitmap(String path, int max) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Point size = new Point(); 
        calcBitmapSize(options, path, size);
        Bitmap scaleBitmap = null; 
        // Either side above max starts downsampling, but the loop below runs only while both sides
        // exceed max; a 1000×600 picture with max 800 skips it and is decoded at full size.
        if (size.x > max || size.y > max) {
            options.inJustDecodeBounds = true;
            while (size.x > max && size.y > max) {
                // inSampleSize starts at 0, so the first pass sets 1, which is no reduction, and 2
                // halves each side; the decoder rounds other values down to a power of two.
                options.inSampleSize++;  // 逐步增大采样率，直到尺寸满足要求
                calcBitmapSize(options, path, size);
            }
            // 不在分析图片大小
            options.inJustDecodeBounds = false;
            scaleBitmap = BitmapFactory.decodeFile(path, options);
        } else {
            scaleBitmap = BitmapFactory.decodeFile(path);
        }
        return scaleBitmap;
    }
    
    public static void setTipInfo(TipType type, int resId, TextView view) {
        String info = view.getResources().getString(resId); 
        setTipInfo(type, info, view);
    }
    
    public static void setTipInfo(TipType type, String info, TextView view) { 
        view.setVisibility(View.VISIBLE);
        if (type == TipType.SUCCESS) {
            // The icon sits above the text; the zeros leave the other three sides empty.
            view.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.face_recognize_indicator_success,0,0);
        } else if (type == TipType.FAILURE) {
            view.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.face_recognize_indicator_failure,0,0);
        } else if (type == TipType.LOADING) {
            // The cast needs co_base_loading to be an AnimationDrawable; setVisible with restart
            // true rewinds it to the first frame before start plays it.
            AnimationDrawable animDrawable = 
                    (AnimationDrawable)(view.getResources().getDrawable(R.drawable.co_base_loading));
            view.setCompoundDrawablesWithIntrinsicBounds(null, animDrawable, null, null);
            animDrawable.setVisible(true, true);
            animDrawable.start();
        } else {
            // INVISIBLE keeps the view's space in the layout, and the text below is still set.
            view.setVisibility(View.INVISIBLE);
        }
        view.setText(info);
    }
}
