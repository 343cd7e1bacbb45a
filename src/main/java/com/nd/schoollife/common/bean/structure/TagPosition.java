/*
 * Records one tagged span of text (an at-mention, smiley or URL, per TAG_TYPE): its start and end
 * offsets, its content and its kind. Because positions compare by start, sorting a list of them
 * puts it in ascending start order.
 */
package com.nd.schoollife.common.bean.structure;

import com.nd.sdp.imapp.fix.Hack;

public class TagPosition implements Comparable<TagPosition> {
    private String atContent;

    private int end;

    private Integer start;

    private TAG_TYPE type;

    public TagPosition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares through Integer.compareTo, so setStart must have been called on both objects; an
     * unset start is null and throws NullPointerException.
     */
    @Override
    public int compareTo(TagPosition first) {
        return this.getStart().compareTo(first.getStart());
    }

    public String getAtContent() {
        return atContent;
    }

    public int getEnd() {
        return end;
    }


    public Integer getStart() {
        return start;
    }

    public TAG_TYPE getType() {
        return type;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setType(TAG_TYPE type) {
        this.type = type;
    }

    public enum TAG_TYPE {
        AT, SMILEY, URL;

        TAG_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
