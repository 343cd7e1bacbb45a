/*
 * A drop-down popup that lists menu entries as clickable white text rows. The constructor inflates
 * the layout and keeps its row container. apply rebuilds the rows from a list of
 * NoticeMenuEvent.NoticeMenu, and showPop shows the popup below an anchor view. Clicking a row
 * passes that entry's url and page to the MenuClickListener.
 */
package com.nd.social.component.notice.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.notice.events.IEventApplyer;
import com.nd.social.component.notice.events.NoticeMenuEvent;
import com.nd.social.notice.R;

import java.util.List;

/**
 * 顶部菜单View
 */
public class NoticePopupMenu extends PopupWindow implements IEventApplyer {
	/**
	 * Public and read at click time rather than captured, so it can be replaced or cleared after
	 * construction; clicks do nothing while it is null.
	 */
	public MenuClickListener mMenuClickListener;
	private Context mContext;
	private LinearLayout container;
	
	public NoticePopupMenu(Context context, MenuClickListener listener) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.mMenuClickListener = listener;
		this.mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.notice_index_menu, null);
		container = (LinearLayout) view.findViewById(R.id.notice_menu_container);
		
		setContentView(view);
		// Focusable plus outside-touchable, together with the non-null background below, lets a
		// touch outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Any non-null data must be a List whose elements are NoticeMenuEvent.NoticeMenu, otherwise a
	 * ClassCastException is thrown. Null data is ignored. An empty list keeps the existing rows
	 * but still calls update.
	 */
	@Override
	public void apply(Object data) {
		if (data != null){
			List list = (List) data;
			if (list.size() > 0) {
				container.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					// Declared final so each row's click listener captures its own entry.
					final NoticeMenuEvent.NoticeMenu menu = (NoticeMenuEvent.NoticeMenu) list.get(i);
					TextView text = new TextView(mContext);
					text.setTextColor(Color.WHITE);
					text.setTextSize(16);
					text.setText(menu.menu);
					// Padding values are raw pixels, not dp.
					text.setPadding(20, 15, 20, 20);
					text.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            if (mMenuClickListener != null)
                                mMenuClickListener.doMenuJumpAction(menu.url,menu.page);
                        }
                    });

					text.setGravity(Gravity.CENTER);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					layoutParams.gravity = Gravity.CENTER;

					text.setLayoutParams(layoutParams);

					container.addView(text);
				}
			}
			// Re-measures the popup for the new content if it is already showing.
			update();
		}
		
	}

	/**
	 * Places the popup directly below the anchor, aligned to its left edge.
	 */
	public void showPop(View anchor) {
		showAsDropDown(anchor);
	}

	/**
	 * url and jumpPage receive the clicked entry's url and page fields.
	 */
	public interface MenuClickListener {
		void doMenuJumpAction(String url, String jumpPage);
	}
}
