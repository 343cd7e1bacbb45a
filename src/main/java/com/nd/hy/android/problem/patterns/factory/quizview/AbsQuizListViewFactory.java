package com.nd.hy.android.problem.patterns.factory.quizview;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <Pre>
 * 描述 ： 题目组件工厂
 * </Pre>
 */
public abstract class AbsQuizListViewFactory extends AbsQuizViewFactory {

    /**
     * The subclass supplies the item, header and footer views; the body view is fixed to null
     * here.
     */
    public AbsQuizListViewFactory() {
        super();
        // Boolean.FALSE unboxes to false, so this block never runs. It only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Final and always null, so list-style factories build a quiz from header, item and footer
     * views instead of a single body view. Subclasses cannot override this.
     */
    @Override
    public final View getQuizBodyView(Context context, ProblemContext problemContext, ProblemDataConfig problemDataConfig, int mPosition) {
        return null;
    }

    /**
     * 获取题目详情特殊View时（如附件），会多一个i，表示在一个题目下的哪个位置
     *
     * @param context          上下文
     * @param problemContext   试题主题对象
     * @param mDataConfig      数据配置
     * @param mPosition        当前对应的是哪道题
     * @param i                要显示哪道子题目Item View
     * @return
     */
    public abstract View getQuizItemView(Context context, ProblemContext problemContext, ProblemDataConfig mDataConfig, int mPosition, int i);

    /**
     * 获取题目Footer组件View
     *
     * @param context          上下文
     * @param problemContext   试题主体对应
     * @param mDataConfig      数据配置
     * @param mPosition        当前对应的是哪道题
     * @return
     */
    public abstract View getQuizFooterView(Context context, ProblemContext problemContext, ProblemDataConfig mDataConfig, int mPosition);

    /**
     * 获取题目Header组件View
     *
     * @param context          上下文
     * @param problemContext   试题主体对应
     * @param mDataConfig      数据配置
     * @param mPosition        当前对应的是哪道题
     * @return
     */
    public abstract View getQuizHeaderView(Context context, ProblemContext problemContext, ProblemDataConfig mDataConfig, int mPosition);
}
