/*
 * Declares the start-up steps that take an AppFactoryConfig: init with or without a ComponentEntry
 * list, hooks before and after build, a post-init hook given a start time, and reading the
 * language before init.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * 初始化工作的工具类
 */
public interface IInitialize {
    void init(AppFactoryConfig config);

    void init(AppFactoryConfig config, List<ComponentEntry> width);

    void buildBefore(AppFactoryConfig config);

    void buildAfter(AppFactoryConfig config);

    void initializeAppFacAfter(AppFactoryConfig config, long startTime);

    String getLangBeforeInit(Context ctx);
}
