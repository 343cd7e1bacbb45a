package com.nd.module_im.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shared screen actions of the IM component.
 */
public final class ComFunction {

    /**
     * The prefix QrCodeFriendAction reads back when such a code is scanned.
     */
    public static final String USER_QRCODE_PREFIX = "http://im.example/s/friend/";
    static final int QRCODE_SIZE = 480;

    private ComFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows the user's "add me as friend" QR code with the name above it.
     */
    public static void startUserQrcode(Context context, String uid, String name) {
        Bitmap bitmap = createQrCode(USER_QRCODE_PREFIX + uid, QRCODE_SIZE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.im_chat_dialog_user_qrcode, null, false);
        ((TextView) contentView.findViewById(R.id.tv_qrcode_name)).setText(name);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        new MaterialDialog.Builder(context)
                .customView(contentView, false)
                .show();
    }

    /**
     * @return a black-on-white QR code of the text, or null when it cannot be encoded
     */
    public static Bitmap createQrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
