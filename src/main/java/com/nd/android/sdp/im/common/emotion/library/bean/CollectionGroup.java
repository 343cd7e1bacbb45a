/*
 * A picture group for collected emotions in which cell 0 of the first page is an add entry, so
 * every stored emotion sits one slot later. getPageCount and getEmotionCount size the pages with
 * that extra cell, getEmotion maps a page and cell to an array index, and getGridView builds a
 * table of those cells. Pressed cells are highlighted, and a flag shared by all cells pairs each
 * long-click start with its end.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.view.OnEmotionLongClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CollectionGroup extends PicGroup {
	/**
	 * Shared by every instance; thumbnails are cached in memory and on disk.
	 */
	protected static DisplayImageOptions sDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();
	/**
	 * Set by a long click on any cell and cleared on the next up or cancel, so onLongClickEnd
	 * fires only after onLongClickStart.
	 */
	private boolean mIsEmotionLongClick;

	public CollectionGroup(IFileStragedy fileStragedy) {
		super(fileStragedy);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Emotion getEmotion(int page, int pos) {
		// the first cell of the first page is the "add" entry
		if (pos == 0 && page == 0) {
			return new CollectionAddEmotion();
		} else {
			// Example with 8 cells per page: page 0 cell 3 reads index 2, and page 1 cell 0 reads
			// index 7, the slot pushed off page 0 by the add entry.
			return mEmotionArrays[getColumn() * getRow() * page + pos - 1];
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getGridView(Context context, int page, int viewWidth, OnClickListener itemClickListener,
			final OnEmotionLongClickListener onEmotionLongClickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout ll_pager = (FrameLayout) inflater.inflate(R.layout.pager_emotion, null);
		TableLayout tl_emotion = (TableLayout) ll_pager.getChildAt(0);
		// With no cells the table stays empty, and the pager's second child, the empty-state text,
		// is shown instead.
		int count = getEmotionCount(page);
		if (count > 0) {
			int rowCount = (count - 1) / getColumn() + 1;
			for (int i = 0; i < rowCount; i++) {
				TableRow row = new TableRow(context);
				// Example: 5 cells in 4 columns give 2 rows, and the last row holds (5-1)%4+1 = 1
				// cell.
				int columnCount = i < rowCount - 1 ? getColumn() : (count - 1) % getColumn() + 1;
				for (int j = 0; j < columnCount; j++) {
					final Emotion emotion = getEmotion(page, getColumn() * i + j);
					LinearLayout ll_item = (LinearLayout) inflater.inflate(R.layout.emotion_view_item_pic_emotion, null);
					final ImageView emotionView = (ImageView) ll_item.getChildAt(0);
					emotionView.setScaleType(ScaleType.FIT_CENTER);
					EmotionImageLoader.getInstance().displayImage(emotion.getThumbFileName(), emotionView,
							sDisplayImageOptions);
					ll_item.setOnClickListener(itemClickListener);
					ll_item.setOnLongClickListener(new OnLongClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public boolean onLongClick(View v) {
							mIsEmotionLongClick = true;
							onEmotionLongClickListener.onLongClickStart(v);
							return true;
						}
					});
					ll_item.setOnTouchListener(new OnTouchListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								if (!(emotion instanceof CollectionAddEmotion)) {
									emotionView.setBackgroundColor(v.getResources()
											.getColor(android.R.color.transparent));
								} else {
									emotionView.setImageResource(R.drawable.emotion_view_collection_add_normal);
								}

								if (mIsEmotionLongClick == true) {
									onEmotionLongClickListener.onLongClickEnd(v);
									mIsEmotionLongClick = false;
								}
								break;
							case MotionEvent.ACTION_DOWN:
								if (!(emotion instanceof CollectionAddEmotion)) {
									emotionView.setBackgroundResource(R.drawable.emotion_view_selectemotion_bg);
								} else {
									emotionView.setImageResource(R.drawable.emotion_view_collection_add_selected);
								}
								break;
							}

							// Returning false leaves the event unconsumed, so the click and
							// long-click listeners still run.
							return false;
						}
					});
					row.addView(ll_item);
					LayoutParams tr_lp = (LayoutParams) ll_item.getLayoutParams();
					// Each cell gets an equal, integer-divided share of the width.
					tr_lp.width = viewWidth / getColumn();
					ll_item.setLayoutParams(tr_lp);
					ll_item.setTag(emotion);
					try {
						// If encode throws, the cell simply has no content description.
						emotionView.setContentDescription(String.valueOf(emotion.encode()));
					} catch (Exception e) {
					}
				}
				tl_emotion.addView(row);
			}

		} else {
			TextView tv = (TextView) ll_pager.getChildAt(1);
			tv.setVisibility(View.VISIBLE);
		}
		return ll_pager;
	}

	@Override
	public int getPageCount() {
		return mEmotionArrays == null ? 1
				: (int) Math.ceil((float) (mEmotionArrays.length + 1) / (getColumn() * getRow()));
	}

	@Override
	public int getEmotionCount(int page) {
		int emotionCount = mEmotions.keySet().size();
		// A page is full when the cells up to its end, less the add entry, fit in the count;
		// otherwise it holds the remainder. Example with 12 emotions and 8 cells: page 0 gives 8,
		// page 1 gives 12-8+1 = 5.
		return (page + 1) * (getColumn() * getRow()) - 1 <= emotionCount ? (getRow() * getColumn()) : emotionCount
				- (getColumn() * getRow()) * page + 1;
	}

	@Override
	public String getNormalImg() {
		return "drawable://" + R.drawable.emotion_view_tab_collections;
	}

	@Override
	public String getSelectedImg() {
		return "drawable://" + R.drawable.emotion_view_tab_collections;
	}

}
