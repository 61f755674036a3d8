package com.cz.StarPlay.Model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Icon names of the settings screen, relative to base_url_for_icons_and_imgs, and its text colour
 * ("black", "white" or "#RRGGBB").
 */
public class SettingsIcon {

    @SerializedName("hide_live")
    @Expose
    private String hideLive;

    @SerializedName("hide_vod")
    @Expose
    private String hideVod;

    @SerializedName("hide_series")
    @Expose
    private String hideSeries;

    @SerializedName("user_account")
    @Expose
    private String userAccount;

    /** The key is spelled "chnage" on the server, and so is the getter. */
    @SerializedName("chnage_language")
    @Expose
    private String chnageLanguage;

    @SerializedName("change_theme")
    @Expose
    private String changeTheme;

    @SerializedName("text_color")
    @Expose
    private String textColor;

    public String getHideLive() {
        return hideLive;
    }

    public String getHideVod() {
        return hideVod;
    }

    public String getHideSeries() {
        return hideSeries;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getChnageLanguage() {
        return chnageLanguage;
    }

    public String getChangeTheme() {
        return changeTheme;
    }

    public String getTextColor() {
        return textColor;
    }
}
