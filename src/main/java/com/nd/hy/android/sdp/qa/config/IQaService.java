package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/** Supplies the question list instead of the QA server, when the host app sets one. */
public interface IQaService {

    QuestionList getQaList(String targetId, int type, int pageIndex, int pageSize);
}
