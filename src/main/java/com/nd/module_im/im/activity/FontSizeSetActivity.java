/*
 * Builds one section-bar entry per font level, from FontPref's minimum to its maximum inclusive,
 * each labelled by FontSizeUtils, and selects the stored level. Choosing a section goes through
 * FontSizeChangeListener to changeFontLevel. That method saves the level in FontPref, applies the
 * resulting style to this activity's theme, and updates the preview size and level name.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.widget.SectionSeekBar;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the chat font level on a section bar; each step is stored at once and shown on the preview.
 */
public class FontSizeSetActivity extends BaseIMCompatActivity {

    private static final String KEY_FONT_STYLE = "fontStyle";
    /**
     * Text size of the preview for the levels 0 to 4, in sp.
     */
    private static final float[] PREVIEW_SIZES = {14f, 16f, 18f, 20f, 22f};

    /**
     * The level read from FontPref at start; changeFontLevel returns early for this value.
     */
    int fontLevel;
    private TextView mTvPreview;
    private TextView mTvLevelName;
    private SectionSeekBar mSeekBar;

    public FontSizeSetActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, int fontStyle) {
        Intent intent = new Intent(activity, FontSizeSetActivity.class);
        intent.putExtra(KEY_FONT_STYLE, fontStyle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_font_size_set);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvPreview = (TextView) findViewById(R.id.tv_preview);
        mTvLevelName = (TextView) findViewById(R.id.tv_level_name);
        mSeekBar = (SectionSeekBar) findViewById(R.id.ssb_font_size);

        List<SectionSeekBar.Section> sections = new ArrayList<>();
        for (int level = FontPref.getMinFontStyleLevel(); level <= FontPref.getMaxFontStyleLevel(); level++) {
            sections.add(new SectionSeekBar.Section(level, FontSizeUtils.getFontSizeText(getResources(), level)));
        }
        mSeekBar.setSections(sections);
        fontLevel = FontPref.getFontStyleLevel();
        mSeekBar.setSelectedLevel(fontLevel);
        mSeekBar.setSelectionListener(new FontSizeChangeListener(this));
        showLevel(fontLevel);
    }

    /**
     * Stores the new level and applies it to this screen's theme and preview.
     */
    void changeFontLevel(int level) {
        if (level == fontLevel) {
            return;
        }
        FontPref.setFontStyleLevel(level);
        // applyStyle with force set to true overrides attributes already in this activity's theme
        // with the new font style.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        showLevel(level);
    }

    private void showLevel(int level) {
        // Levels outside 0 to 4 are clamped to the table. For example, level 7 uses index 4 (22
        // sp) and level -1 uses index 0 (14 sp). The name set below uses the unclamped level.
        int index = Math.max(0, Math.min(PREVIEW_SIZES.length - 1, level));
        mTvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, PREVIEW_SIZES[index]);
        mTvLevelName.setText(FontSizeUtils.getFontSizeText(getResources(), level));
    }
}
