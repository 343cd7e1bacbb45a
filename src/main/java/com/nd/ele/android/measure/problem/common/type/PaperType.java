package com.nd.ele.android.measure.problem.common.type;

/**
 * 试卷来源：学习平台试卷或 QTI 试卷
 */
public enum PaperType {
    E_LEARNING,
    QTI
}
