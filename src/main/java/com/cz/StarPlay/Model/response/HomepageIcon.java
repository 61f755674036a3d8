/*
 * Gson model of one homepage_icons entry: a background image name and a logo name. bg_img is
 * appended after the base URL and a slash to form the panel background URL.
 */
package com.cz.StarPlay.Model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image names of the home screen, relative to base_url_for_icons_and_imgs.
 */
public class HomepageIcon {

    @SerializedName("bg_img")
    @Expose
    private String bgImg;

    @SerializedName("logo")
    @Expose
    private String logo;

    public String getBgImg() {
        return bgImg;
    }

    public String getLogo() {
        return logo;
    }
}
