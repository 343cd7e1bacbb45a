/*
 * Shows a screen with a tag-settings row and a count label. On create it reads the new-tag count
 * through MainComponentTagsUtils and shows the label only when the count is above zero. Tapping
 * the row opens the set_tab page through AppFactory with a URL-encoded source URI and hides the
 * count. It then fires the badge-change event with an invisible HAVE_MSG status for the page
 * main_self_tab. A Skin is created in onCreate and released in onDestroy.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainSelfTabActivity extends Activity {

    private TextView mTvTagCountMsg = null;
    private Skin mSkin = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkin = Skin.create(this);
        setContentView(R.layout.maincomponent_self_tab);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mTvTagCountMsg = (TextView) findViewById(R.id.tv_tag_count_msg);

        // A count of zero or below sets the label INVISIBLE, so it keeps its layout space rather
        // than collapsing.
        int appTagNewMsgCount = MainComponentTagsUtils.getNewCountFromMore(this);
        if (appTagNewMsgCount > 0) {
            mTvTagCountMsg.setText(String.valueOf(appTagNewMsgCount));
            mTvTagCountMsg.setVisibility(View.VISIBLE);
        } else {
            mTvTagCountMsg.setVisibility(View.INVISIBLE);
        }

        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Releases the Skin made in onCreate before the superclass teardown runs.
        mSkin.destory();
        super.onDestroy();
    }

    private void initEvent() {
        findViewById(R.id.rl_set_tags).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays the empty string if encoding throws, and goPage is then called with it.
                String uri = "";
                try {
                    // The inner cmp URI is URL-encoded with UTF-8 because it travels as a query
                    // value; unencoded, its :// and / would mix with the outer URI.
                    uri = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri=" + URLEncoder.encode("cmp://com.nd.android.test2/setting", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AppFactory.instance().goPage(MainSelfTabActivity.this, uri);
                mTvTagCountMsg.setVisibility(View.INVISIBLE);
                // A HAVE_MSG status with visibility false makes the event report the badge as
                // hidden for page main_self_tab, matching the label hidden just above.
                BadgetStatus badgetStatus = new BadgetStatus();
                badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                badgetStatus.setIsVisible(false);
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
                mapScriptable.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "main_self_tab");
                AppFactory.instance().triggerEvent(MainSelfTabActivity.this, MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, mapScriptable);
            }
        });
    }
}
