/*
 * One entry of an official-account bottom menu: bindMenu fills it, and a tap either toggles its
 * SubMenuPopup of child entries or runs the entry's action. Click entries send an event message
 * into the conversation; view entries open a URL after filling placeholders, looking up the
 * display name asynchronously when needed. That lookup is held in subscription, which
 * MenuUrlSubscriber clears and detaching cancels.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.WebViewManager;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Subscription;

public class PspMenuItemView extends LinearLayout implements View.OnClickListener {

	Context					context;
	private TextView		titleText;
	private ImageView		arrowIcon;
	private SubMenuPopup	subMenu;
    private OfficialAccountMenu menu;
	private PspMenuView.PspMenuListener menuListener;
	private IConversation conversation;
	Subscription			subscription;
   
	/**
	 * Leaves menuListener and conversation null, so click entries built this way send nothing and
	 * popup changes notify no one.
	 */
	public PspMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
		this.setupClickListener();
	}

	public PspMenuItemView(Context context, PspMenuView.PspMenuListener menuListener, IConversation conversation) {
		super(context);
		this.context = context;
		this.initViews();
		this.setupClickListener();
		this.menuListener = menuListener;
		this.conversation = conversation;
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.im_psp_menu_item_view, this);

		titleText = (TextView) findViewById(R.id.tv_psp_pop_item_tv);
		arrowIcon = (ImageView) findViewById(R.id.iv_psp_chat_menu_angle);
	}

	private void setupClickListener() {
		this.setOnClickListener(this);
	}

	public void bindMenu(OfficialAccountMenu menu) {
		if (menu == null) {
			return;
		}
		this.menu = menu;
        // An empty type marks a parent entry; it gets a popup only when it has sub-buttons, but
        // the arrow is shown either way.
        if (TextUtils.isEmpty(menu.getType())) {
            titleText.setText(menu.getName());
            if (menu.getSub_buttons() != null && !menu.getSub_buttons().isEmpty()) {
                subMenu = new SubMenuPopup(context, menu.getSub_buttons(),
                        subMenuListener);
                subMenu.setAnchor(this);
            }
            arrowIcon.setVisibility(VISIBLE);
        } else if (menu.getType().equalsIgnoreCase("click") || menu.getType().equalsIgnoreCase("view")) {
            titleText.setText(menu.getName());
            arrowIcon.setVisibility(GONE);
        }
	}

	/**
	 * Initialised after super() returns but before the constructor body, so it is ready when
	 * bindMenu creates the popup.
	 */
	private SubMenuPopup.SubMenuListener subMenuListener = new MenuItemActionListener(this);
	

	final void handleMenuClick(OfficialAccountMenu menu) {
		// The network check comes first, so offline users get the toast even for entries that
		// would do nothing.
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			ToastUtils.display(context, R.string.im_chat_network_unavailable);
			return;
		}

		if (menu == null || menu.getType() == null) {
			return;
		}
		// A null type does nothing; parent menus only reach this when they have no popup.
		if (menu.getType().equalsIgnoreCase("click")) {
			String key = menu.getKey();
			if (key != null && key.contains("#udid#")) {
				key = key.replace("#udid#", CommonUtils.getDeviceID(context));
			}
			ISDPMessage msg = MessageFactory.createPspEventMessage("click", key).create();
			// Without a conversation the event is dropped and no indicator appears; with one, a
			// short toast holding the loading layout shows 45 dp above the bottom edge.
			if (conversation != null) {
				conversation.sendMessage(msg);
				Toast toast = new Toast(context) ;
				toast.setView(LayoutInflater.from(context).inflate(R.layout.im_chat_loading_indicator, null));
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(context, 45));
				toast.show();
			}
		}else if(menu.getType().equalsIgnoreCase("view")){
			openMenuUrl(menu);
		}
	}

	private void openMenuUrl(OfficialAccountMenu menu) {
		String url = menu.getUrl();
		if (TextUtils.isEmpty(url)) {
			ToastUtils.display(context, R.string.im_chat_goto_web_with_null_url);
			return;
		}
		// Only network URLs get placeholder substitution; anything else goes unchanged to
		// CommonUtils.handleUrlEventAndCMP.
		if (URLUtil.isNetworkUrl(url)) {
			if (url.contains("#udid#")) {
				url = url.replace("#udid#", CommonUtils.getDeviceID(context));
			}
			if (url.contains("#uid#") || url.contains("#username#")) {
				final String currentUri = IMGlobalVariable.getCurrentUri();
				if (url.contains("#uid#")) {
					url = url.replace("#uid#", currentUri);
				}
				if (url.contains("#username#")) {
                    // Cancelling the earlier lookup means rapid taps open only the latest page.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
					subscription = ContactCacheManager.getInstance()
							.getDisplayNameExceptKey(ContactCacheType.USER, currentUri)
							.subscribe(new MenuUrlSubscriber(this, currentUri, url));
					// Returns so the page is opened by MenuUrlSubscriber once the name arrives,
					// not here.
					return;
				}
			}
			WebViewManager.openUrl(context, url, null);
		} else {
			CommonUtils.handleUrlEventAndCMP(context, url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getId()) {
			if (subMenu != null) {
				if (subMenu.isShowing()) {
					hideSubMenu();
				} else {
					showSubMenu();
				}
			} else {
			    handleMenuClick(menu);
			}
		}

	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending name lookup from opening a page after the view has left the window.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void showSubMenu() {
		if (subMenu != null && !subMenu.isShowing()) {
			subMenu.show();
			Drawable dr = CommonSkinUtils.getDrawable(context,R.drawable.chat_bottom_input_icon_top);
			arrowIcon.setBackgroundDrawable(dr);
			// PspMenuView answers this callback by hiding every other item's popup, so only one
			// stays open.
			if (menuListener != null) {
				menuListener.onItemClosed(this);
			}
		}
	}

	/**
	 * Reached directly, from PspMenuView and from the popup's dismiss callback through
	 * MenuItemActionListener; the arrow is reset to its down icon even when no popup was showing.
	 */
	public void hideSubMenu() {
		if (subMenu != null && subMenu.isShowing()) {
			subMenu.dismiss();
			if (menuListener != null) {
				menuListener.onItemOpened(this);
			}
		}
		Drawable dr = CommonSkinUtils.getDrawable(context,R.drawable.chat_bottom_input_icon_down);
		arrowIcon.setBackgroundDrawable(dr);
	}

}
