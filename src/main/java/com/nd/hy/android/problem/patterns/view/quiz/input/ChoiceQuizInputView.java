/*
 * Builds the option list for single-choice, multiple-choice and related quizzes. onCreateView
 * creates one OptionItemView per option and shows it as selected when the answer content contains
 * that option's order name. In editable mode a click stores the choice through
 * ChoiceQuizType.setAnswer, flags the answer and its group parent as changed, and calls
 * notifyUserAnswerChange. That method posts an update event and, for a ready single-choice quiz,
 * either schedules a delayed move to the next quiz or runs local marking, depending on the problem
 * type. In review, options are disabled and those in the standard answer show a remark.
 */
package com.nd.hy.android.problem.patterns.view.quiz.input;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.choice.ChoiceQuizType;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.MarkAnswerHelper;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.widget.OptionItemGroup;
import com.nd.hy.android.problem.patterns.view.widget.OptionItemView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单/多选题解答区域.
 *
 */

public class ChoiceQuizInputView implements QuizView {

    /**
     * Uses plain substring containment on the trimmed content. For example, if the order name is
     * "B" and the content is "AB", the option counts as chosen; a null answer is never a match.
     */
    protected boolean containsAnswer(Quiz quiz, ChoiceQuizType quizType, Answer answer, int optionIndex) {
        if (answer == null) {
            return false;
        }
        String order = quizType.getOptionOrderName(quiz, optionIndex);
        String answerTrimText = answer.getContentTrimStr();
        if (answerTrimText.contains(order)) {
            return true;
        }
        return false;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hy_pbm_include_choice_quiz_input;
    }

    @LayoutRes
    protected int getOptionItemLayoutId() {
        return R.layout.hy_pbm_include_option_item;
    }

