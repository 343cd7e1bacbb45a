/*
 * Does all its work in onCreate and then finishes: it decodes the source image, cuts out a centred
 * region of the requested aspect ratio, optionally scales it, writes it to the target and sets the
 * result code. An image that can't be decoded, or any exception on the way, leaves
 * RESULT_CANCELED.
 */
package com.nd.sdp.star.starmodule.util.simplecropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image at "source-path" to the centre of the aspectX:aspectY ratio, scales it to
 * outputX x outputY and writes it as JPEG to "target-path"; RESULT_OK when written.
 */
public class CropImage extends Activity {

    public CropImage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra("source-path");
        Uri target = getIntent().getParcelableExtra("target-path");
        // Missing aspect extras give 1:1, and a missing output size gives 0, which skips scaling.
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        int result = RESULT_CANCELED;
        try {
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                // Tries the full width first. For a 400x300 image at 1:1, the height comes out as
                // 400, which is too tall, so the branch below uses height 300 and width 300.
                int height = width * aspectY / aspectX;
                if (height > bitmap.getHeight()) {
                    height = bitmap.getHeight();
                    width = height * aspectX / aspectY;
                }
                // Centres the region: in the 400x300 example the crop starts at x 50, y 0.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - height) / 2, width, height);
                // Scaling happens only when both output sizes are positive; otherwise the cropped
                // size is written as is.
                if (outputX > 0 && outputY > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
                }
                OutputStream out = getContentResolver().openOutputStream(target);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                result = RESULT_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is set before finish so that the caller's onActivityResult gets it.
        setResult(result);
        finish();
    }
}
