/*
 * Edits one text setting passed in as a serialized NewSettingInfo.Item, applying the filter,
 * length limit and empty rule from the SettingPostInfo built from it. With no item, afterCreate
 * sets nothing up. Otherwise initEvent attaches a TextWatcher that strips filtered text and
 * updates the remaining-character count, and loadData fills in the title and current value. Any
 * menu item submits: nick name and signature go through UcCmd, other targets through SettingCmd,
 * and a reported success closes the page.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.setting.domain.NewSettingInfo;
import com.nd.pbl.pblcomponent.setting.domain.SettingPostInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.starmodule.widget.TitleView;

import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * 设置页面文本编辑
 * 数据源：新接口
 */
public class PblSettingTextNewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText editText;
    private TextView textCount;
    private NewSettingInfo.Item item;
    /**
     * Built in loadData; while null the watcher does nothing and doTextEdit returns without
     * sending.
     */
    private SettingPostInfo info;
    private TextWatcher textWatcher;

    @Override
    protected void onBasicCreate(Bundle bundle) {
        setContentView(R.layout.starapp_life_setting_setting_text_activity);
        titleView = (TitleView) findView(R.id.titleView);
        editText = (EditText) findView(R.id.editText);
        textCount = (TextView) findView(R.id.textCount);
        item = (NewSettingInfo.Item) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Order matters: loadData invokes textWatcher, which only exists after initEvent.
        if (item != null) {
            initEvent();
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (item != null) {
            // Assigned before setText so the attached watcher already checks the initial value.
            info = SettingPostInfo.create(this, item);
            if (item.getName() != null) {
                titleView.setTitle(item.getName());
            }
            if (item.getValueText() != null) {
                editText.setText(item.getValueText());
                editText.setSelection(editText.getText().length());
            }
            // Forces a first counter update for the case where the value is null and setText was
            // skipped.
            textWatcher.afterTextChanged(editText.getText());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_text_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so every menu item submits.
        onRightClick();
        return true;
    }

    private void initEvent() {

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (info == null) {
                    return;
                }
                //文本过滤
                if (info.settingTextFilter != null) {
                    Matcher matcher = info.settingTextFilter.matcher(editable);
                    if (matcher.find()) {
                        // One match is deleted per call; the edit re-enters afterTextChanged until
                        // no match remains, and only that final pass updates the counter. Example:
                        // a pattern matching spaces turns "a b c" into "abc" over two deletions.
                        editable.delete(matcher.start(), matcher.end());
                        return;
                    }
                }
                //文本长度计算
                if (info.settingTextLengthMax > 0) {
                    // The item's own counter, when present, replaces the plain character count.
                    int length = editable.length();
                    if (info.settingTextCounter != null) {
                        length = info.settingTextCounter.getLength(editable);
                    }
                    //文本长度在允许范围内
                    if (length <= info.settingTextLengthMax) {
                        // Example: maximum 10 and length 7 shows "3"; length 12 skips this and
                        // shows the out-of-range hint with 2.
                        textCount.setText(String.valueOf(info.settingTextLengthMax - length));
                        textCount.setTextColor(getResources().getColor(R.color.starapp_life_color_5));
                        return;
                    }
                    textCount.setText(getString(R.string.starapp_life_setting_text_activity_text_out_hint, length - info.settingTextLengthMax));
                    textCount.setTextColor(getResources().getColor(R.color.starapp_life_color_13));
                }
            }
        };

        editText.addTextChangedListener(textWatcher);
    }

    private void onRightClick() {
        // Checks run on the trimmed text, while the submitted value is the raw field text with its
        // spaces.
        String text = String.valueOf(editText.getText()).trim();
        if (info != null && info.settingTextLengthMax > 0) {
            int length = text.length();
            if (info.settingTextCounter != null) {
                length = info.settingTextCounter.getLength(text);
            }
            //文本长度超出范围，不允许提交
            if (length > info.settingTextLengthMax) {
                ToastUtil.show(R.string.starapp_life_setting_text_activity_text_out_toast);
                return;
            }
        }
        // Whitespace-only input fails this check because the text was trimmed.
        if (info != null && !info.settingAllowEmpty && text.length() == 0) {
            ToastUtil.show(R.string.starapp_life_setting_text_activity_text_empty_toast);
            return;
        }
        doTextEdit(String.valueOf(editText.getText()));
    }

    private void doTextEdit(String text) {
        if (info == null) {
            return;
        }
        // The target chooses the backend; only success is handled, so a failed call leaves the
        // page open.
        switch (info.getEvent_target()) {
            case "nickName":
                UcCmd.updateNickName(new StarCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        onEditSuccess(aBoolean);
                    }
                }, text);
                break;
            case "signature":
                // The signature is written as extended user info under "uc.sdp.nd.signature".
                UcCmd.updateExInfo(new StarCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        onEditSuccess(aBoolean);
                    }
                }, "uc.sdp.nd.signature", text);
                break;
            default:
                // Other targets post the text with its SettingPostInfo, and any success callback
                // counts as success.
                SettingCmd.editSettingData(new StarCallBack<HashMap>() {
                    @Override
                    public void onSuccess(HashMap hashMap) {
                        onEditSuccess(true);
                    }
                }, info, text);
                break;
        }
    }

    private void onEditSuccess(Boolean success) {
        // Null or false keeps the page open; only TRUE closes it.
        if (success != null && success) {
            finish();
        }
    }


}
