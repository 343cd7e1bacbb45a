/*
 * The emotion panel: a ViewPager of emotion pages above a row of group tabs. init gathers the
 * groups whose type bits overlap the requested type, plus the recent group when the system bit is
 * set, and sorts them by order. It then flattens them into two parallel lists with one entry per
 * page, holding the group and its page index, which the pager adapter reads to build each grid
 * lazily. Every grid cell reports taps to onClick: picture emotions go to the event listener,
 * other emotions are applied to the input view, and recents are recorded. init must run before the
 * panel is used, and running it again replaces all pages and tabs.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionRecentsManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.bean.BackspaceEmotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicEmotion;
import com.nd.android.sdp.im.common.emotion.library.bean.RecentGroup;
import com.nd.android.sdp.im.common.emotion.library.getter.HistoryEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The emotion panel: pages of the groups whose type bits are in the given type, and a tab bar of
 * the groups. Small emotions go into the input view; picture emotions are handed to the listener.
 */
public class EmotionView extends LinearLayout implements View.OnClickListener {
    /**
     * Width and height reported when a picture emotion is sent.
     */
    private static final int DEFAULT_PIC_SIZE = 120;
    private ViewPager mPager;
    private LinearLayout mTabs;
    private IEmotionEventV2 mEvent;
    private IInputView mInputView;
    /**
     * Indexed by pager position together with mPageIndexes. For example, groups with 1, 3 and 2
     * pages fill positions 0 to 5, and the second group takes positions 1 to 3 with page indexes
     * 0, 1 and 2.
     */
    private final ArrayList<Group> mPageGroups = new ArrayList<Group>();
    private final ArrayList<Integer> mPageIndexes = new ArrayList<Integer>();

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPager = new ViewPager(context);
        // A height of 0 with weight 1 lets the pager take all the height left above the tab row.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(int type, IEmotionEventV2 event, IInputView inputView) {
        // The screen width is used as the page width, which getGridView divides evenly among the
        // columns.
        init(type, event, inputView, getResources().getDisplayMetrics().widthPixels);
    }

    public void init(int type, IEmotionEventV2 event, IInputView inputView, final int width) {
        mEvent = event;
        mInputView = inputView;
        ArrayList<Group> groups = new ArrayList<Group>();
        // The recent tab is added only when the system bit is set, and it is sorted together with
        // the other groups.
        if ((type & EmotionTypeUtils.TYPE_SYS) != 0) {
            groups.add(new HistoryEmotionGetter().getEmotionGroupByGroupId(getContext(), HistoryEmotionGetter.RECENT_TAG));
        }
        for (Group group : EmotionManager.getInstance().getGroups().values()) {
            if ((group.getType() & type) != 0) {
                groups.add(group);
            }
        }
        // Collections.sort is stable, so groups with the same order keep the order they were added
        // in; a recent group therefore comes before managed groups with the same order.
        Collections.sort(groups, new Comparator<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(Group lhs, Group rhs) {
                return lhs.getOrder() - rhs.getOrder();
            }
        });
        // The lists and tabs are cleared so that calling init again does not append pages to the
        // old ones.
        mPageGroups.clear();
        mPageIndexes.clear();
        mTabs.removeAllViews();
        for (final Group group : groups) {
            // Taken before this group's pages are added, so it is the pager position the tab jumps
            // to.
            final int firstPage = mPageGroups.size();
            for (int i = 0; i < group.getPageCount(); i++) {
                mPageGroups.add(group);
                mPageIndexes.add(i);
            }
            ImageView tab = new ImageView(getContext());
            // Tabs are 40 dp squares, converted to pixels with the screen density.
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            mTabs.addView(tab, new LayoutParams(size, size));
            tab.setContentDescription(group.getId());
            EmotionImageLoader.getInstance().displayImage(toUri(group.getSelectedImg()), tab);
            tab.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(firstPage);
                }
            });
        }
        // The callbacks do nothing, but passing a non-null listener makes getGridView install its
        // handlers, so a long press is consumed and does not also count as a click.
        final OnEmotionLongClickListener longClickListener = new OnEmotionLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLongClickStart(View view) {
            }

            @Override
            public void onLongClickEnd(View view) {
            }
        };
        mPager.setAdapter(new PagerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return mPageGroups.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built only when the pager asks for it; this view receives the
                // clicks and reads the emotion from the item's tag.
                View page = mPageGroups.get(position).getGridView(getContext(), mPageIndexes.get(position), width,
                        EmotionView.this, longClickListener);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as changed makes notifyDataSetChanged rebuild all pages, so
                // the recent page picks up new entries.
                return POSITION_NONE;
            }
        });
    }

    private String toUri(String img) {
        if (img == null || img.contains("://")) {
            return img;
        }
        int id = getResources().getIdentifier(img, "drawable", getContext().getPackageName());
        return id == 0 ? null : "drawable://" + id;
    }

    @Override
    public void onClick(View v) {
        Emotion emotion = (Emotion) v.getTag();
        // Views without an emotion tag are ignored.
        if (emotion == null) {
            return;
        }
        // Picture emotions are sent right away through the event; they are not inserted into the
        // input and not added to recents.
        if (emotion instanceof PicEmotion) {
            if (mEvent != null) {
                mEvent.onEmotionSend(emotion.encode(), DEFAULT_PIC_SIZE, DEFAULT_PIC_SIZE, emotion.getFileSize(getContext()));
            }
            return;
        }
        // Without an input view, small emotions have nowhere to go, so the tap does nothing.
        if (mInputView == null) {
            return;
        }
        emotion.click(getContext(), mInputView);
        // The delete key and emotions without an id are not recorded as recent.
        if (!(emotion instanceof BackspaceEmotion) && emotion.getId() != null) {
            EmotionRecentsManager.getInstance(getContext()).push(emotion);
            // While the recent page is showing, the pages are not rebuilt, so the page being
            // tapped stays as it is; the new recent appears the next time the pages are rebuilt.
            if (mPageGroups.get(mPager.getCurrentItem()) instanceof RecentGroup) {
                return;
            }
            // Together with POSITION_NONE this rebuilds the pages, so the recent tab shows the
            // emotion just used.
            mPager.getAdapter().notifyDataSetChanged();
        }
    }
}
