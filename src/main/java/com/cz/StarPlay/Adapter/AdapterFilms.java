package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.content.Intent;

import com.cz.StarPlay.Activity.FilmDetailActivity;
import com.cz.StarPlay.Model.MDMovies;

import java.util.ArrayList;

/**
 * The film grid. A click opens the film's detail screen; a general playlist's film plays its own
 * URL there.
 */
public class AdapterFilms extends AdapterPosterGrid<MDMovies> {

    public AdapterFilms(Context context, ArrayList<MDMovies> arrayList, String app_logo, boolean isGeneralTypeCall) {
        super(context, arrayList, app_logo, isGeneralTypeCall);
    }

    @Override
    String getName(MDMovies item) {
        return item.getName();
    }

    @Override
    String getPoster(MDMovies item) {
        return item.stream_icon;
    }

    @Override
    void onItemClick(MDMovies item) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra("data", item);
        intent.putExtra("playerListType", isGeneralTypeCall);
        context.startActivity(intent);
    }
}
