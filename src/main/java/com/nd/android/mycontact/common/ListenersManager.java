/*
 * Process-wide singleton holding one pick session: the checked user ids, the locked ids, the pick
 * limit and its tip, and listeners told of each change. init must run at the start of each pick
 * page, as it clears the previous session's ids; setChecked changes the checked list and passes
 * every change to the listeners. getCheckUserIds and getLimitUserIds return the live lists
 * themselves, so callers see later changes.
 */
package com.nd.android.mycontact.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The users picked in the org tree pages, their limits, and the lists redrawn on a change.
 */
public class ListenersManager {

    public interface OnSelectDataChangeListener {
        void onChange(long id, boolean isChecked);
    }

    private static ListenersManager sInstance;

    private final List<OnSelectDataChangeListener> mListeners = new ArrayList<>();
    private final List<Long> mCheckUserIds = new ArrayList<>();
    private final List<Long> mLimitUserIds = new ArrayList<>();
    /**
     * Any value of 0 or below means no limit, since setChecked only tests it when above 0.
     */
    private int mLimitNum = -1;
    private String mLimitTips;

    private ListenersManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only creation is synchronized; the lists are plain ArrayLists.
     */
    public static synchronized ListenersManager getInstance() {
        if (sInstance == null) {
            sInstance = new ListenersManager();
        }
        return sInstance;
    }

    /**
     * Starts a new pick: at most limitNum users (-1 for no limit), limitUserIds can't be picked.
     */
    public void init(int limitNum, long[] limitUserIds, long[] checkUserIds, String limitTips) {
        // The tip may be null, in which case a refused pick shows no toast.
        mLimitNum = limitNum;
        mLimitTips = limitTips;
        mLimitUserIds.clear();
        mCheckUserIds.clear();
        if (limitUserIds != null) {
            for (long id : limitUserIds) {
                mLimitUserIds.add(id);
            }
        }
        if (checkUserIds != null) {
            for (long id : checkUserIds) {
                mCheckUserIds.add(id);
            }
        }
    }

    public int getLimitNum() {
        return mLimitNum;
    }

    public String getLimitTips() {
        return mLimitTips;
    }

    public List<Long> getLimitUserIds() {
        return mLimitUserIds;
    }

    public List<Long> getCheckUserIds() {
        return mCheckUserIds;
    }

    public void addDataChangeListener(OnSelectDataChangeListener listener) {
        // A listener added twice is kept once, so it hears each change once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDataChangeListener(OnSelectDataChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Shows the pick state of a user on a row's check box and makes a tap toggle it.
     */
    public void setAdapterCheckBox(final CheckBox checkBox, final long uid) {
        checkBox.setOnClickListener(null);
        // Locked users show checked and disabled whether or not they are in the checked list.
        checkBox.setChecked(mCheckUserIds.contains(uid) || mLimitUserIds.contains(uid));
        checkBox.setEnabled(!mLimitUserIds.contains(uid));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked is the wanted state;
                // a refused pick turns it back off.
                if (!setChecked(uid, checkBox.isChecked())) {
                    checkBox.setChecked(false);
                    if (mLimitTips != null) {
                        Toast.makeText(v.getContext(), mLimitTips, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns false when the pick limit refuses the user.
     */
    public boolean setChecked(long uid, boolean checked) {
        if (checked) {
            // Example: limit 3 with 3 ids checked refuses a fourth; an id already in the list is
            // refused as well once the limit is reached.
            if (mLimitNum > 0 && mCheckUserIds.size() >= mLimitNum) {
                return false;
            }
            if (!mCheckUserIds.contains(uid)) {
                mCheckUserIds.add(uid);
            }
        } else {
            // uid is boxed to Long here, so remove(Object) removes that value and not an index.
            mCheckUserIds.remove(uid);
        }
        // Listeners run over a copy so one can remove itself inside onChange; they are called even
        // when nothing changed, such as unchecking an id that wasn't checked.
        for (OnSelectDataChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onChange(uid, checked);
        }
        return true;
    }
}
