/*
 * Gson model of a response carrying a url and a userdetails object on top of JsonResponse's
 * fields. Userdetails holds the base URL that image names are joined to, plus the lists of
 * homepage and settings icons. SettingsPanelFragment joins that base with the first homepage
 * icon's bg_img to find its default background. Any key missing from the JSON makes its getter
 * return null, so readers check each level before going deeper.
 */
package com.cz.StarPlay.Model.response;

import com.cz.StarPlay.API.JsonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the custom_url call: the seller's panel URL and the images of its screens. The sign-in
 * keeps it as JSON under Constant.STR_DynamicBaseUrl_RESPONSE.
 */
public class CustomBaseUrlResponse extends JsonResponse {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("userdetails")
    @Expose
    private Userdetails userdetails;

    public String getUrl() {
        return url;
    }

    public Userdetails getUserdetails() {
        return userdetails;
    }

    public static class Userdetails {

        @SerializedName("base_url_for_icons_and_imgs")
        @Expose
        private String baseUrlForIconsAndImgs;

        @SerializedName("homepage_icons")
        @Expose
        private List<HomepageIcon> homepageIcons = null;

        @SerializedName("settings_icons")
        @Expose
        private List<SettingsIcon> settingsIcons = null;

        public String getBaseUrlForIconsAndImgs() {
            return baseUrlForIconsAndImgs;
        }

        public List<HomepageIcon> getHomepageIcons() {
            return homepageIcons;
        }

        public List<SettingsIcon> getSettingsIcons() {
            return settingsIcons;
        }
    }
}
