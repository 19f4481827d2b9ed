/*
 * Declares the same version-check call as API.getVersionCode, with the same path, JSON header and
 * body type. The path resolves against the base URL of whichever Retrofit instance creates this
 * interface.
 */
package com.garratra.rest_client;

import com.garratra.httpReqBody.HttpReqBodyVersionCode;
import com.garratra.pojo.versioncode.VersionCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface API2 {

    @Headers("Content-Type: application/json")
    @POST("version/get")
    Call<VersionCode> getVersionCode(@Body HttpReqBodyVersionCode body);
}
