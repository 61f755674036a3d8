/*
 * Pairs one category, using the film category model, with the list of series in it. Both fields
 * are set once in the constructor and read through getters; the list is kept as passed, not
 * copied, so later changes to it show through getSeriesList.
 */
package com.cz.StarPlay.Model.M3U;

import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDSeries;

import java.util.ArrayList;

/** One group-title of a general playlist with its series. */
public class CombineModel_Series {

    MDFilmCategory mdFilmCategory;
    ArrayList<MDSeries> seriesList;

    public CombineModel_Series(MDFilmCategory mdFilmCategory, ArrayList<MDSeries> seriesList) {
        this.mdFilmCategory = mdFilmCategory;
        this.seriesList = seriesList;
    }

    public MDFilmCategory getMdFilmCategory() {
        return mdFilmCategory;
    }

    public ArrayList<MDSeries> getSeriesList() {
        return seriesList;
    }
}
