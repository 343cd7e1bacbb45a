/*
 * Lets the user pick a language from a list fetched through NewSettingCmd and hands the chosen
 * code on. afterCreate reads the current code and the add flag from the intent, sets up the
 * toolbar and adapter, wires the click handlers, then starts the load. The list only gets its
 * adapter once the load succeeds. A valid click either opens PblSettingEditNameActivity (add mode)
 * or returns the code as an activity result, and in both cases closes this page.
 */
package com.nd.pbl.pblcomponent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.NewSettingCmd;
import com.nd.pbl.pblcomponent.setting.adapter.SelectLanguageAdapter;
import com.nd.pbl.pblcomponent.setting.domain.LanguageInfo;
import com.nd.pbl.pblcomponent.setting.domain.LanguageItemInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

import java.util.Arrays;

/**
 * 语种选择页面。
 */
public class PblSettingSelectLanguageActivity extends BaseActivity {

    /**
     * Start offset of the request; nothing here changes it, so the single request asks for the
     * first PAGE_SIZE items.
     */
    private int offest = 0;
    private static final int PAGE_SIZE = 1000;
    private SelectLanguageAdapter adapter;
    private Toolbar toolbar;
    private ListView listView;
    private String languageCode;
    /**
     * When true, a selection opens the edit-name page instead of returning a result to the caller.
     */
    private boolean isAdd;

    @Override
    protected void onBasicCreate(Bundle bundle) {
        setContentView(R.layout.starapp_life_activity_select_language);

    }

    @Override
    protected void afterCreate(Bundle bundle) {

        languageCode = getIntent().getStringExtra("language_code");
        isAdd = getIntent().getBooleanExtra("language_add", false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.starapp_life_select_language_for_name);
        setSupportActionBar(toolbar);
        listView = (ListView) findViewById(R.id.lv_select_language_list);

        adapter = new SelectLanguageAdapter(this);
        // The incoming code becomes the adapter's default code, which the click handler compares
        // against before letting a flagged item through.
        adapter.setdefaultCode(languageCode);

        initEvent();
        loadData();
    }

    @Override
    public void loadData() {
        // Requests languages of the type passed as "language_type" (0 if absent); on success the
        // items are appended and the adapter is attached, so the list stays empty until the
        // callback arrives.
        NewSettingCmd.getLanguageData(new StarCallBack<LanguageInfo>() {
            @Override
            public void onSuccess(LanguageInfo languageInfo) {
                adapter.addDatas(Arrays.asList(languageInfo.getItemInfo()));
                listView.setAdapter(adapter);
            }
        }, getIntent().getIntExtra("language_type", 0), offest, PAGE_SIZE);
    }

    private void initEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageItemInfo info = (LanguageItemInfo) parent.getItemAtPosition(position);
                // Overwrites the field with the clicked item's code, so isEmptyCode below tests
                // this item and a click on an item with no code does nothing.
                languageCode = info.getCode();

                // 翻译语种选择，需要判断选项是否可选
                if (!isEmptyCode()) {

                    // 翻译语种&原文语种不可选时，不触发点击事件
                    if ((info.getFlag() == 1) && !languageCode.equals(adapter.getDefaultCode())) {
                        // Example: an item with flag 1 and code "en" is ignored unless "en" is the
                        // adapter's default code, so the current choice can still be picked again.
                        return;
                    }

                    // One intent serves both branches: in add mode it carries the code, the type
                    // and the caller's page title to the edit-name page; otherwise it carries only
                    // "callback_language_code" back to the caller.
                    Intent intent = new Intent();
                    // 新增跳转，向修改名称页面回传数据
                    if (isAdd) {
                        intent.setClass(PblSettingSelectLanguageActivity.this, PblSettingEditNameActivity.class);
                        intent.putExtra("language_code", languageCode);
                        intent.putExtra("language_type", getIntent().getIntExtra("language_type",
                                0));
                        intent.putExtra("from_secondary_page_title", getIntent().getStringExtra("from_secondary_page_title"));
                        startActivity(intent);
                    } else {
                        intent.putExtra("callback_language_code", languageCode);
                        setResult(RESULT_OK, intent);
                    }

                    // 回传后关闭当前界面
                    finish();
                }
            }
        });
    }

    /**
     * True when the field is null or empty; after a click it reflects the clicked item's code.
     */
    public boolean isEmptyCode() {
        return (languageCode == null) || "".equals(languageCode);
    }
}
