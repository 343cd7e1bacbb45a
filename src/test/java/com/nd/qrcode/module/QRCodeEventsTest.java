package com.nd.qrcode.module;

import android.graphics.Bitmap;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The QR code component's events, triggered through AppFactory as other components do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeEventsTest {

    @Test
    public void encodedContentDecodesBackAndIsDetected() {
        MapScriptable encode = new MapScriptable();
        encode.put("content", "cmp://com.nd.social.appsetting/appsetting");
        MapScriptable[] encoded = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "qrcode_encode", encode);
        // Comparing with Boolean.TRUE makes the test fail on a missing key or a non-Boolean value,
        // not only on false.
        assertEquals(Boolean.TRUE, encoded[0].get("result"));
        Bitmap image = (Bitmap) encoded[0].get("image");
        assertNotNull(image);

        MapScriptable detect = new MapScriptable();
        detect.put("image", image);
        MapScriptable[] detected = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "qrcode_detect", detect);
        assertEquals(Boolean.TRUE, detected[0].get("isQrcode"));

        MapScriptable decode = new MapScriptable();
        decode.put("image", image);
        decode.put("shouldHandleResult", false);
        MapScriptable[] decoded = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "qrcode_decode", decode);
        assertEquals("cmp://com.nd.social.appsetting/appsetting", decoded[0].get("content"));
    }

    @Test
    public void blankImageIsNoQrCode() {
        MapScriptable detect = new MapScriptable();
        // A newly created ARGB_8888 bitmap has every pixel zero, so there is no pattern in it to
        // find.
        detect.put("image", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        MapScriptable[] detected = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(), "qrcode_detect", detect);
        // Boolean.FALSE.equals is false for null, so this assertion also fails when isQrcode is
        // missing, not only when it is true.
        assertTrue(Boolean.FALSE.equals(detected[0].get("isQrcode")));
    }
}
