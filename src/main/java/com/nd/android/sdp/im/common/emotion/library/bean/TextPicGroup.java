/*
 * Group subtype for emotions shown as an image with a caption, paged as a two-row grid with 7
 * columns in landscape and 4 otherwise. getPageCount, getEmotionCount and getEmotion all take
 * getColumn() * getRow() as the page size, and getGridView uses them to build one page's table of
 * cells. Each cell loads its thumbnail, shows the caption for the default locale, carries its
 * Emotion as the view tag and forwards clicks and long presses. The mIsEmotionLongClick flag is
 * shared by every cell on every page.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.view.OnEmotionLongClickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 图文混排表情
 *
 */
public class TextPicGroup extends Group {
	
	/**
	 * Set by a cell's long-press listener and cleared on the next ACTION_UP or ACTION_CANCEL, so
	 * onLongClickEnd only follows an onLongClickStart.
	 */
	private boolean mIsEmotionLongClick;

	public TextPicGroup(IFileStragedy fileStragedy) {
		super(fileStragedy);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getRow() {
		return 2;
	}

	@Override
	public int getColumn() {
		Configuration cf = EmotionGlobalParams.getContext().getResources().getConfiguration();
		int ori = cf.orientation; 
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return 7;
		}
		return 4;
	}
	
	@Override
	public Emotion getEmotion(int grouId,int childId) {
		// Turns page and slot into one array index: in portrait the page size is 4*2=8, so page 2,
		// slot 3 reads index 19. childId must be below that page's count.
		return mEmotionArrays[getColumn() * getRow() * grouId + childId];
	}
	
	@Override
	public int getPageCount() {
		// A null array still reports one page.
		if (mEmotionArrays == null) {
			return 1;
		}
		// Rounds up: 10 emotions at 8 per page give ceil(1.25)=2 pages.
		return (int) Math.ceil((mEmotionArrays.length + 0.0f) / (getColumn() * getRow()));
	}
	
	@Override
	public int getEmotionCount(int pageIndex) {
		int size = mEmotions.keySet().size();
		// Full pages return the whole page size and the last page returns the remainder: with 10
		// emotions at 8 per page, page 0 gives 8 and page 1 gives 10-8=2.
		if ((pageIndex + 1) * (getColumn() * getRow()) <= size) {
			return getRow() * getColumn();
		} else {
			return size - getColumn() * getRow() * pageIndex;
		}
	}

	@Override
	public View getGridView(Context context, int pageIndex, int width, View.OnClickListener clickListener, final OnEmotionLongClickListener onEmotionLongClickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout rootFrameLayout = (FrameLayout) inflater.inflate(R.layout.pager_emotion, null);
		// Rows go into the table that is the first child, but the enclosing FrameLayout is what
		// gets returned.
		TableLayout root = (TableLayout) rootFrameLayout.getChildAt(0);
		
		int emotionCount = getEmotionCount(pageIndex);
		// Rounds up: 6 emotions at 4 columns give 5/4+1=2 rows.
		int rowCount = (emotionCount - 1) / getColumn() + 1;
		for (int i = 0; i < rowCount; i++) {
			TableRow rl = new TableRow(context);
			// Only the last row can be partial: 6 emotions at 4 columns give 4 cells, then
			// 5%4+1=2.
			int tmpColumn = (i < rowCount - 1) ? getColumn() : (emotionCount - 1) % getColumn() + 1;
			for(int j = 0 ;j<tmpColumn;j++){
				LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.emotion_view_item_textpic_emotion, null);
				final ImageView emotionView = (ImageView) ll.getChildAt(0);

				emotionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The slot counts within the page, and getEmotion adds the page offset.
				Emotion emotion = getEmotion(pageIndex ,i * getColumn() + j);
				EmotionImageLoader.getInstance().displayImage(emotion.getThumbFileName(),
						emotionView, sDisplayImageOptions);
				TextView emotionText = (TextView) ll.getChildAt(1);
				emotionText.setText(emotion.getLangText(Locale.getDefault()));
				// The same click listener serves every cell and can tell them apart by the Emotion
				// stored with setTag below.
				ll.setOnClickListener(clickListener);
				ll.setOnLongClickListener(new View.OnLongClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public boolean onLongClick(View v) {
						// Returning true consumes the long press, so no click fires after it.
						mIsEmotionLongClick = true;
						onEmotionLongClickListener.onLongClickStart(v);
						return true;
					}
				});
				ll.setOnTouchListener(new View.OnTouchListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							emotionView.setBackgroundResource(R.drawable.emotion_view_selectemotion_bg);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Clears the highlight, then reports the end of a long press only if
							// one started, resetting the flag so later taps report nothing.
							emotionView.setBackgroundColor(v.getResources().getColor(android.R.color.transparent));
							if (mIsEmotionLongClick) {
								onEmotionLongClickListener.onLongClickEnd(v);
								mIsEmotionLongClick = false;
							}
							break;
						}
						// Returning false leaves the event unconsumed, so the view's own click and
						// long-click handling still run.
						return false;
					}
				});
				rl.addView(ll);
				// The params exist only after addView into the TableRow, so this must follow it;
				// each cell gets an equal share, e.g. 720 px over 4 columns gives 180.
				TableRow.LayoutParams params = (TableRow.LayoutParams)ll.getLayoutParams();
				params.width = width/getColumn();
				ll.setLayoutParams(params);
				ll.setTag(emotion);
				// Any exception from encode is swallowed, so the cell is still built, just without
				// a content description.
				try {
					emotionView.setContentDescription(String.valueOf(emotion.encode()));
				} catch (Exception e) {
				}
			}
			root.addView(rl);
		}

		return rootFrameLayout;
	}

}
