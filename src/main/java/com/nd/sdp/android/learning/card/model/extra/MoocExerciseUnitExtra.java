/*
 * Holds the typed extra data of a Mooc exercise unit, which is only app id, exam id and subject
 * name. It is built from an ExtraData or from a server string passed unchanged to the base class.
 * It keeps the base view type, produces no view model and has no bind helper.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

public class MoocExerciseUnitExtra extends LearningJsonExtra<MoocExerciseUnitExtra.ExtraData, Void> {

    public MoocExerciseUnitExtra(ExtraData learningItemInfo) {
        super(learningItemInfo);
    }

    public MoocExerciseUnitExtra(String serverExtra) {
        super(serverExtra);
    }

    /**
     * Returns null for every unit without reading it, so no template model is built here.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    /**
     * subjectName uses a camel-case JSON key, unlike app_id and exam_id; setters return void.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("exam_id")
        private String examId;
        @JsonProperty("subjectName")
        private String subjectName;

        public String getAppId() {
            return appId;
        }

        public String getExamId() {
            return examId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
