/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that the caller must
 * enqueue or execute. addID and userList send form-encoded fields keyed by the device MAC address
 * and app name, while the logout, theme and custom-URL calls post a JSON body. Paths have no
 * leading slash, so they resolve against the base URL's path.
 */
package com.cz.StarPlay.API;

import com.cz.StarPlay.Model.ThemeResponse;
import com.cz.StarPlay.Model.request.CustomBaseUrlRequest;
import com.cz.StarPlay.Model.request.LogoutRequest;
import com.cz.StarPlay.Model.response.CustomBaseUrlResponse;
import com.cz.StarPlay.Model.response.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {


    @FormUrlEncoded
    @POST("api/create-new-user")
    Call<JsonResponse> addID(@Field("mac_address") String macId,  @Field("device") String deviceModel, @Field("app_name") String appName);



    @FormUrlEncoded
    @POST("macPlaylist")
    Call<UserJsonResponse> userList(@Field("mac") String macId, @Field("app_name") String appName);

    //POST Request
    @POST("api/logout")
    Call<LogoutResponse> logoutUser(@Body LogoutRequest logoutRequest);


    @POST("api/device-reg")
    Call<ThemeResponse> getThemes(@Body CustomBaseUrlRequest request);



    @POST("api/custom_url")
    Call<CustomBaseUrlResponse>getDynamicBaseURL(@Body CustomBaseUrlRequest request);


}
