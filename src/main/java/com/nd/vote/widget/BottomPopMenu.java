/*
 * Shows a full-width bottom popup with a close-vote button and a cancel button, over a translucent
 * dark background. Pressing close passes the current record id to the adapter's worker and then
 * dismisses the popup. Cancel, or releasing a touch above the menu panel, only dismisses it. The
 * record id is read when the button is clicked, so setRecordId can retarget an existing popup.
 */
package com.nd.vote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.vote.ConfVoteListAdapter;

public class BottomPopMenu extends PopupWindow {
	private View mMenuView;
	private Button btn_closed_vote;
	/**
	 * Record id reported on close; it is read at click time, so the value last set by the
	 * constructor or setRecordId is the one that is sent.
	 */
	private int recordId;
	private ConfVoteListAdapter.IVoteListWorker iWorker;
	public interface IWorker{
		/**
		 * 关闭投票
		 */
		void closedVote();
	}
	
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * Inflates the menu layout, wires both buttons and the outside-touch check, then sets up the
	 * window: full width, wrap-content height, focusable, semi-transparent background. The worker
	 * must be non-null before close is clicked, because the click handler calls it directly.
	 */
	public BottomPopMenu(Activity context, int recordId, ConfVoteListAdapter.IVoteListWorker worker) {
		super(context);
		iWorker = worker;
		this.recordId = recordId;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.conf_vote_bottom_menu, null);
		btn_closed_vote = (Button) mMenuView.findViewById(R.id.btn_closed_vote);
		mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_closed_vote.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// the field may have been changed by setRecordId
				iWorker.onClosedVote(BottomPopMenu.this.recordId);
				// The worker is notified first and the popup dismissed afterwards, so the callback
				// runs while the popup is still showing.
				dismiss();
			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			// Event y is relative to the root view, and pop_layout's top is where the visible
			// panel starts. With a top of 600 and a release at y=200, the touch falls on the
			// translucent area and the popup closes; a release at y=700 is inside the panel and is
			// ignored.
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consuming every event, including ACTION_DOWN, keeps this view receiving the
				// gesture, so the later ACTION_UP reaches the check above.
				return true;
			}
		});
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}
	

}
