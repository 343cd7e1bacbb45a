package com.nd.sdp.android.module.mutual.manager.api;

import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The older learning API: the user check of a project and its floating activity icon.
 */
public interface OldProtocol {

    @GET("/v1/projects/{project_id}/user_check")
    Observable<String> userCheck(@Path("project_id") long projectId, @Query("type") int type);

    @GET("/v1/projects/{project_id}/float_icon")
    Observable<EleFloatIconInfo> getFloatIconInfo(@Path("project_id") long projectId);
}
