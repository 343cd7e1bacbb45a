/*
 * Wraps one QaService implementation, fixed at construction, and exposes it through a getter.
 * QaService declares the question and reply operations, and each returns an RxJava Observable.
 * List calls are paged by index and size and emit a list object. Create, edit and delete calls
 * emit Void, so they signal only completion or error.
 */
package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

public class DataLayer {

    private QaService qaService;

    public DataLayer(QaService qaService) {
        this.qaService = qaService;
    }

    public QaService getQaService() {
        return qaService;
    }

    public interface QaService {

        Observable<QuestionList> getQuestionList(String targetId, int pageIndex, int pageSize, int type);

        Observable<Void> deleteQuestion(String questionId);

        Observable<Void> createQuestion(CreateQuestionVo createQuestionVo);

        Observable<Void> editQuestion(EditQuestionVo editQuestionVo);

        Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize);

        Observable<Void> deleteReply(String replyId);

        Observable<Void> createReply(CreateReplyVo replyVo);

        Observable<Void> editReply(EditReplyVo editReplyVo);
    }
}
