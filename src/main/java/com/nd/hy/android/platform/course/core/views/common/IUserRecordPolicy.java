package com.nd.hy.android.platform.course.core.views.common;

import com.nd.sdp.ele.android.reader.core.model.Document;

/** Whose study records and downloads are shown, and how documents are read. */
public interface IUserRecordPolicy {

    String getUserId();

    String getTaskFilter();

    Document.Type getDocType();
}
