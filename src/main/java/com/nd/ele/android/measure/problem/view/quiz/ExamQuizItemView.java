/*
 * Builds the vertical layout for one quiz, or one sub-question of a group quiz, from its quiz
 * index and sub-position in the ProblemContext. onCreateView looks up the parent quiz and the
 * sub-quiz, then stacks up to seven parts in a fixed order: a leading divider, the content, a
 * second divider, the input, the answer, an add-photo view and the explanation. Each getter builds
 * its part by calling another QuizView's onCreateView, and several return null so that part is
 * left out. Which parts appear depends on whether the quiz is in response mode, on the quiz type
 * keys, and on the measure type and upload flag read from the ExamCacheManager singleton.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizObjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExerciseQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizSpreadContentView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBlankQuizInputView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBriefQuizInputView;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizExplainView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;

public class ExamQuizItemView implements QuizView {

    /**
     * Handed to the spread content view built in onCreateView; the no-argument constructor leaves
     * it null.
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizItemView() {
    }

    public ExamQuizItemView(MediaViewLoadListener mediaViewLoadListener) {
        mMediaViewLoadListener = mediaViewLoadListener;
    }

    /**
     * Builds the add-photo view only when the sub-quiz exists, ExamQuizViewHelper reports a
     * subjective part within it, and the cache manager does not forbid uploads; otherwise it
     * returns null and onCreateView adds nothing.
     */
    public View getAddPhotoView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        Quiz subQuiz = problemContext.getQuiz(quizPosition, position);
        if (subQuiz != null && ExamQuizViewHelper.isContainSubjectInSub(subQuiz) && !ExamCacheManager.getInstance().isForbidUpload()) {
            return new ExamAddPhotoView().onCreateView(context, problemContext, dataConfig, quizPosition, position);
        }
        return null;
    }

    /**
     * Picks the answer view from the sub-quiz's own type key; any type not listed below leaves
     * quizAnswerView null, so the method returns null.
     */
    public View getQuizAnswerView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        Quiz subQuiz = problemContext.getQuiz(quizPosition, position);
        QuizView quizAnswerView = null;
        if (subQuiz != null) {
            QuizTypeKey quizTypeKey = subQuiz.getQuizType().getTypeKey();
            switch (quizTypeKey) {
                case JUDGE:
                case SINGLE:
                case MULTI:
                case INDETERMINATE:
                    // In EXAM_CUSTOM mode objective types get no answer view at all, so nothing is
                    // added for them.
                    if (ExamCacheManager.getInstance().getMeasureType() != MeasureModuleType.EXAM_CUSTOM) {
                        quizAnswerView = new ExamQuizObjectAnswerView();
                    }
                    break;
                case BLANK:
                case BRIEF:
                    // Blank and brief quizzes use the exercise variant when
                    // MeasureModuleType.isExercise is true for the cached measure type, and the
                    // exam variant otherwise.
                    if (MeasureModuleType.isExercise(ExamCacheManager.getInstance().getMeasureType())) {
                        quizAnswerView = new ExerciseQuizSubjectAnswerView();
                    } else {
                        quizAnswerView = new ExamQuizSubjectAnswerView();
                    }
                    break;
                default:
                    break;
            }

            if (quizAnswerView != null) {
                return quizAnswerView.onCreateView(context, problemContext, dataConfig, quizPosition, position);
            }
        }
        return null;
    }

    /**
     * Takes the listener as a parameter instead of reading the field; onCreateView passes
     * mMediaViewLoadListener.
     */
    public View getQuizContentView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position, MediaViewLoadListener mediaViewLoadListener) {
        QuizView quizContentView = new ExamQuizSpreadContentView(mediaViewLoadListener);
        return quizContentView.onCreateView(context, problemContext, dataConfig, quizPosition, position);
    }

    public View getQuizDividerView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        return new ExamQuizDividerView().onCreateView(context, problemContext, dataConfig, quizPosition, position);
    }

    public View getQuizExplainView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        return new QuizExplainView().onCreateView(context, problemContext, dataConfig, quizPosition, position);
    }

    /**
     * Judge, single, multi and indeterminate types always get the shared choice input. Blank and
     * brief inputs are built only while the quiz at quizPosition is in response mode, so outside
     * it those types return null and have no input part.
     */
    public View getQuizInputView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        Quiz subQuiz = problemContext.getQuiz(quizPosition, position);
        QuizView quizInputView = null;
        if (subQuiz != null) {
            QuizTypeKey quizTypeKey = subQuiz.getQuizType().getTypeKey();
            switch (quizTypeKey) {
                case JUDGE:
                case SINGLE:
                case MULTI:
                case INDETERMINATE:
                    quizInputView = new ChoiceQuizInputView();
                    break;
                case BLANK:
                    if (problemContext.isResponseType(quizPosition)) {
                        quizInputView = new ExamBlankQuizInputView();
                    }
                    break;
                case BRIEF:
                    if (problemContext.isResponseType(quizPosition)) {
                        quizInputView = new ExamBriefQuizInputView();
                    }
                    break;
                default:
                    break;
            }

            if (quizInputView != null) {
                return quizInputView.onCreateView(context, problemContext, dataConfig, quizPosition, position);
            }
        }
        return null;
    }

    /**
     * Returns null when either the parent or the sub-quiz lookup fails; otherwise returns a
     * full-size vertical container whose children are added below in display order.
     */
    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {
        View view = null;
        Quiz quizzes = problemContext.getQuiz(quizPosition);
        Quiz subQuiz = problemContext.getQuiz(quizPosition, position);
        if (quizzes != null && subQuiz != null) {
            QuizTypeKey quizTypeKey = quizzes.getQuizType().getTypeKey();
            QuizTypeKey subQuizTypeKey = subQuiz.getQuizType().getTypeKey();

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //分隔符
            if (quizzes.isGroup() && position > 0) {
                // Appears only in group quizzes and only from the second sub-question on, so the
                // sub-question at position 0 starts without a separator.
                View splitView = getQuizDividerView(context, problemContext, dataConfig, quizPosition, position);
                if (splitView != null) {
                    container.addView(splitView);
                }
            }

            //内容
            if (!problemContext.isResponseType(quizPosition) || quizTypeKey != QuizTypeKey.BRIEF) {
                // Content is skipped only in response mode when the parent quiz type is BRIEF;
                // this check uses the parent's type key, while the divider rules below use the
                // sub-quiz's.
                view = getQuizContentView(context, problemContext, dataConfig, quizPosition, position, mMediaViewLoadListener);
                if (view != null) {
                    container.addView(view);
                }
            }

            // Built every time but added only as follows: in a group quiz, only in response mode
            // for a BLANK or BRIEF sub-question; in a single quiz, always except in response mode
            // with a BRIEF sub-quiz. Example: a group quiz answering a SINGLE sub-question gets no
            // divider here, while a non-group SINGLE quiz gets one.
            view = getQuizDividerView(context, problemContext, dataConfig, quizPosition, position);
            //内容与输入之间的分隔符
            if (quizzes.isGroup()) {
                if (problemContext.isResponseType(quizPosition) && (subQuizTypeKey == QuizTypeKey.BLANK || subQuizTypeKey == QuizTypeKey.BRIEF)) {
                    container.addView(view);
                }
            } else {
                if (!(problemContext.isResponseType(quizPosition) && subQuizTypeKey == QuizTypeKey.BRIEF)) {
                    container.addView(view);
                }
            }

            //输入
            view = getQuizInputView(context, problemContext, dataConfig, quizPosition, position);
            if (view != null) {
                container.addView(view);
            }

            //答案
            if (!problemContext.isResponseType(quizPosition)) {
                // Answer and explanation are gated on leaving response mode, but the add-photo
                // view between them is not.
                view = getQuizAnswerView(context, problemContext, dataConfig, quizPosition, position);
                if (view != null) {
                    container.addView(view);
                }
            }

            //添加图片
            view = getAddPhotoView(context, problemContext, dataConfig, quizPosition, position);
            if (view != null) {
                container.addView(view);
            }

            //解析
            if (!problemContext.isResponseType(quizPosition)) {
                view = getQuizExplainView(context, problemContext, dataConfig, quizPosition, position);
                if (view != null) {
                    container.addView(view);
                }
            }

            return container;
        }
        return null;
    }
}
