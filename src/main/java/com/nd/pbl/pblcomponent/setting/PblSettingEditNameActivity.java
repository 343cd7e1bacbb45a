/*
 * Loads the name record for the language named in the intent, lists its fields for editing, and on
 * the menu action deletes the name or saves the edited fields. The page closes once the server
 * call succeeds. The base activity calls onBasicCreate for views and extras, then afterCreate for
 * the title and the load. The loaded record is kept so the save can send it back with the new
 * fields.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.setting.adapter.EditNameAdapter;
import com.nd.pbl.pblcomponent.setting.domain.NameField;
import com.nd.pbl.pblcomponent.setting.domain.NameTempInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.widget.TitleView;

import java.util.Arrays;

/**
 * Edits the name of one language (extras language_code, language_type); saving with every field
 * empty deletes it.
 */
public class PblSettingEditNameActivity extends BaseActivity {
    private TitleView titleView;
    private EditNameAdapter adapter;
    private NameTempInfo info;
    private String languageCode;
    private int languageType;

    public PblSettingEditNameActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_edit_name);
        titleView = (TitleView) findView(R.id.titleView);
        ListView listView = (ListView) findView(R.id.lv_edit_name);
        adapter = new EditNameAdapter(this);
        listView.setAdapter(adapter);
        languageCode = getIntent().getStringExtra("language_code");
        languageType = getIntent().getIntExtra("language_type", 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A title from the calling page replaces the layout's default only when one is given.
        String title = getIntent().getStringExtra("from_secondary_page_title");
        if (title != null) {
            titleView.setTitle(title);
        }
        loadData();
    }

    @Override
    public void loadData() {
        NewSettingCmd.getNameData(new StarCallBack<NameTempInfo>() {
            @Override
            public void onSuccess(NameTempInfo result) {
                // Stored even when null; a null record makes the save action do nothing.
                info = result;
                // A record without fields leaves the list unfilled.
                if (result != null && result.getFields() != null) {
                    adapter.setDatas(Arrays.asList(result.getFields()));
                }
            }
        }, languageCode, languageType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starapp_life_personal_setting_text_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the record has loaded, the menu action is consumed but nothing is sent.
        if (info == null) {
            return true;
        }
        // Shared by delete and save. The page finishes only in onSuccess, so an unsuccessful call
        // leaves it open.
        StarCallBack<Object> callBack = new StarCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }
        };
        NameField[] fields = adapter.getFields();
        // When the adapter returns no fields, the name for this language type and code is deleted
        // instead of saved.
        if (fields == null) {
            NewSettingCmd.deleteUserName(callBack, languageType, languageCode);
        } else {
            // The edited fields overwrite the loaded record, so the rest of the record is sent
            // unchanged.
            info.setFields(fields);
            NewSettingCmd.addUserName(callBack, info);
        }
        return true;
    }
}
