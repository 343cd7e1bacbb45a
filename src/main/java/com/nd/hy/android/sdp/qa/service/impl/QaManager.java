/*
 * Implements the question-and-answer service as Rx Observables over the ClientApi inherited from
 * BaseManager. The list, reply-list, create and edit calls turn a null response into a
 * BizException with a localized failure hint, which reaches subscribers as onError. Write calls
 * map the response to a null Void, so callers only learn completion or failure. Question lists may
 * instead come from a QA service registered on EleQaConfig, which getQuestionList checks each time
 * it is called.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QaManager extends BaseManager implements DataLayer.QaService {

    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int type, final int pageIndex, final int pageSize) {
        // When a QA service is configured, it supplies the list and the remote API is not called.
        if (EleQaConfig.getInstance().getQaService() != null) {
            // Observable.just evaluates its argument immediately. Wrapping it in defer moves the
            // getQaList call to subscribe time, once per subscription, instead of when this method
            // returns.
            return Observable.defer(new Func0<Observable<QuestionList>>() {
                @Override
                public Observable<QuestionList> call() {
                    return Observable.just(EleQaConfig.getInstance().getQaService().getQaList(targetId, type, pageIndex,
                            pageSize)).doOnNext(new Action1<QuestionList>() {
                        @Override
                        public void call(QuestionList questionList) {
                            // An exception thrown inside doOnNext becomes onError for the
                            // subscriber. A null list therefore ends the stream with BizException
                            // instead of emitting null.
                            if (questionList == null) {
                                throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                            }
                        }
                    });
                }
            });
        } else {
            IConfig config = EleQaConfig.getInstance().getConfig();
            if (config != null) {
                config.getCustomId();
                config.getCustomType();
            }
            // The API takes targetId last, unlike this method's parameter order.
            return getApi().getQuestionList(type, pageIndex, pageSize, targetId)
                    .doOnNext(new Action1<QuestionList>() {
                        @Override
                        public void call(QuestionList questionList) {
                            if (questionList == null) {
                                throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<QuestionReplyList> getReplyList(String questionId, int pageIndex, int pageSize) {
        // Same null guard as the list path: a null reply list ends the stream with BizException.
        return getApi().getReplyList(questionId, pageIndex, pageSize)
                .doOnNext(new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList questionReplyList) {
                        if (questionReplyList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<Void> createQuestion(CreateQuestionVo questionVo) {
        // The created object returned by the API is only checked, then discarded. map turns it
        // into null, so subscribers see onNext(null) followed by completion.
        return getApi().createQuestion(questionVo).doOnNext(new Action1<CreateQuestionVo>() {
            @Override
            public void call(CreateQuestionVo questionVo) {
                if (questionVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateQuestionVo, Void>() {
            @Override
            public Void call(CreateQuestionVo createQuestionVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> editQuestion(EditQuestionVo editQuestionVo) {
        // The question id is read from the value object before any Observable exists. A null
        // editQuestionVo therefore throws NullPointerException here rather than through onError.
        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo).doOnNext(new Action1<EditQuestionVo>() {
            @Override
            public void call(EditQuestionVo editQuestionVo) {
                if (editQuestionVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<EditQuestionVo, Void>() {
            @Override
            public Void call(EditQuestionVo editQuestionVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> deleteQuestion(String questionId) {
        // The delete response is not null-checked. Whatever string arrives is mapped straight to
        // null.
        return getApi().deleteQuestion(questionId).map(new Func1<String, Void>() {
            @Override
            public Void call(String s) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> createReply(CreateReplyVo replyVo) {
        return getApi().createReply(replyVo).doOnNext(new Action1<CreateReplyVo>() {
            @Override
            public void call(CreateReplyVo createReplyVo) {
                if (createReplyVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<CreateReplyVo, Void>() {
            @Override
            public Void call(CreateReplyVo createReplyVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> editReply(EditReplyVo editReplyVo) {

        // As with editQuestion, the reply id comes from the argument eagerly, and the returned
        // body is checked and then mapped to null.
        return getApi().editReply(editReplyVo.getReplyId(), editReplyVo).doOnNext(new Action1<EditReplyVo>() {
            @Override
            public void call(EditReplyVo editReplyVo) {
                if (editReplyVo == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
            }
        }).map(new Func1<EditReplyVo, Void>() {
            @Override
            public Void call(EditReplyVo editReplyVo) {
                return null;
            }
        });
    }

    @Override
    public Observable<Void> deleteReply(String replyId) {
        // Like deleteQuestion, the response string is discarded without a check.
        return getApi().deleteReply(replyId).map(new Func1<String, Void>() {
            @Override
            public Void call(String s) {
                return null;
            }
        });
    }
}
