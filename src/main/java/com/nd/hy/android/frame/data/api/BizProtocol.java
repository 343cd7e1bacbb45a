/*
 * A Retrofit interface whose single call returns, as an Rx Observable, the projects of the
 * organization whose id fills the path.
 */
package com.nd.hy.android.frame.data.api;

import com.nd.hy.android.frame.data.model.UcOrganizations;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/** The e-learning gateway calls the configuration needs. */
public interface BizProtocol {

    @GET("/v1/organizations/{org_id}/projects")
    Observable<UcOrganizations> getProjectInfoByOranization(@Path("org_id") String orgId);
}