    /**
     * 通知答案变更，单选题时按配置自动跳题或本地批改
     *
     * @param pc 上下文
     * @param notifyListener 通知器
     * @param quizPosition 题目位置
     * @param subQuizPosition 子题目位置
     * @param dataConfig 数据配置
     */
    protected void notifyUserAnswerChange(ProblemContext pc, final NotifyListener notifyListener, final int quizPosition, int subQuizPosition, ProblemDataConfig dataConfig) {
        // The update event is posted first, for every quiz type, before any single-choice
        // handling.
        final Arguments arg = Arguments.create();
        arg.putInt("problem.core.QUIZ_POSITION", quizPosition);
        arg.putInt("problem.core.SUB_QUIZ_POSITION", subQuizPosition);
        notifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arg.get()));

        // Looks up the quiz at the top-level position only, so group quizzes are judged through
        // isReadySingleChoice on the parent.
        final Quiz quiz = pc.getQuiz(quizPosition);
        if (isReadySingleChoice(quiz)) {//如果是单选题
            // Only problem types 1 and 3 act here; any other type just keeps the posted event.
            switch (pc.getProblemType()) {
                case 1:
                    Answer userAnswer = pc.getUserAnswer(quizPosition);
                    /*如果开启自动跳转*/
                    if (dataConfig.isSingleChoiceAutoNext() && quiz.getQuizType().isDone(userAnswer)) {
                        // Waits 500 ms on the main thread, then asks to move to the next quiz.
                        Observable.just(null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        // Skips the jump if the user has left this quiz during the
                                        // delay. Otherwise it moves from quizPosition to
                                        // quizPosition + 1, e.g. 2 to 3.
                                        if (notifyListener.getCurrentQuizPosition() == quizPosition) {
                                            notifyListener.postEvent("problem.ON_QUIZ_POSITION_CHANGE", quizPosition + 1);
                                        }
                                    }
                                });
                    }
                    break;
                case 3:
                    MarkAnswerHelper.localMarkAnswer(pc, notifyListener, quizPosition);
                    break;
                default:

                    break;
            }
        }
    }

    public boolean isReadySingleChoice(Quiz quiz) {
        if (quiz == null) {
            return false;
        }

        // A group counts only when it has at most one sub-question and the first one is
        // single-choice. Groups with two or more sub-questions return false, and a null first
        // sub-question gives false.
        if (quiz.isGroup()) {
            if (quiz.getSubQuestionCount() <= 1) {
                Quiz subQuiz = quiz.getSubQuestion(0);
                if (subQuiz != null && subQuiz.isSingleChoice()) {
                    return true;
                }
            }
        } else {
            return quiz.isSingleChoice();
        }
        return false;
    }

    /**
     * Maps the type key to an option mode: SINGLE 1, MULTI 3, SEQUENCE_ADJUST and CLASSIFY share
     * 2, and any other key gives 0.
     */
    protected int getOptionMode(QuizTypeKey quizTypeKey) {
        switch (quizTypeKey) {
            case SINGLE:
                return 1;
            case MULTI:
                return 3;
            case SEQUENCE_ADJUST:
            case CLASSIFY:
                return 2;
            default:
                break;
        }
        return 0;
    }

    @Override
    public View onCreateView(final Context context, final ProblemContext pc, final ProblemDataConfig dataConfig, final int quizPosition, final int subQuizPosition) {
        View inputView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        final OptionItemGroup choiceItemGroup = (OptionItemGroup) inputView.findViewById(R.id.oig_quiz_options);
        final Quiz quiz = pc.getQuiz(quizPosition, subQuizPosition);
        final Answer userAnswer = pc.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        if (quiz == null || userAnswer == null) {
            return null;
        }

        QuizType quizType = quiz.getQuizType();
        // Returns no view for a quiz type that is not a ChoiceQuizType.
        if (!(quizType instanceof ChoiceQuizType)) {
            return null;
        }
        final ChoiceQuizType choiceQuizType = (ChoiceQuizType) quizType;
        choiceItemGroup.setSingleMode(quiz.isSingleChoice());
        final List<String> options = quiz.getOptions();
        // Without an options list there is nothing to render, so no view is returned.
        if (options == null) {
            return null;
        }

        for (int i = 0; i < options.size(); i++) {
            final OptionItemView itemView = new OptionItemView(context, getOptionItemLayoutId());
            itemView.setMode(getOptionMode(choiceQuizType.getTypeKey()));
            // The tag and the item id both hold the option index: the click handler reads the id
            // for setAnswer and the tag to reload content.
            itemView.setTag(i);
            itemView.setOptionItemViewId(i);
            // Precondition: the context must be a FragmentActivity, otherwise this cast throws
            // ClassCastException.
            itemView.setOptionContent((FragmentActivity) context, options.get(i));
            itemView.setOptionState(containsAnswer(quiz, choiceQuizType, userAnswer, i));

            if (pc.isResponseType(quizPosition)) {
                if (pc.isReviewResponseType()) {
                    //只读模式
                    itemView.setOptionEnable(false);
                } else {
                    //作答模式
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the clicked option index to the quiz type, which decides how
                            // the answer content changes.
                            choiceQuizType.setAnswer(quiz, userAnswer, itemView.getOptionItemViewId());
                            userAnswer.updateDataChange();
                            // This local shadows the sub-answer above and refers to the quiz-level
                            // answer, flagged only when it belongs to a group.
                            Answer userAnswer = pc.getUserAnswer(quizPosition);
                            if (userAnswer != null && QuizTypeKey.GROUP == userAnswer.getQuizType().getTypeKey()) {
                                userAnswer.updateDataChange();
                            }

                            // Precondition: in editable mode the context must implement
                            // NotifyListener for this cast.
                            notifyUserAnswerChange(pc, (NotifyListener) context, quizPosition, subQuizPosition, dataConfig);

                            //加载失败，重新设置下显示数据
                            OptionItemView optionItemView = (OptionItemView) v;
                            boolean isImageLoadSuccessful = HtmlTextHelper.isImageLoadSuccessful(optionItemView.getContentTextView());
                            Ln.d("isImageLoadSuccessful: " + isImageLoadSuccessful);
                            // After each click, an option whose image has not loaded gets its
                            // content set again to retry the load.
                            if (!isImageLoadSuccessful) {
                                optionItemView.setOptionContent((FragmentActivity) context, options.get((Integer) optionItemView.getTag()));
                            }
                        }
                    });
                }
            } else {
                //只读模式
                itemView.setOptionEnable(false);
                // In review, a remark shows on each option contained in the standard answer, using
                // the same substring test.
                itemView.setRemarkShow(containsAnswer(quiz, choiceQuizType, quiz.getStandardAnswer(), i));

            }
            choiceItemGroup.addItemView(itemView);
        }
        return inputView;
    }

}
