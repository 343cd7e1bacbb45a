package com.nd.module_im.common.widget.pinnedListView;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sections of an alphabetically ordered list: one per leading letter of the names (A to Z, "#" for
 * anything else), in list order.
 */
public class PinnedSectionIndexer implements SectionIndexer {

    public static final String OTHER_TITLE = "#";

    /**
     * One section: its title and the range of list positions it covers.
     */
    public static class PinnedSection {
        private final String title;
        private final int firstPosition;
        private int count;

        PinnedSection(String title, int firstPosition) {
            this.title = title;
            this.firstPosition = firstPosition;
        }

        public String getTitle() {
            return title;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private final PinnedSection[] mSections;
    private final int[] mSectionOfPosition;

    /**
     * @param names          the names of the rows, in list order
     * @param mergeSameTitle true joins rows of the same title into one section even when they are
     *                       not next to each other in the list (the section then starts at the
     *                       first of them)
     */
    public PinnedSectionIndexer(String[] names, boolean mergeSameTitle) {
        if (names == null) {
            names = new String[0];
        }
        List<PinnedSection> sections = new ArrayList<>();
        mSectionOfPosition = new int[names.length];
        PinnedSection current = null;
        for (int i = 0; i < names.length; i++) {
            String title = titleOf(names[i]);
            if (current == null || !current.title.equals(title)) {
                PinnedSection found = null;
                if (mergeSameTitle) {
                    for (PinnedSection section : sections) {
                        if (section.title.equals(title)) {
                            found = section;
                            break;
                        }
                    }
                }
                if (found == null) {
                    found = new PinnedSection(title, i);
                    sections.add(found);
                }
                current = found;
            }
            current.count++;
            mSectionOfPosition[i] = sections.indexOf(current);
        }
        mSections = sections.toArray(new PinnedSection[sections.size()]);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static String titleOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return OTHER_TITLE;
        }
        char first = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
        String letter = String.valueOf(first).toUpperCase(Locale.ENGLISH);
        char c = letter.charAt(0);
        return c >= 'A' && c <= 'Z' ? letter : OTHER_TITLE;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mSections.length) {
            return -1;
        }
        return mSections[sectionIndex].firstPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mSectionOfPosition.length) {
            return -1;
        }
        return mSectionOfPosition[position];
    }
}
