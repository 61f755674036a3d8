/*
 * Nested request object written as token, device_id and platform. The constructor sets all three
 * and there are no getters, so it only serves as JSON output.
 */
package com.cz.StarPlay.Model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device part of a CustomBaseUrlRequest.
 */
public class RequestData {

    @SerializedName("token")
    @Expose
    private String token;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("platform")
    @Expose
    private String platform;

    public RequestData(String token, String deviceId, String platform) {
        this.token = token;
        this.deviceId = deviceId;
        this.platform = platform;
    }
}
