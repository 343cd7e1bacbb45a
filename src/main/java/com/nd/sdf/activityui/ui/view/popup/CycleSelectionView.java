/*
 * Shows a popup with three selectable entries and reports which one was tapped. onCreate inflates
 * the layout and registers this object as the click listener of all three text views. onClick
 * turns the tapped view into a type value, refreshes the highlight through setCurrentType when the
 * first or second entry becomes selected, passes the value to the registered callback and
 * dismisses the popup. setCurrentType works on the views assigned in onCreate, so calling it
 * before onCreate has run throws a NullPointerException.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class CycleSelectionView extends BetterPopupWindow implements View.OnClickListener {

    /**
     * Receives the value chosen in onClick, which is always 0, 1 or 2 as defined by the type
     * constants below.
     */
    public interface OnCycleItemClickListener {

        void onCycleItemClick(int pos);
    }

    public static final int ACTIVITY_ALL_LIST_TYPE = 0;
    public static final int ACTIVITY_MY_LIST_TYPE = 1;
    public static final int TWEET_LIST_TYPE_MYHOMEPAGE = 2;
    private int mCurrentType;
    private TextView mTxtMyHomePageTweetSelection;
    private TextView mTxtMyTweetSelection;
    private TextView mTxtPublicTweetSelection;
    private OnCycleItemClickListener mOnCycleItemClickListener;


    public CycleSelectionView(View anchor) {
        super(anchor);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    @Override
    public void onClick(View v) {
        int pos = mCurrentType;
        if (v.getId() == R.id.my_tweet_selection) {
            // The highlight is only redrawn when the selection changes, but the callback still
            // fires and the popup still closes when the already selected entry is tapped again.
            if (mCurrentType != ACTIVITY_ALL_LIST_TYPE) {
                mCurrentType = ACTIVITY_ALL_LIST_TYPE;
                setCurrentType(mCurrentType);
            }
            pos = mCurrentType;
        }
        else if (v.getId() == R.id.public_tweet_selection) {
            if (mCurrentType != ACTIVITY_MY_LIST_TYPE) {
                mCurrentType = ACTIVITY_MY_LIST_TYPE;
                setCurrentType(mCurrentType);
            }
            pos = mCurrentType;
        }
        else {
            // Any other view, in practice the third entry, reports type 2 without storing it, so
            // mCurrentType and the highlight keep their old value; for example with type 1
            // selected, tapping it sends 2 while getCurrentType still returns 1.
            pos = TWEET_LIST_TYPE_MYHOMEPAGE;
        }

        if (mOnCycleItemClickListener != null) {
            mOnCycleItemClickListener.onCycleItemClick(pos);
        }
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View layout = ((LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.act_cycle_selection_popup_view, null);
        mTxtMyTweetSelection = (TextView) layout.findViewById(R.id.my_tweet_selection);
        mTxtPublicTweetSelection = (TextView) layout.findViewById(R.id.public_tweet_selection);
        mTxtMyHomePageTweetSelection = (TextView) layout.findViewById(R.id.myhomepage_tweet_selection);

        mTxtMyTweetSelection.setOnClickListener(this);
        mTxtPublicTweetSelection.setOnClickListener(this);
        mTxtMyHomePageTweetSelection.setOnClickListener(this);
        setContentView(layout);
    }

    public void setCurrentType(int currentType) {
        mCurrentType = currentType;
        // Only types 0 and 1 change a background; any other value, such as 2, stores the type and
        // resets the padding of the first two entries but leaves every background as it was.
        mTxtMyTweetSelection.setPadding(70, 5, 70, 5);
        mTxtPublicTweetSelection.setPadding(70, 5, 70, 5);
        if (mCurrentType == ACTIVITY_ALL_LIST_TYPE) {
            mTxtMyTweetSelection.setBackgroundResource(R.drawable.act_cycle_selection_listview_selected);
            mTxtPublicTweetSelection.setBackgroundResource(0);
            mTxtMyHomePageTweetSelection.setBackgroundResource(0);
        }
        else if (mCurrentType == ACTIVITY_MY_LIST_TYPE) {
            mTxtPublicTweetSelection.setBackgroundResource(R.drawable.act_cycle_selection_listview_selected);
            mTxtMyTweetSelection.setBackgroundResource(0);
            mTxtMyHomePageTweetSelection.setBackgroundResource(0);
        }

    }

    public void setOnCycleItemClickListener(OnCycleItemClickListener onCycleItemClickListener) {
        mOnCycleItemClickListener = onCycleItemClickListener;
    }
}
