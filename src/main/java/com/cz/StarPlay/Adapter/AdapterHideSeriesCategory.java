package com.cz.StarPlay.Adapter;

import android.content.Context;

import com.cz.StarPlay.Model.MDFilmCategory;

import java.util.ArrayList;

/**
 * Series categories have the film category model, so the rows work as the films ones.
 */
public class AdapterHideSeriesCategory extends AdapterHideFilmsCategory {

    public AdapterHideSeriesCategory(Context context, ArrayList<MDFilmCategory> arrayList, ArrayList<String> hiddenList) {
        super(context, arrayList, hiddenList);
    }
}
