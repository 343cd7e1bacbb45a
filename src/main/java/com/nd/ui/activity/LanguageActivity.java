/*
 * Builds the language list from a first "follow the system" entry,
 * AppFactory.DEFAULT_APP_LANGUAGE, followed by one entry per key of AppFactory's
 * supported-languages JSON. Save passes the selected item's type to AppFactory.setAppLanguageType
 * and closes the screen. LanguageAdapter keeps track of which item is selected.
 */
package com.nd.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.adapter.LanguageAdapter;
import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Language picker of the settings: "follow the system" plus the languages of config.json "i18n";
 * saving sets the app language.
 */
public class LanguageActivity extends SocialBaseCompatActivity {
    private LanguageAdapter mAdapter;

    public LanguageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_language);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_language);

        List<LanguageItem> items = new ArrayList<LanguageItem>();
        // The default entry always comes first, even when the JSON is missing.
        items.add(new LanguageItem(AppFactory.DEFAULT_APP_LANGUAGE, getString(R.string.setting_language_default)));
        JSONObject languages = AppFactory.instance().getAppSupportedLanguages();
        if (languages != null) {
            Iterator<String> keys = languages.keys();
            while (keys.hasNext()) {
                // The key is the language type passed to setAppLanguageType, and its value is the
                // label shown in the list.
                String type = keys.next();
                // A key without a string value is shown by the key itself.
                items.add(new LanguageItem(type, languages.optString(type, type)));
            }
        }
        mAdapter = new LanguageAdapter(this);
        mAdapter.addDataToFooter(items);
        ((ListView) findViewById(R.id.setting_language_list)).setAdapter(mAdapter);

        findViewById(R.id.setting_language_save).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                LanguageItem item = mAdapter.getCurrentLanguageItem();
                // With nothing selected, the language is left as it is, but the screen still
                // closes.
                if (item != null) {
                    AppFactory.instance().setAppLanguageType(LanguageActivity.this, item.getType());
                }
                finish();
            }
        });
    }
}
