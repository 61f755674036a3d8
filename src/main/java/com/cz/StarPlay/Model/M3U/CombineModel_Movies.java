/*
 * Pairs one film category with the list of films in it. Both fields are set once in the
 * constructor and read through getters; the list is kept as passed, not copied, so later changes
 * to it show through getMoviesList.
 */
package com.cz.StarPlay.Model.M3U;

import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.Model.MDMovies;

import java.util.ArrayList;

/** One group-title of a general playlist with its films. */
public class CombineModel_Movies {

    MDFilmCategory mdFilmCategory;
    ArrayList<MDMovies> moviesList;

    public CombineModel_Movies(MDFilmCategory mdFilmCategory, ArrayList<MDMovies> moviesList) {
        this.mdFilmCategory = mdFilmCategory;
        this.moviesList = moviesList;
    }

    public MDFilmCategory getMdFilmCategory() {
        return mdFilmCategory;
    }

    public ArrayList<MDMovies> getMoviesList() {
        return moviesList;
    }
}
