/*
 * Maps a list of sections onto the seek bar's progress range 0..size-1, so each progress step is
 * one section. The bar listens to itself: user drags select the section under the thumb as it
 * moves, and the end of a touch selects the final progress again. mSelected holds the chosen
 * index, and select notifies the listener only when that index changes. setSelectedLevel moves the
 * thumb and the index without notifying.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that stops only on its sections; the listener hears the section the thumb settles on.
 */
public class SectionSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface SelectionListener {
        void onSelected(Section section);
    }

    /**
     * One stop of the bar.
     */
    public static class Section {
        public final int level;
        public final String name;

        public Section(int level, String name) {
            this.level = level;
            this.name = name;
        }
    }

    private final List<Section> mSections = new ArrayList<>();
    private SelectionListener mSelectionListener;
    /**
     * Index into mSections, or -1 while nothing is selected.
     */
    private int mSelected = -1;

    public SectionSeekBar(Context context) {
        this(context, null);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSections(List<Section> sections) {
        mSections.clear();
        if (sections != null) {
            mSections.addAll(sections);
        }
        // Two sections give max 1; zero or one section gives max 0, a single position.
        setMax(Math.max(0, mSections.size() - 1));
    }

    public List<Section> getSections() {
        // Returns the live list, not a copy.
        return mSections;
    }

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Moves the thumb to the section of that level without telling the listener.
     */
    public void setSelectedLevel(int level) {
        // Levels are matched in list order, so the first section with that level wins. An unknown
        // level leaves the thumb and the selection unchanged.
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.get(i).level == level) {
                mSelected = i;
                // mSelected is set first. Progress set from code reaches onProgressChanged with
                // fromUser false and selects nothing, and a later touch on the same index stays
                // silent.
                setProgress(i);
                return;
            }
        }
    }

    public Section getSelectedSection() {
        return mSelected >= 0 && mSelected < mSections.size() ? mSections.get(mSelected) : null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            select(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Selects again on release; select ignores the call when that index is already chosen.
        select(getProgress());
    }

    private void select(int index) {
        // Out-of-range progress, such as before setSections, and the current index are ignored. A
        // drag across 0, 1, 2 from section 0 therefore notifies once for 1 and once for 2.
        if (index < 0 || index >= mSections.size() || index == mSelected) {
            return;
        }
        mSelected = index;
        if (mSelectionListener != null) {
            mSelectionListener.onSelected(mSections.get(index));
        }
    }
}
