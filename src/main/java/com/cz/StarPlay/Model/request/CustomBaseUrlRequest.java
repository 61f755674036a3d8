/*
 * Request body that Gson writes out: app identification, a nested RequestData for the device, the
 * user's id and password, and the seller id, each under the key in its annotation. Every field is
 * set once by the constructor and there are no getters, so the object only serves as JSON output.
 */
package com.cz.StarPlay.Model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the custom_url and device-reg calls.
 */
public class CustomBaseUrlRequest {

    @SerializedName("app_id")
    @Expose
    private String appId;

    @SerializedName("app_key")
    @Expose
    private String appKey;

    @SerializedName("app_code")
    @Expose
    private String appCode;

    @SerializedName("request_data")
    @Expose
    private RequestData requestData;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("seller_id")
    @Expose
    private String sellerId;

    public CustomBaseUrlRequest(String appId, String appKey, String appCode, RequestData requestData, String userId, String password, String sellerId) {
        this.appId = appId;
        this.appKey = appKey;
        this.appCode = appCode;
        this.requestData = requestData;
        this.userId = userId;
        this.password = password;
        this.sellerId = sellerId;
    }
}
