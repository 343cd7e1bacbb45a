/*
 * A grid that lays out attachment image views according to a LayoutBean template of columns, rows
 * and cells. Each cell is given in grid units as left, top, width and height. The usable width is
 * the screen width minus two large margins, fixed once at construction. generatePattern derives a
 * column width from that width and the spacing, then builds one AttachPrivilegeImageView per cell,
 * fed by the attachment at the same index. Every call clears and rebuilds the grid, and
 * getAttachinfos returns the list passed to the last call that got past validation.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon和附件
 */
 public class MultiPictureLayout extends GridLayout {

	//图片最终的宽度
	private int mLayoutWidth;

	/**
	 * Pixel width of one grid column. It is recomputed on every valid generatePattern call.
	 */
	private int mColumnWidth;

	//图片之间的间隔
	private int mSpacing;

	/**
	 * The same list object that was passed to the last valid generatePattern call, so later
	 * changes to that list show here.
	 */
	private List<AttachInfo> mAttachinfos = new ArrayList<>();

	public MultiPictureLayout(Context context) {
		super(context);
		init(context);
	}

	public MultiPictureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiPictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private AttachViewFactory.AttachViewConfig generateAttachViewConfig(int width, int height, boolean isLocal) {
		AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
		// Every cell gets the same fixed display settings: centre crop, no editing, no dragging
		// and template mode. Only the size and isLocal vary per cell.
		config.isEditMode = false;
		config.scaleType = ImageView.ScaleType.CENTER_CROP;
		config.width = width;
		config.height = height;
		config.isInDetail = false;
		config.isSingleItem = false;
		config.isLocal = isLocal;
		config.ifCouldDrag = false;
		config.isMultiPicTemplate = true;
		return config;
	}

	private int getMultiMediaViewWidth(Context context) {
		Resources rec = context.getResources();
		// Example: a 1080 px screen with a 30 px large margin gives 1020 px.
		return rec.getDisplayMetrics().widthPixels -
				2 * rec.getDimensionPixelOffset(R.dimen.weibo_margin_large);
	}

	private void init(Context context) {
		mLayoutWidth = getMultiMediaViewWidth(context);
		mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
	}

	public void generatePattern(@NonNull LayoutBean layoutBean, @NonNull ArrayList<AttachInfo>
			attachInfos, @Nullable View.OnLongClickListener onLongClickListener, @Nullable AttachViewFactory
			.onAttachActionListener onAttachActionListener, boolean isLocal) {
		// The views are cleared before validation, so an invalid call leaves the grid empty.
		removeAllViews();
		//检查参数的合法性
		if (layoutBean == null || attachInfos == null || attachInfos.size() == 0) {
			return;
		}
		mAttachinfos = attachInfos;
		// Example: a width of 1020, 3 columns and a spacing of 15 gives (1020 - 30) / 3 = 330.
		// Integer division drops any remainder, and the column count must be positive.
		mColumnWidth = (mLayoutWidth - (layoutBean.getColumCount() - 1)
				* mSpacing) / layoutBean.getColumCount();
		setColumnCount(layoutBean.getColumCount());
		setRowCount(layoutBean.getRowCount());
		// The loop follows the cells and reads attachInfos at the same index, so the list needs at
		// least as many entries as there are cells.
		for (int i = 0; i < layoutBean.getCellLayouts().size(); i++) {
			//定义cell的宽度和高度
			AttachPrivilegeImageView AttachPrivilegeImageView = new AttachPrivilegeImageView(getContext());
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			CellBean cellBean = layoutBean.getCellLayouts().get(i);
			// A span includes the gaps it covers. For example, a cell 2 columns wide is 2 * 330 +
			// 15 = 675 px.
			params.width = mColumnWidth * cellBean.getWidth() + (cellBean.getWidth() - 1) * mSpacing;
			params.height = mColumnWidth * cellBean.getHeight() + (cellBean.getHeight() - 1) * mSpacing;

			int mag = mSpacing;
			// Cells touching the right edge get no right margin, so a full row adds up to the
			// layout width: 3 * 330 + 2 * 15 = 1020. The bottom margin is always the spacing.
			if (cellBean.getLeft() + cellBean.getWidth() == layoutBean.getColumCount()) {
				mag = 0;
			}
			params.setMargins(0, 0, mag, mSpacing);
			// Places the cell at its top-left grid position and spans it over its width and height
			// in grid units.
			params.rowSpec = GridLayout.spec(cellBean.getTop(), cellBean.getHeight());
			params.columnSpec = GridLayout.spec(cellBean.getLeft(), cellBean.getWidth());

			AttachPrivilegeImageView.setLayoutParams(params);
			if (onLongClickListener != null) {
				AttachPrivilegeImageView.setOnLongClickListener(onLongClickListener);
			}
			if (onAttachActionListener != null) {
				AttachPrivilegeImageView.setAttachActionListener(onAttachActionListener);
			}
			// The config carries the final pixel size, so the view can size its image to the cell.
			AttachPrivilegeImageView.setAttachInfo(attachInfos.get(i), generateAttachViewConfig
					(params.width, params.height, isLocal));
			addView(AttachPrivilegeImageView);
		}
	}


	public List<AttachInfo> getAttachinfos() {
		return mAttachinfos;
	}
}
