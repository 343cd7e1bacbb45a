/*
 * Groups the QR code operations behind a lazily created singleton: encoding text to a bitmap,
 * decoding a bitmap with ZXing, and acting on decoded text. Decoding first shrinks the image to
 * fit 480 by 480, then tries a single QR reader and falls back to a multi-code reader.
 * processScanResult offers decoded text to the registered navigators first. Unclaimed text then
 * goes to the component's event broadcast, to a framework page, or to a plain text screen, in that
 * order.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.qrcode.navigation.PageNavigator;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.qrcode.zxing.encoding.EncodingHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 二维码模块
 *
 */
public class QRCodeManager {

    /**
     * Consulted in list order by processScanResult; the first navigator that returns true claims
     * the text.
     */
    public ArrayList<ScanResultNavigator> navigators = new ArrayList<ScanResultNavigator>();
    private static QRCodeManager instance = null;

    /**
     * synchronized ensures the lazy creation happens once even when first called from two threads
     * at the same time.
     */
    public static synchronized QRCodeManager getInstance() {
        if (instance == null) {
            instance = new QRCodeManager();
        }
        return instance;
    }

    private QRCodeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对Bitmap进行缩放，原始图片小于maxWidth和maxHeight时不进行缩放
     *
     * @param origin    原始图片
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 缩放后的图片
     */
    public Bitmap scaleBitmap(Bitmap origin, int maxWidth, int maxHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Scale is the smaller of the width and height ratios, capped at 1. Example: 1000 by 600
        // into 480 by 480 gives 0.48 and 0.8, so 0.48 and a 480 by 288 result.
        float scale = 1f;
        if (width > maxWidth) {
            scale = (float) maxWidth / width;
        }
        if (height > maxHeight) {
            float scaleTemp = (float) maxHeight / height;
            if (scaleTemp < scale) {
                scale = scaleTemp;
            }
        }

        // Images already within bounds, e.g. 300 by 200, are returned as the same object, not a
        // copy.
        if (scale >= 1f) {
            return origin;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Public Function
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 生成二维码。
     *
     * @param stringContent
     * @return
     */
    public Bitmap encodeQRCode(String stringContent) {
        Bitmap bitmap = null;
        try {
            // Fixed size 200; exceptions are caught so a failed encoding returns null.
            bitmap = EncodingHandler.createQRCode(stringContent, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成二维码。
     *
     * @param stringContent
     * @return
     */
    public Bitmap encodeQRCodeSized(String stringContent, int miSize) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.createQRCode(stringContent, miSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 解码。
     *
     * @param originBitmap
     * @return
     */
    public Result decodeBitmap(Bitmap originBitmap) {
        if (originBitmap == null) {
            return null;
        }
        Bitmap bitmap = this.scaleBitmap(originBitmap, 480, 480);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int[] pixels = new int[bitmap.getByteCount()];
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // TRY_HARDER trades speed for accuracy and is shared by both decoding attempts.
        hints.put(DecodeHintType.TRY_HARDER, true);
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        QRCodeReader qrCodeReader = new QRCodeReader();
        // 1. get QRCode
        try {
            // Returns at once when a single QR code is found; not-found, checksum and format
            // failures fall through to the second attempt.
            Result result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
		
		/*
		 * 2. get QRCode as the first one
		 */
		QRCodeMultiReader qrCodeMultiReader = new QRCodeMultiReader();
		try {
			// The multi reader can find codes the single reader missed, and only the first of its
			// results is used. Both readers look for QR codes only.
			Result[] results = qrCodeMultiReader.decodeMultiple(
					new BinaryBitmap(new HybridBinarizer(source)), hints);
			if (results != null && results.length > 0) {
				
	            return results[0];
            }
		} catch (NotFoundException e1) {
			e1.printStackTrace();
		}

        // Reached when both attempts fail, so callers treat null as "no QR code".
        return null;
    }

    /**
     * 对二维码识别结果进行处理。
     *
     * @param context
     * @param decodeText
     * @param isScan
     * @param identification
     * @return
     */
    public MapScriptable processScanResult(Context context, String decodeText, boolean isScan, String identification) {
        MapScriptable mapScriptable = new MapScriptable();
        // registered navigators get the first chance to handle the scanned text
        for (ScanResultNavigator navigator : navigators) {
            // A navigator returning true ends processing with an empty map. Navigators are called
            // even for null or empty text.
            if (navigator.navigate(context, decodeText)) {
               return mapScriptable;
            }
        }
        // Empty text that no navigator claimed returns an empty map and starts nothing.
        if (!TextUtils.isEmpty(decodeText)) {
            PageUri pageUri = new PageUri(decodeText);
            // Texts with this fixed prefix are broadcast through a fresh QRCodeComponent. Valid
            // framework page URLs open that page. Anything else is shown as text in
            // ShowScanTextActivity.
            if (decodeText.startsWith("http://scan.example/s")) {
                QRCodeComponent component = new QRCodeComponent();
                mapScriptable = component.handleScanResult(context, decodeText, isScan, identification);
            } else if (AppFactory.instance().isInited() && AppFactory.instance().isValidPageUrl(pageUri)) {
                PageNavigator.goPage2(context, decodeText);
            } else {
                Intent intent = new Intent(context, ShowScanTextActivity.class);
                intent.putExtra("bundlekey_scanurl", decodeText);
            	context.startActivity(intent);
            }
        }
        
        return mapScriptable;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 事件
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 开启扫描页面。
     *
     * @param context
     * @param shouldHandleResult 是否需要处理扫描结果。
     */
    public void startCaptureActivity(Context context, boolean shouldHandleResult, String identification) {
        if (context == null) {
            return;
        }
        // identification may be null, in which case the extra is stored as null.
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, shouldHandleResult);
        intent.putExtra(QRCodeComponent.PARAMS_KEY_IDENTIFICATION, identification);
        context.startActivity(intent);
    }

    /**
     * 判断指定图片上是否有二维码。
     *
     * @param originBitmap
     * @return
     */
    public boolean hasQRCode(Bitmap originBitmap) {
        // Runs a full decode, so it costs as much as decodeText.
        return this.decodeBitmap(originBitmap) != null;
    }

    /**
     * 解码二维码。如果解码失败，则返回null。
     *
     * @param originBitmap
     * @return
     */
    public String decodeText(Bitmap originBitmap) {
        // Logs the start and end time around the decode at error level; a null return means no QR
        // code was found or the bitmap was null.
        Log.e("decode start time", System.currentTimeMillis() + "");
        Result result = this.decodeBitmap(originBitmap);
        Log.e("decode end time", System.currentTimeMillis() + "");
        return result == null ? null : result.getText();
    }
}
