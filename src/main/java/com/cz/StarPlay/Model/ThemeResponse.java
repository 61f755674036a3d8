/*
 * Gson model of a response that adds a themes array to the fields JsonResponse maps; each theme is
 * a name and an image URL. getThemes returns null when the key is absent from the JSON.
 */
package com.cz.StarPlay.Model;

import com.cz.StarPlay.API.JsonResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the device-reg call: the seller's background themes.
 */
public class ThemeResponse extends JsonResponse {

    @SerializedName("themes")
    @Expose
    private List<Theme> themes = null;

    public List<Theme> getThemes() {
        return themes;
    }

    public static class Theme {

        @SerializedName("name")
        @Expose
        private String name;

        /** URL of the background image. */
        @SerializedName("image")
        @Expose
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
