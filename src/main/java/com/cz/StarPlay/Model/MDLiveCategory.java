package com.cz.StarPlay.Model;

/**
 * A live category of the panel (get_live_categories) or a group-title of a general playlist; it
 * has the film category's keys.
 */
public class MDLiveCategory extends MDFilmCategory {

    public MDLiveCategory() {
    }

    public MDLiveCategory(String categoryName) {
        super(categoryName);
    }
}
