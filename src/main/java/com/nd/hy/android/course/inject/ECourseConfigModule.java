/*
 * Provides the user-record policy for course study: image documents, the current user id, and a
 * task filter that adds the project id when multi-project mode is on.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;
import com.nd.sdp.ele.android.reader.core.model.Document;

import dagger.Provides;

@dagger.Module
public class ECourseConfigModule {

    @Provides
    public IUserRecordPolicy provideUserRecordPolicy() {
        // The anonymous policy reads the user and project ids on each call, so it reflects the
        // current values rather than those at creation.
        return new IUserRecordPolicy() {

            @Override
            public Document.Type getDocType() {
                return Document.Type.IMAGE;
            }

            @Override
            public String getTaskFilter() {
                return ECourseConfigModule.getTaskFilter();
            }

            @Override
            public String getUserId() {
                return UCManagerUtil.getUserId();
            }
        };
    }

    /**
     * @return 获取Task过滤字段（用户ID，多项目模式下拼接projectId）
     */
    public static String getTaskFilter() {
        // In multi-project mode the project id is appended with no separator; for example, user id
        // u1 and project id p9 give u1p9.
        if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
            return UCManagerUtil.getUserId() + ElearningConfigs.getProjectId();
        }
        return UCManagerUtil.getUserId();
    }
}
