package com.cz.StarPlay.Adapter;

import android.content.Context;

import com.cz.StarPlay.Model.MDLiveCategory;

import java.util.ArrayList;

/**
 * One row a live category, marked when its name is in hiddenList; the rows work as the films
 * ones, the listener gets the live category.
 */
public class AdapterHideLiveTvCategory extends AdapterHideFilmsCategory {

    public AdapterHideLiveTvCategory(Context context, ArrayList<MDLiveCategory> arrayList, ArrayList<String> hiddenList) {
        super(context, arrayList, hiddenList);
    }

    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener((position, category, isAdded) -> listener.onClick(position, (MDLiveCategory) category, isAdded));
    }

    public interface OnClickListener {
        /**
         * isAdded is true when the category has just been hidden, false when it is shown again.
         */
        void onClick(int position, MDLiveCategory category, boolean isAdded);
    }
}
