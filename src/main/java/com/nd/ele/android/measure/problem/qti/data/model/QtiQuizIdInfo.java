/*
 * Serializable pair of a quiz id and its type string, with a no-argument constructor and setters
 * so it can be created empty and filled later.
 */
package com.nd.ele.android.measure.problem.qti.data.model;

import java.io.Serializable;

public class QtiQuizIdInfo  implements Serializable {

    private String quizId;
    private String type;

    public QtiQuizIdInfo(){}

    public QtiQuizIdInfo(String quizId, String type) {
        this.quizId = quizId;
        this.type = type;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getType() {
        return type;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
