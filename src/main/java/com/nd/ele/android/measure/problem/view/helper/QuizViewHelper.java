/*
 * Stateless static helpers for exam quiz views: sizing a half-screen panel, formatting a
 * sub-quiz's standard score, naming a quiz type, and choosing remote or local marking. Each method
 * reads only its arguments and app resources and keeps no state, so they can be called in any
 * order.
 */
package com.nd.ele.android.measure.problem.view.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public class QuizViewHelper {

    public QuizViewHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param context 上下文对象
     */
    public static int getHalfScreenHeight(Context context) {
        // Subtracts the status bar and two 44dp bars (title and bottom navigation) from the full
        // screen height, then halves it. For example, height 1920, status bar 72 and density 3
        // (44dp = 132px) give (1920 - 72 - 264) / 2 = 792.
        int[] screenDimens = AndroidUtil.getScreenDimention(context);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(context);
        int toolbarHeight = ResourceUtils.dpToPx(context, 44.0F);// 标题栏高度 和底部 导航高度一致
        int screenHeight = screenDimens[1] - statusBarHeight - toolbarHeight * 2;
        return screenHeight / 2;
    }

    /**
     * 获取考试子题标准分数文本
     *
     * @param context 上下文对象
     * @param quiz 题目对象
     * @return 标准分描述
     */
    public static String getQuizStandardScore(Context context, Quiz quiz){
        String standardScoreString = null;
        // Returns null when no score is stored or when it is zero or negative. Otherwise the score
        // is formatted to two decimals and placed into the standard-score string resource.
        Float standardScore = (Float) quiz.getSerialExpand("QUIZ_STANDARD_SCORE_VALUE");
        if (standardScore != null && standardScore > 0) {
            // 小数点后两位
            String score = NumberUtil.decimalFormatScore(standardScore, 2);
            standardScoreString = context.getString(R.string.hyee_standard_score, score);
        }

        return standardScoreString;
    }

    /**
     * 获取考试模式下的题型描述信息
     *
     * @param context 上下文对象
     * @param quizType 每个题型的相关配置对象
     * @return 题型名字
     */
    public static String getQuizTypeName(Context context, QuizType quizType){
        if (quizType == null) {
            return null;
        }

        // A non-empty name from the type config wins over the built-in names.
        String quizTypeName = quizType.getTypeName();
        if (!TextUtils.isEmpty(quizTypeName)) {
            return quizTypeName;
        }

        // The fallback is picked by type key. A key not listed here returns the original empty or
        // null name.
        switch (quizType.getTypeKey()){
            case SINGLE:
                quizTypeName = context.getString(R.string.hyee_quiz_type_single);
                break;
            case JUDGE:
                quizTypeName = context.getString(R.string.hyee_quiz_type_judge);
                break;
            case MULTI:
                quizTypeName = context.getString(R.string.hyee_quiz_type_multi);
                break;
            case INDETERMINATE:
                quizTypeName = context.getString(R.string.hyee_quiz_type_indeterminate);
                break;
            case BLANK:
                quizTypeName = context.getString(R.string.hyee_quiz_type_blank);
                break;
            case BRIEF:
                quizTypeName = context.getString(R.string.hyee_quiz_type_brief);
                break;
            case GROUP:
                quizTypeName = context.getString(R.string.hyee_quiz_type_group);
                break;
            default:
                break;
        }

        return quizTypeName;
    }

    /**
     * 是否可以远程批改答案
     *
     * @param problemContext 答题上下文对象
     * @return true：远程批改， false：本地批改
     */
    public static boolean isRemoteMarkAnswer(ProblemContext problemContext) {
        // Every type except single-analyse marks remotely; single-analyse marks locally.
        return !problemContext.isSingleAnalyseType();
    }
}
