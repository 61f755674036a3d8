/*
 * Shows series in the shared poster grid: each cell is named by the series name and takes its
 * poster from the series cover URL. Taps fall through to the base class's empty hook.
 */
package com.cz.StarPlay.Adapter;

import android.content.Context;

import com.cz.StarPlay.Model.MDSeries;

import java.util.ArrayList;

/**
 * The series grid: cover and name a cell.
 */
public class AdapterSeries extends AdapterPosterGrid<MDSeries> {

    public AdapterSeries(ArrayList<MDSeries> arrayList, Context context, String app_logo, boolean isGeneralTypeCall) {
        super(context, arrayList, app_logo, isGeneralTypeCall);
    }

    @Override
    String getName(MDSeries item) {
        return item.getName();
    }

    @Override
    String getPoster(MDSeries item) {
        return item.cover;
    }
}
