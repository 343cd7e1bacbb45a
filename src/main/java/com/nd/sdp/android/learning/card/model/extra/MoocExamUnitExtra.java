/*
 * Holds the typed extra data of a Mooc exam unit: app id, exam id, room, subject name and type. It
 * is built either from an ExtraData or from a server string that goes straight to the base class.
 * It keeps the base class's view type and produces no view model. Unlike ExamUnitExtra it has no
 * bind helper, so nothing here stores the instance on a unit.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

public class MoocExamUnitExtra extends LearningJsonExtra<MoocExamUnitExtra.ExtraData, Void> {

    public MoocExamUnitExtra(ExtraData learningItemInfo) {
        super(learningItemInfo);
    }

    public MoocExamUnitExtra(String serverExtra) {
        super(serverExtra);
    }

    /**
     * Returns null for every unit, without reading the unit or the stored data, so this class
     * yields no TempViewModel.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    /**
     * Fields are bound to JSON keys through JsonProperty. subjectName is read under a camel-case
     * key, while the other keys are snake-case. Setters return void, so they cannot be chained the
     * way ExamUnitExtra's can.
     */
    public static class ExtraData implements Serializable {
        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("exam_id")
        private String examId;
        @JsonProperty("room")
        private String room;
        @JsonProperty("subjectName")
        private String subjectName;
        @JsonProperty("type")
        private String type;

        public String getAppId() {
            return appId;
        }

        public String getExamId() {
            return examId;
        }

        public String getRoom() {
            return room;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
