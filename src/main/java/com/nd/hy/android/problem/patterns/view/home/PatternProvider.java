/*
 * Opens the quiz-answering screen by putting a factory config and a data config into an Intent
 * bundle and starting ProblemHomeActivity, which reads both keys back on start. A null config or
 * bundle is replaced with a new default instance. The second overload can first store a lazy-init
 * component id in shared preferences, then hands off to the first.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;

/**
 * <p>
 * 开启问题活动代理
 * </p>
 *
 */
public class PatternProvider {

    /**
     * 习题页面数据配置类 bundle key
     */
    public static final String KEY_DATA_CONFIG = "PatternProvider.KEY_DATA_CONFIG";

    /**
     * 习题页面工厂配置类 bundle key
     */
    public static final String KEY_FACTORY_CONFIG = "PatternProvider.KEY_FACTORY_CONFIG";

    /**
     * 打开答题页面
     * @param context
     * @param bundle
     * @param factoryConfig 工厂配置类
     * @param dataConfig 数据配置类
     */
    public static void startProblem(@NonNull Context context, Bundle bundle, ProblemFactoryConfig factoryConfig, ProblemDataConfig dataConfig) {
        // Null arguments are replaced with defaults so the activity always finds both keys;
        // ProblemHomeActivity throws if the data config is missing.
        Intent intent = new Intent(context, ProblemHomeActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (dataConfig == null) {
            dataConfig = new ProblemDataConfig();
        }
        if (factoryConfig == null) {
            factoryConfig = new ProblemFactoryConfig();
        }

        // The configs are put after the caller's own entries, so they overwrite any values the
        // caller stored under these two keys.
        bundle.putSerializable(KEY_FACTORY_CONFIG, factoryConfig);
        bundle.putSerializable(KEY_DATA_CONFIG, dataConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Ln.d(factoryConfig.toString());
        Ln.d(dataConfig.toString());
    }

    /**
     * 打开答题页面
     * @param context
     * @param bundle
     * @param factoryConfig 工厂配置类
     * @param dataConfig 数据配置类
     * @param activeRegionId 设置懒加载初始化的ComponentId
     */
    public static void startProblem(@NonNull Context context, Bundle bundle, ProblemFactoryConfig factoryConfig, ProblemDataConfig dataConfig, String activeRegionId) {
        // A null or empty id skips the write, so any id stored by an earlier launch stays in the
        // preferences.
        if (!TextUtils.isEmpty(activeRegionId)) {
            ProblemSharePreHelper.getInstance(context).setValue("KEY_SDP_LAZY_INIT_COMPONENT_ID", activeRegionId);
        }
        startProblem(context, bundle, factoryConfig, dataConfig);
    }

}
