/*
 * Shows a QR code built from a QrShowAction that a caller passes through gotoShowQR. gotoShowQR
 * puts the action into the intent under KEY_ACTION, and onCreate reads it back. onCreate sets the
 * toolbar title and the name label from the action, then encodes getUriContent into a square
 * bitmap. If the extra is missing the screen closes at once, and if encoding throws, a toast
 * appears in place of the image.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.qrcode.zxing.encoding.EncodingHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 二维码名片: shows a QR code of a group or chat room link, which others scan to find it.
 */
public class QrCodeShowActivity extends BaseIMCompatActivity {
    /**
     * Intent extra key that gotoShowQR writes and onCreate reads, so both must use this same
     * constant.
     */
    private static final String KEY_ACTION = "qr_show_action";

    /**
     * What the QR code shows; it travels in the intent, so it must be Serializable.
     */
    public interface QrShowAction extends Serializable {
        long getId();

        String getName(Context context);

        String getTitle(Context context);

        /**
         * The text encoded in the QR code, e.g. the link of the group.
         */
        String getUriContent();
    }

    public QrCodeShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The action is serialized into the intent, so any state it carries must survive
     * serialization; an Activity context is required, so no new-task flag is needed.
     */
    public static void gotoShowQR(Activity activity, QrShowAction action) {
        Intent intent = new Intent(activity, QrCodeShowActivity.class);
        intent.putExtra(KEY_ACTION, action);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_qrcode_show);
        // Null when the screen was started without the extra; that case is handled below, after
        // the toolbar is set up.
        QrShowAction action = (QrShowAction) getIntent().getSerializableExtra(KEY_ACTION);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without an action there is nothing to show, and returning keeps the lines below from
        // calling methods on null.
        if (action == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(action.getTitle(this));
        ((TextView) findViewById(R.id.tv_qrcode_name)).setText(action.getName(this));
        ImageView qrView = (ImageView) findViewById(R.id.iv_qrcode);
        try {
            // Converts 240 dp to pixels; for example, at density 2.0 the bitmap is 480 by 480 px.
            int size = (int) (240 * getResources().getDisplayMetrics().density);
            Bitmap bitmap = EncodingHandler.createQRCode(action.getUriContent(), size);
            qrView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.display(this, R.string.im_chat_qrcode_create_failed);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
