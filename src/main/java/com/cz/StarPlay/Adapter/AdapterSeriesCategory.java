package com.cz.StarPlay.Adapter;

import android.content.Context;

import com.cz.StarPlay.Model.MDFilmCategory;

import java.util.ArrayList;

/** The series screen's category column; it works like the films one. */
public class AdapterSeriesCategory extends AdapterFilmsCategory {

    public AdapterSeriesCategory(Context context, ArrayList<MDFilmCategory> arrayList) {
        super(context, arrayList);
    }
}
