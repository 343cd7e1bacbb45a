/*
 * A base activity that applies the common theme and then the user's font style on top of it, all
 * before the superclass onCreate.
 */
package com.nd.audio.transform.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.audio.transform.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public class BaseAudioCompatActivity extends AppCompatActivity {
    public BaseAudioCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate; applyStyle with force true lets the font
        // style override the base attributes.
        setTheme(R.style.CommonBase_Theme);
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
