/*
 * Request body carrying the device id and user id under device_id and user_id. Both are set once
 * by the constructor and there are no getters, so it only serves as JSON output.
 */
package com.cz.StarPlay.Model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the logout call.
 */
public class LogoutRequest {

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public LogoutRequest(String deviceId, String userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }
}
