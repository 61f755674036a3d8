package com.cz.StarPlay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A film or series category of the panel (get_vod_categories, get_series_categories) or a
 * group-title of a general playlist.
 */
public class MDFilmCategory {

    @SerializedName("category_id")
    @Expose
    public String category_id;
    @SerializedName("category_name")
    @Expose
    public String category_name;
    @SerializedName("parent_id")
    @Expose
    public int parent_id;

    public MDFilmCategory() {
    }

    public MDFilmCategory(String categoryName) {
        this.category_name = categoryName;
    }

    public String getCategory_name() {
        return category_name;
    }
}
