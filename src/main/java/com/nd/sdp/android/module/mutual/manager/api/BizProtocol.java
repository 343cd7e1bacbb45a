package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The learning gateway: the study channels (tabs) configured for a project.
 */
public interface BizProtocol {

    @GET("/v1/projects/{project_id}/channels")
    Observable<ProjectStudyTypes> getChannels(@Path("project_id") long projectId);

    @GET("/v1/projects/{project_id}/study_types")
    Observable<ProjectStudyTypes> getProjectStudyTypes(@Path("project_id") long projectId);
}
