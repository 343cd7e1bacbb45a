/*
 * Static setup entry points for the course study module. initBase stores the dependency component,
 * and initMore starts the local download service and registers the study thread factory and a
 * repository handler for each resource type.
 */
package com.nd.hy.android.platform.course.core;

import android.content.Context;

import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.hy.android.platform.course.core.download.doc.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.core.download.video.StudyVideoRepositoryHandler;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.imapp.fix.Hack;

public class CourseStudyModule {

    public CourseStudyModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initBase(CourseStudyComponent component) {
        CourseStudyComponent.Instance.init(component);
    }

    public static void initMore(Context context) {
        // This runs first so that the getInstance calls below configure a manager that has already
        // been initialised.
        DownloadManager.init(context, ServiceType.LOCAL);
        DownloadManager.getInstance().addDownloadThreadFactory(new StudyDownloadThreadFactory());
        // Handlers are keyed by the ResourceType name, the same string DownloadHelper passes as
        // the repository type when it adds tasks. The NDR types reuse the plain video and document
        // handlers.
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.VIDEO.name(), new StudyVideoRepositoryHandler());
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.NDR_VIDEO.name(), new StudyVideoRepositoryHandler());
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.NDR_DOCUMENT.name(), new StudyDocumentRepositoryHandler());
    }
}
