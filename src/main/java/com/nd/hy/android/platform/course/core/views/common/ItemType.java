/*
 * View types for catalog rows. Each type carries a fixed integer index that valueOfIndex maps back
 * to the same constant, so valueOfIndex(t.getIndex()) returns t for every constant.
 */
package com.nd.hy.android.platform.course.core.views.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ViewType
 *
 */
public enum ItemType {
    HEADER(2000),
    CHAPTER(0),
    PART(1),
    RESOURCE(2),
    PLACEHOLDER(1000);

    private int index;

    ItemType(int index) {
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inverse of getIndex. Any other value, such as 3, throws IllegalArgumentException.
     */
    public static ItemType valueOfIndex(int index) {
        switch (index) {
            case 2000:
                return HEADER;
            case 0:
                return CHAPTER;
            case 1:
                return PART;
            case 2:
                return RESOURCE;
            case 1000:
                return PLACEHOLDER;
            default:
                throw new IllegalArgumentException("error index:" + index);
        }
    }

    /**
     * Levels 1 and below map to CHAPTER, and every deeper level maps to PART, so level 2 and level
     * 5 both give PART.
     */
    public static ItemType valueOfLevel(int level) {
        return level <= 1 ? CHAPTER : PART;
    }

    public int getIndex() {
        return index;
    }


}
