/*
 * Lets the user edit a forum section's introduction and submit it. initData fills the edit field
 * from the COMMUNITY_INTRO extra and stores the section id from LONG_TEAM_OR_COMMUNITY_ID.
 * initListeners attaches the commit button and a typing watcher limited to 140. A commit click
 * logs an event, then validateIntro checks the network and the measured length, and either flags
 * the field or hands the text to submitIntro, which runs a SectionTask. Its callback sets result 1
 * and finishes when it receives a ForumSectionInfo, and shows an error toast otherwise.
 * PasteLengthLimiter trims the clipboard when a paste would pass the limit.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.forum.bean.section.ForumSectionInfo;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.common.utils.EventTracker;
import com.nd.schoollife.common.utils.NetworkUtil2;
import com.nd.schoollife.ui.common.activity.BaseSchoollifeActivity;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.community.section.SectionTask;
import com.nd.schoollife.ui.team.view.ExEditText;

import lib.dependency.nd.com.forumui.R;

/**
 * 版块修改简介
 */
public class AlterCommunityIntroActivity extends BaseSchoollifeActivity {

    /**
     * Paste handler built in onInitialize; it rewrites the clipboard, not the field, when a paste
     * would exceed 140 characters.
     */
    PasteLengthLimiter pasteLimiter = null;
    /**
     * Time of the latest validation attempt.
     */
    private long submitTime = 0;

    /**
     * Read in initData and sent as the first task argument in submitIntro.
     */
    String communityId;

    /**
     * 提交版块简介
     * @param newIntro
     */
    private void submitIntro(String newIntro) {
        // 调用提交接口 调用提交接口
        SectionTask.Callback2 callback = new SectionTask.Callback2() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgress(Object... values) {

            }

            @Override
            public void onSuccess(Object result) {
                // Called before the result is checked, so it runs on both success and failure.
                initViews();

                // Only a ForumSectionInfo counts as success; null or any other object takes the
                // error branch.
                if (result != null && result instanceof ForumSectionInfo) {
                    // Result code 1 is set only on this branch; finish() follows, so the activity
                    // closes right after the success toast.
                    setResult(1);
                    ToastUtil2.showResToast(AlterCommunityIntroActivity.this, R.string.forum_commit_sucs);
                    finish();
                    Logger2.log(AlterCommunityIntroActivity.class.getSimpleName(), "更改版块简介成功");
                } else {
                    Logger2.log(AlterCommunityIntroActivity.class.getSimpleName(), "更改版块简介失败");
                    // The raw result is passed on, with the generic commit-failed text as fallback
                    // message.
                    ForumUiHelper.showErrorToast(AlterCommunityIntroActivity.this, result, getString(R.string.forum_commit_faild));
                }

            }
        };

        // The fixed code 4100 and the submit call style select the request; the callback above
        // gets its outcome.
        SectionTask task = new SectionTask(AlterCommunityIntroActivity.this, 4100, CallStyle.CALL_STYLE_SUBMIT, callback);
        // Arguments are positional: section id first, new intro text second.
        task.startTask(new String[] {String.valueOf(communityId), newIntro});
    }

    /**
     * 验证版块简介
     */
    private void validateIntro() {
        // Stamped before the network check, so a rejected attempt also updates it.
        submitTime = System.currentTimeMillis();
        // Without a network the method returns at once, with no length check and no submit.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil2.showTextToast(this, getString(R.string.forum_network_error));
            return;
        }
        ExEditText newIntroEditText = (ExEditText) findViewById(R.id.et_alter_community_intro_new_community_intro);
        String newIntro = newIntroEditText.getText().toString();

        // 版块简介长度限定
        float newIntroLen = ForumTextUtils.measureTextWidth(newIntro, false, 140)[0];
        // Only the first element of the measurement is compared, with 140 also passed to the
        // measurement; exactly 140 still passes. For example a measured 141 flags the field and
        // shows the long toast, while 140 submits.
        if (newIntroLen > 140) {
            // The error background stays until a later attempt passes the check and paints the
            // field white again.
            newIntroEditText.setBackgroundResource(R.drawable.forum_bg_exedittext_error);
            Toast.makeText(
                    AlterCommunityIntroActivity.this,
                    getString(R.string.forum_community_intro_length_must_less_140),
                    Toast.LENGTH_LONG).show();
        } else {
            // 0xffffffff is opaque white in ARGB; it replaces any error drawable left by an
            // earlier failed attempt.
            newIntroEditText.setBackgroundColor(0xffffffff);
            submitIntro(newIntro);
        }
    }

    @Override
    protected View createHeaderView(Context context) {
        // No header view is supplied; the title goes on the toolbar in initData.
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        pasteLimiter = new PasteLengthLimiter();
    }

    @Override
    protected void initData() {
        // The findViewById calls below and in initListeners depend on this layout being set.
        setContentView(R.layout.forum_activity_alter_community_intro);
        // Must precede the getSupportActionBar calls, which act on this toolbar.
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(R.string.forum_alter_community_intro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String communityIntro = intent.getStringExtra("COMMUNITY_INTRO");
        communityId = intent.getStringExtra("LONG_TEAM_OR_COMMUNITY_ID");
        EditText et = (EditText)findViewById(R.id.et_alter_community_intro_new_community_intro);
        et.setText(communityIntro);
        // Places the cursor at the end of the prefilled intro.
        et.setSelection(communityIntro.length());
		
    }

    @Override
    protected void initListeners() {
        View.OnClickListener extCheckListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tracking event is logged on every click, before validation and whether or
                // not it passes.
                EventTracker.getInstance().onEvent(AlterCommunityIntroActivity.this, "social_forum_section_action_click_modify_introduction");
                validateIntro();
            }

        };

        findViewById(R.id.btn_alter_community_info_intro_commit).setOnClickListener(
                extCheckListener);

        ExEditText newIntroEditText = (ExEditText) findViewById(R.id.et_alter_community_intro_new_community_intro);

        // Applies the same limit of 140 while typing that validateIntro and the paste handler use.
        newIntroEditText.addTextChangedListener(new ForumUiHelper.LengthLimitWatcher(this, 140, newIntroEditText));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes without setting result 1.
        finish();
        return true;
    }

    /**
     * 内部类<br>
     * 用于处理“粘贴”<br>
     *
     */
    private class PasteLengthLimiter implements ExEditText.OnTextContextMenuItem {

        @Override
        public void onTextContextMenuItem(int id, View title) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            switch (id) {
                // Only the paste item is handled; every other menu id falls through untouched.
                case android.R.id.paste:
                    ExEditText editView = (ExEditText) title;
                    int currentLen = editView.getText().length();
                    // Room left: 140 minus the current character count, zero or negative when the
                    // field is already full.
                    int resetLen = 140 - currentLen;
                    int clipsize = clipboard.getText().length();
                    // Worked case: with 130 characters typed the room is 10; a 25-character
                    // clipboard shows the toast and is replaced by subSequence(0, 9), its first 9
                    // characters.
                    if (clipsize > resetLen) {

                        Toast.makeText(
                                AlterCommunityIntroActivity.this,
                                getString(R.string.forum_community_intro_over_tip),
                                Toast.LENGTH_LONG)
                                .show();
                        if (resetLen > 0) {
                            String htText = clipboard.getText().toString();
                            CharSequence ct = htText.subSequence(0, resetLen - 1);
                            clipboard.setText(ct);
                        } else {
                            // With no room left the clipboard is emptied.
                            clipboard.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }

        }

    }

}
