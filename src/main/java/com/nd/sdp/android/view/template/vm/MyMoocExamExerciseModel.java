/*
 * Holds display values for one exam or assignment list item: title, type, room, start and end
 * times, total score, and a command string for item clicks. Values are filled on the nested
 * Builder through chained setters, in any order, and copied into a new model by create(). The
 * model then exposes them only through getters.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 *学习中心--考试和作业
 */
public class MyMoocExamExerciseModel implements TempViewModel {
    /**
     * Fields are package-private and not final, so code in this package can still change a model
     * after construction. The constructor only assigns references, so a mutable CharSequence
     * passed in stays shared with the caller.
     */
    CharSequence mTitle;
    CharSequence mType;
    CharSequence mRoom;
    CharSequence mStartTime;
    CharSequence mEndTime;
    CharSequence mScore;//总分
    String mItemClickCmd;


    public MyMoocExamExerciseModel(CharSequence title, CharSequence type, CharSequence room, CharSequence startTime,
                                   CharSequence endTime, CharSequence score, String itemClickCmd) {
        mTitle = title;
        mType = type;
        mRoom = room;
        mStartTime = startTime;
        mEndTime = endTime;
        mScore = score;
        mItemClickCmd = itemClickCmd;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each setter returns this for chaining. Any field never set stays null and reaches the model
     * as null. create() does not reset the builder, so calling it twice gives two models with the
     * same values.
     */
    public static class Builder {
        CharSequence mTitle;
        CharSequence mType;
        CharSequence mRoom;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mScore;//总分
        String mItemClickCmd;

        public Builder() {
            // never runs; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Arguments go in the constructor's positional order. Six of them are CharSequence, so
         * swapping two would still compile and silently put values in the wrong fields.
         */
        public MyMoocExamExerciseModel create() {
            return new MyMoocExamExerciseModel(mTitle, mType, mRoom, mStartTime,
                    mEndTime, mScore, mItemClickCmd);
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setRoom(CharSequence room) {
            mRoom = room;
            return this;
        }

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setStartTime(CharSequence startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setType(CharSequence type) {
            mType = type;
            return this;
        }
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public CharSequence getRoom() {
        return mRoom;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getType() {
        return mType;
    }
}
