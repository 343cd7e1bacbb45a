/*
 * Holds a grid of function cells, each with large and small icons, a label, a left divider and a
 * badge loader, sized by the row and column counts. BudgeLoaderImpl ties one cell view's red dot
 * to the shared TabBudgeController. While the view is attached, it registers for changes under the
 * message of the view's FunctionInfo.Function tag, queries the badge asynchronously, and shows a
 * plain dot, a numbered dot or nothing. Detaching unregisters it, so the tag must be set before
 * the view attaches or before loadBudge runs again.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.draggabletip.GooViewListener;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.badge.BudgeChangeListener;
import com.nd.pbl.pblcomponent.base.badge.BudgeInfo;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

public class FunctionViewHolder {
	/** 列數 */
	public int colNum = 4;
	
	/** 行數 */
	public int rowNum = 2;
	
	/** 分割線 */
	public View[] lines;
	
	/** 紅標 */
	public static interface BudgeLoader {

		public void showBadge(BudgeInfo budget);
		
		public void loadBudge();
		
		public void initGooViewListener(int type);

	}
	
	/** 功能 */
	public  static class FuncHolder {
		
		public View view;
		
		public ImageView imageLarge;
		
		public ImageView imageSmall;
		
		public TextView text;
		
		public BudgeLoader budgeLoader;
		
		public View leftLine;
		
	}
	
	/** 九宫格列表 */
	public FuncHolder[][] funcHolders;
	
	public static class BudgeLoaderImpl extends StarCallBack<BudgeInfo>  implements View.OnAttachStateChangeListener, BudgeChangeListener, BudgeLoader {
		public BudgeLoaderImpl(View view) {
			super();
			this.view = view;
			budge = view.findViewById(R.id.budge);
			budgeText = (TextView) view.findViewById(R.id.budgeText);
			controller = TabBudgeController.instance();
			this.view.addOnAttachStateChangeListener(this);
			// Treats the view as attached from construction so a first load runs at once; with no
			// tag set yet, that load only hides both dots.
			onViewAttachedToWindow(this.view);
		}

		private View view;
		
		private TabBudgeController controller;
		
		// 纯红点
		private View budge ;
		
		// 带数字的红点
		private TextView budgeText;
		
		private boolean isAttached;
		
		/**
		 * Badge type 0 shows the plain dot. Otherwise a positive count shows the numbered dot, so
		 * 42 shows "42" while 150 shows "···", and a zero or negative count hides both.
		 */
		private void doSuccess(BudgeInfo result) {
			if (result != null) {
				// 纯红点
				if (result.getBadge_type() == 0) {
					showBudge();
				} else if (result.getBadge_message() > 0) { // 带值的红点 看最新的红点数
					showBudgeText();
					if (result.getBadge_message() > 99) {
						budgeText.setText("···");
					} else {
						budgeText.setText(String.valueOf(result.getBadge_message()));
					}
				} else {	// 隐藏红点
					hideBudge();
				}
			} else {
				// 没有红点信息时 不是奖励入口才隐藏
				String message = view.getTag() == null ? null : ((FunctionInfo.Function) view.getTag()).getMessage();
				// A null result keeps the rewards entry's current dot, while every other cell
				// hides it.
				if(!"cmp://com.nd.pbl.pblcomponent/rewards".equals(message)) {
					hideBudge();
				}
			}
		}

		@Override
		public void onViewAttachedToWindow(View v) {
			isAttached = true;
			loadBudge();
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			// With isAttached false, later loadBudge calls, including change callbacks, do nothing
			// until the view attaches again.
			isAttached = false;
			if (controller != null)
				controller.unregisterBudgeChangeListener(this);
		}

		@Override
		public void onFail(Exception ex) {
			super.onFail(ex);
			hideBudge();
		}

		@Override
		public void onSuccess(BudgeInfo result) {
			doSuccess(result);
		}

		public void showBudge() {
			if (budge != null)
				budge.setVisibility(View.VISIBLE);
			if (budgeText != null)
				budgeText.setVisibility(View.GONE);
		}

		public void showBudgeText() {
			if (budge != null) {
				budge.setVisibility(View.GONE);
			}
			if (this.budgeText != null) {
				budgeText.setVisibility(View.VISIBLE);
			}
		}

		public void hideBudge() {
			if (budge != null) {
				budge.setVisibility(View.GONE);
			}
			if (budgeText != null){
				budgeText.setVisibility(View.GONE);
			}
		}

		@Override
		public void showBadge(BudgeInfo budget) {
			doSuccess(budget);
		}

		@Override
		public void loadBudge() {
			if (isAttached && controller != null) {
				// 设置监听器
				final String badge_id = view.getTag() == null ? null : ((FunctionInfo.Function) view.getTag()).getMessage();
				if (badge_id!=null && badge_id.trim().length() > 0) {
					// Registering before the query means a change that arrives during the load
					// triggers another load; the query result comes back through this object's
					// onSuccess or onFail.
					controller.registerBudgeChangeListener(this, badge_id);
					
					BaseCmd.doCommand(new BaseRequest<BudgeInfo>() {

						@Override
						public BudgeInfo execute() throws Exception {
							return controller.queryForId(badge_id);
						}
					}, this);
				} else {
					// A blank or missing tag message drops any earlier registration, so this cell
					// stops reacting to changes.
					controller.unregisterBudgeChangeListener(this);
					hideBudge();
				}
			}
		}

		@Override
		public void onBudgeChange(String key) {
			loadBudge();
		}

		@Override
		public void initGooViewListener(int type) {
			// Type 0 makes the plain dot draggable and any other value the numbered dot; dragging
			// it away clears the rewards badge through the controller, and a reset does nothing.
			final View realTarget = type == 0 ? budge : budgeText;
			
			realTarget.setOnTouchListener(new GooViewListener(realTarget.getContext(), realTarget, R.color.pbl_red_dot_color) {
				@Override
				public void onReset(boolean outOfRange) {
				}

				@Override
				public void onDisappear(PointF mDragCenter) {
					if (controller != null) {
						controller.clearRewardsBadge();
					}
				}
			});
		}
	}
	
}
