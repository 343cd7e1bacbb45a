package com.nd.hy.android.platform.course.core.views.common;

/** Marks the pages that take part in the course study events. */
public interface StudyEvents {
}
