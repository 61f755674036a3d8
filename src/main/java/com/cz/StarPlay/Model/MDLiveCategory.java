package com.cz.StarPlay.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live category of the panel (get_live_categories) or a group-title of a general playlist.
 */
public class MDLiveCategory {

    @SerializedName("category_id")
    @Expose
    public String category_id;
    @SerializedName("category_name")
    @Expose
    public String category_name;
    @SerializedName("parent_id")
    @Expose
    public int parent_id;

    public MDLiveCategory() {
    }

    public MDLiveCategory(String categoryName) {
        this.category_name = categoryName;
    }

    public String getCategory_name() {
        return category_name;
    }
}
