/*
 * Event-bus receiver that adds a quick-call item to a ChatFragment_P2P options menu when a phone
 * number for that chat's contact arrives. It reads and writes the fragment's mMenu, mCallMenu and
 * mP2PPresenter directly.
 */
package com.nd.module_im.im.fragment;

import android.text.TextUtils;
import android.view.MenuItem;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_im.R;
import com.nd.module_im.im.util.ErpMobileHelper;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class ErpMobilePhoneEventReceiver implements EventReceiver<MapScriptable<String, Object>> {

    final ChatFragment_P2P fragment;

    ErpMobilePhoneEventReceiver(ChatFragment_P2P fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(final String channel, final MapScriptable<String, Object> scriptable) {
        // Nothing happens while the helper is disabled.
        if (!ErpMobileHelper.getInstance().isEnabled()) {
            return;
        }
        // The item is added only on this channel, for a non-empty mobile, when workId equals the
        // chat's contact id, and only once. mMenu must already be set.
        if (channel.equals("event_bus_receive_erpmobile_phone")
                && !TextUtils.isEmpty((String) scriptable.get("mobile"))
                && fragment.mP2PPresenter.getContactId().equals(scriptable.get("workId")) && fragment.mCallMenu == null) {
            fragment.mCallMenu = fragment.mMenu.add(0, 0, 0, R.string.im_chat_quick_phone);
            ThemeUtils.setMenuIconFromSkin(fragment.mCallMenu, ThemeUtils.getAttrResourceId(fragment.getActivity(), R.attr.im_chat_top_icon_phone));
            fragment.mCallMenu.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            fragment.mCallMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem) {
                    // The number is read from the event data when the item is clicked.
                    fragment.mP2PPresenter.callPhone((String) scriptable.get("mobile"));
                    return true;
                }
            });
        }
    }
}
