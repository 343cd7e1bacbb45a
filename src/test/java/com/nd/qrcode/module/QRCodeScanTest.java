package com.nd.qrcode.module;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QR code component's scan page and scan event, and what a scanned text leads to. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    @Test
    public void scanPageForResultHandsTheDecodedTextBack() {
        // Final because the anonymous listener returns it from getActivityContext; it is also the
        // activity whose started intents its shadow records.
        final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.qr-code/scan?type=qrcode"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return from;
            }

            @Override
            public int getRequestCode() {
                // The same 7 is checked on the started intent below, so the request code has to
                // travel from the listener unchanged.
                return 7;
            }
        });
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals(QRCodeComponent.CODE_MODE_ONLY_QRCODE, started.intent.getIntExtra(QRCodeComponent.CODE_MODE, 0));

        // The scanner is built from the captured intent itself, so it sees exactly the extras the
        // component put there.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        capture.onDecoded("hello");
        assertTrue(capture.isFinishing());
        assertEquals(QRCodeComponent.QRCODE_RESULT_CODE_SUCCESS, shadowOf(capture).getResultCode());
        assertEquals("hello", shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.RESULT_KEY_CONTENT));
    }

    @Test
    public void scanEventOpensTheScannerWithItsIdentification() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable scan = new MapScriptable();
        scan.put("identification", "card");
        scan.put("shouldHandleResult", false);
        AppFactory.instance().triggerEvent(from, "qrcode_scan", scan);
        Intent started = Pages.nextStarted(from);
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("card", started.getStringExtra(QRCodeComponent.PARAMS_KEY_IDENTIFICATION));
        // Reading with a default of true makes this check fail unless the extra is present and set
        // to false.
        assertFalse(started.getBooleanExtra(QRCodeComponent.PARAMS_KEY_SHOULDHANDLERESULT, true));
    }

    @Test
    public void aScannedPageUrlOpensThePageAndOtherTextIsShown() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(from, CaptureActivity.class)).setup().get();
        capture.onDecoded("cmp://com.nd.social.appsetting/appsetting");
        assertEquals(SettingsActivity.class.getName(), Pages.nextStarted(capture).getComponent().getClassName());

        // A fresh CaptureActivity, so the second text is handled by a scanner that has not already
        // handled one.
        capture = Robolectric.buildActivity(CaptureActivity.class, new Intent(from, CaptureActivity.class)).setup().get();
        capture.onDecoded("just some words");
        Activity shown = Pages.follow(capture);
        assertEquals(ShowScanTextActivity.class, shown.getClass());
        ViewGroup content = (ViewGroup) shown.findViewById(android.R.id.content);
        // Walks the layout the test expects: the content frame's first child is a ScrollView, and
        // its first child is the TextView; a different layout throws ClassCastException here.
        TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals("just some words", text.getText().toString());
    }
}
