/*
 * Encodes a string with ZXing's QRCodeWriter into a BitMatrix. It copies each module into an ARGB
 * pixel array, black where set and white elsewhere, and builds the Bitmap from that array.
 */
package com.nd.qrcode.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Hashtable;

/**
 * Draws a QR code of a text as a black on white square bitmap.
 */
public final class EncodingHandler {
    private EncodingHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Sets UTF-8 so that text outside ASCII is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The sizes are read back from the matrix rather than taken from widthAndHeight.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index matching the stride passed to setPixels; at 200x200 the array
                // holds 40000 pixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
