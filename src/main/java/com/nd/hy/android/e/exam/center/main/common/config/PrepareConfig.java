/*
 * Carries the inputs for preparing an exam: the exam id, pass-through custom data, the answering
 * mode, and whether answer submission also syncs progress. Instances are filled only through the
 * nested Builder. Callers chain its setters in any order and then call build(), which creates an
 * empty config and copies every builder field into it. The config itself has no setters, so
 * changes made to the builder afterwards do not reach a config that was already built.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PrepareConfig implements Serializable {

    //string 考试id
    private String mExamId;
    //string 自定义数据
    private String mCustomData;
    //答题模式 1、普通答题 2、继续答题 3、解析 4、错题解析 5、查看答卷
    private MeasureResponseType mMeasureResponseType;
    // 答案提交是否做进度链上同步，默认false，不做，true：做
    private boolean mIsReceiverProgress;

    public PrepareConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    /**
     * Defaults to false when setReceiverProgress was never called, because an unset boolean field
     * starts as false.
     */
    public boolean isReceiverProgress() {
        return mIsReceiverProgress;
    }

    public static class Builder {
        //string 考试id
        private String mExamId;
        //string 自定义数据
        private String mCustomData;
        //答题模式 1、普通答题 2、继续答题 3、解析 4、错题解析 5、查看答卷
        private MeasureResponseType mMeasureResponseType;
        // 答案提交是否做进度链上同步，默认false，不做，true：做
        private boolean mIsReceiverProgress;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setReceiverProgress(boolean receiverProgress) {
            mIsReceiverProgress = receiverProgress;
            return this;
        }

        /**
         * Copies every builder field onto the target by writing its private fields directly, which
         * a nested class is allowed to do. A field added to both classes must also be copied here,
         * or build() leaves it at its default value.
         */
        private void apply(PrepareConfig comment) {
            comment.mExamId = this.mExamId;
            comment.mIsReceiverProgress = this.mIsReceiverProgress;
            comment.mCustomData = this.mCustomData;
            comment.mMeasureResponseType = this.mMeasureResponseType;
        }

        /**
         * Nothing is validated. A builder with nothing set yields a config whose strings and
         * response type are null and whose flag is false.
         */
        public PrepareConfig build() {
            PrepareConfig prepareConfig = new PrepareConfig();
            apply(prepareConfig);
            return prepareConfig;
        }
    }
}
