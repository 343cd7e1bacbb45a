/*
 * Shows a user's avatar, nickname and a QR code that encodes a friend link carrying that user's
 * id. onBasicCreate inflates the layout, binds the three views and takes an optional all-digit
 * "uid" extra as userId. afterCreate calls loadData, which starts an asynchronous user lookup and
 * at once draws the QR code for the current userId. When the lookup succeeds, setData fills in the
 * nickname and avatar, and a positive uid in the reply replaces userId and redraws the code.
 * setData and setQrCode write to the bound views, so onBasicCreate must have found them before
 * either runs.
 */
package com.nd.pbl.pblcomponent.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PblQrcodeActivity extends BaseActivity {

    private ImageView  image_view;
    private TextView   nick_view;
    private ImageView  qr_code_view;
    /**
     * Stays 0 when no valid uid extra was given, and setQrCode draws nothing for 0.
     */
    public long userId;

    public PblQrcodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void loadData() {
        // Only success is handled, and a null result is ignored, so the screen keeps whatever the
        // intent alone allowed.
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo result){
                if (result != null) {
                    setData(result);
                }
            }
        }, userId);
        // Draws the code from the intent uid without waiting for the lookup, so the code can be
        // drawn twice: once here and once more from setData.
        setQrCode(userId);
    }

    private void setData(UcUserInfo userInfo) {
        if (userInfo.getNickName() != null) {
            nick_view.setText(userInfo.getNickName());
        }
        String avatar = userInfo.getAvatar();
        if (avatar != null) {
            GlideImageLoader.with(this).loadCircleImage(avatar,image_view);
        }
        if (userInfo.getUid() > 0) {
            userId = userInfo.getUid();
            setQrCode(userInfo.getUid());
        }
    }

    private void setQrCode(long uid) {
        if (uid > 0) {
            MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
            scriptable.put("content", "http://im.sample.example/s/friend/" + uid);
            // The "qrcode_encode" event is dispatched synchronously, and each handler may return a
            // map carrying an "image" entry.
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(this, "qrcode_encode", scriptable);
            if (mapScriptables != null && mapScriptables.length > 0) {
                // Every Bitmap result replaces the previous one, so the last one wins; for results
                // [null, {image: Bitmap A}, {image: "x"}], A is shown.
                for (MapScriptable mapScriptable : mapScriptables) {
                    if (mapScriptable != null) {
                        Object image = mapScriptable.get("image");
                        if (image instanceof Bitmap) {
                            qr_code_view.setImageBitmap((Bitmap) image);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBasicCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_setting_qr_code_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get("uid") != null) {
            // extras.get may hold a number or a string, so the value is turned into text first;
            // the \d+ pattern rejects "-5", "" and "12a", which leaves userId at 0.
            String uidString = String.valueOf(extras.get("uid"));
            if (uidString.matches("\\d+")) {
                userId = Long.parseLong(uidString);
            }
        }
        image_view = (ImageView) findView(R.id.image_view);
        nick_view = (TextView) findView(R.id.nick_view);
        qr_code_view = (ImageView) findView(R.id.qr_code_view);
    }
}
