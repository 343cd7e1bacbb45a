/*
 * Shows the text passed in the intent in an edit box. Saves it as the user's own nickname, or as
 * the remark for the user in the uid extra, and finishes once the server confirms. The menu action
 * saves the trimmed text; the delete button saves an empty string through the same path.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.widget.TitleView;

import java.util.HashMap;

/**
 * Edits the remark for another user (extra uid), or the own nickname when edit_remark_type is
 * "nickName". The delete button saves an empty remark.
 */
public class PblSettingEditRemarkActivity extends BaseActivity {
    private TitleView titleView;
    private EditText editText;
    private View deleteButton;

    public PblSettingEditRemarkActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_edit_remark);
        titleView = (TitleView) findView(R.id.titleView);
        editText = (EditText) findView(R.id.editText);
        deleteButton = findView(R.id.btn_edit_remark_delete);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is saving an empty string; there is no separate delete call.
                save("");
            }
        });
    }

    @Override
    public void loadData() {
        String title = getIntent().getStringExtra("from_secondary_page_title");
        if (title != null) {
            titleView.setTitle(title);
        }
        String content = getIntent().getStringExtra("edit_remark_content");
        editText.setText(content);
        boolean showDelete = getIntent().getBooleanExtra("remark_is_delete_show", true);
        // Delete shows only when the extra allows it (default true) and there is existing text to
        // remove.
        deleteButton.setVisibility(showDelete && content != null && content.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_text_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Trimming makes whitespace-only input save as an empty remark, the same as delete.
        save(String.valueOf(editText.getText()).trim());
        return true;
    }

    private void save(String text) {
        StarCallBack<HashMap> callBack = new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                finish();
            }
        };
        // The type extra is read at save time; any other value, or none, edits a remark.
        if ("nickName".equals(getIntent().getStringExtra("edit_remark_type"))) {
            NewSettingCmd.editNickName(callBack, text);
        } else {
            // uid is sent as a decimal string; a missing extra becomes "0".
            NewSettingCmd.editRemark(callBack, String.valueOf(getIntent().getLongExtra("uid", 0)), text);
        }
    }
}
