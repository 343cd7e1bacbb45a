package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

/** Told when the course info and the catalog are loaded or fail; onBefore* returning true handles the error. */
public interface OnPlatformDataListener {

    boolean onBeforeCourseError(Throwable error);

    void onCourseError(Throwable error);

    void onCourseUpdate(PlatformCourseInfo platformCourse);

    boolean onBeforeCatalogError(Throwable error);

    void onCatalogError(Throwable error);

    void onCatalogUpdate(PlatformCatalog platformCatalog);
}
