/*
 * Maps integer resource codes to content kinds and derives values for display: an exercise type
 * number, an icon level, and a status string. That string is a duration for videos, an item count
 * for exams and papers, and a page count for documents. valueOf(int) is the lookup the other
 * methods reuse, and it folds unknown codes into NONE.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public enum ResourceType {
    NONE(0),
    VIDEO(1),
    DOCUMENT(2),
    EXAM(3),
    PAPER(4);

    private int code;

    ResourceType(int code) {
        this.code = code;
    }

    /**
     * Formats seconds as mm:ss without capping the minutes: 125 gives "02:05" and 3700 gives
     * "61:40".
     */
    private String convertTime(int seconds) {
        int mm = seconds / 60;
        seconds = seconds % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (mm < 10) {
            stringBuilder.append('0');
        }
        stringBuilder.append(mm).append(':');
        if (seconds < 10) {
            stringBuilder.append('0');
        }
        stringBuilder.append(seconds);
        return stringBuilder.toString();
    }

    /**
     * PAPER gives 4, EXAM gives 5 and every other kind gives 0. Because valueOf folds 5 into EXAM,
     * getExerciseType(5) is 5 and getExerciseType(4) is 4.
     */
    public static int getExerciseType(int code) {
        ResourceType resourceType = ResourceType.valueOf(code);
        int exerciseType = 0;
        switch (resourceType) {
            case PAPER:
                exerciseType = 4;
                break;
            case EXAM:
                exerciseType = 5;
                break;
        }
        return exerciseType;
    }

    public static ResourceType valueOf(int code) {
        ResourceType resourceType = ResourceType.NONE;
        // Both 3 and 5 map to EXAM. Any other unlisted code, including 0 and negative values, maps
        // to NONE.
        switch (code) {
            case 1:
                resourceType = ResourceType.VIDEO;
                break;
            case 2:
                resourceType = ResourceType.DOCUMENT;
                break;
            case 3:
            case 5:
                resourceType = ResourceType.EXAM;
                break;
            case 4:
                resourceType = ResourceType.PAPER;
                break;
        }
        return resourceType;
    }

    public int getCode() {
        return this.code;
    }

    public int getExerciseType() {
        int exerciseType = 0;
        switch (this) {
            case PAPER:
                exerciseType = 4;
                break;
            case EXAM:
                exerciseType = 5;
                break;
        }
        return exerciseType;
    }

    public int getIconDrawableLevel() {
        // PAPER uses EXAM's icon level 3, and every other kind uses its own code.
        int level = code;
        if (level == PAPER.getCode()) {
            level = EXAM.getCode();
        }
        return level;
    }

    public String getStatusForShow(long metadata) {
        String status;
        switch (this) {
            case VIDEO:
                status = this.convertTime((int) metadata);
                break;
            case EXAM:
            case PAPER:
                status = String.valueOf(metadata) + AppContextUtil.getContext().getString(R.string.course_str_item_unit);
                break;
            case DOCUMENT:
                status = String.valueOf(metadata) + AppContextUtil.getContext().getString(R.string.course_str_page_unit);
                break;
            default:
                status = String.valueOf(metadata);
                break;
        }
        return status;
    }

    public boolean hasDuration() {
        // True only for VIDEO and DOCUMENT.
        ResourceType type = valueOf(this.code);
        return type != NONE && type != EXAM && type != PAPER;
    }

    public boolean hasResourceId() {
        // False only for NONE, whose code is 0.
        return this.code != NONE.code;
    }

    public boolean isExercise() {
        ResourceType resourceType = valueOf(this.code);
        return resourceType == ResourceType.EXAM || resourceType == ResourceType.PAPER;
    }
}
