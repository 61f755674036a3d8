/*
 * Lists categories for choosing which to hide, with a check on each one whose name hiddenList
 * holds. A tap flips that row's check at once and tells the listener whether the category was just
 * hidden, computed from hiddenList as it is before the tap. Because only the listener changes the
 * list, a listener that leaves it untouched gets the same direction on every tap of that row.
 */
package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.R;

import java.util.ArrayList;

/**
 * One row a category, marked when its name is in hiddenList. The adapter only reads
 * hiddenList; the listener adds or removes the name.
 */
public class AdapterHideFilmsCategory
        extends RecyclerView.Adapter<AdapterHideFilmsCategory.ViewHolder> {

    Context context;
    /**
     * The wildcard lets lists of MDFilmCategory subtypes be passed in.
     */
    ArrayList<? extends MDFilmCategory> arrayList;
    /**
     * The caller's own list is stored, so changes the listener makes show on the next bind and the
     * next tap.
     */
    ArrayList<String> hiddenList;
    OnClickListener listener;

    public AdapterHideFilmsCategory(Context context, ArrayList<? extends MDFilmCategory> arrayList, ArrayList<String> hiddenList) {
        this.context = context;
        this.arrayList = arrayList;
        this.hiddenList = hiddenList;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hide_category, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MDFilmCategory category = arrayList.get(position);
        holder.txtCategory.setText(category.category_name);
        // Matching is by name, so categories sharing a name share one hidden state.
        holder.imgCheck.setVisibility(hiddenList.contains(category.category_name) ? View.VISIBLE : View.INVISIBLE);

        holder.lyCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row becomes hidden when its name is not in the list yet.
                boolean isAdded = !hiddenList.contains(category.category_name);
                holder.imgCheck.setVisibility(isAdded ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) {
                    // position is the one captured when the row was bound, not read at tap time.
                    listener.onClick(position, category, isAdded);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lyCategory;
        TextView txtCategory;
        ImageView imgCheck;

        ViewHolder(View itemView) {
            super(itemView);
            // lyCategory is the tap target for the whole row, not just its text.
            lyCategory = itemView.findViewById(R.id.lyCategory);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            imgCheck = itemView.findViewById(R.id.imgCheck);
        }
    }

    public interface OnClickListener {
        /**
         * isAdded is true when the category has just been hidden, false when it is shown again.
         */
        void onClick(int position, MDFilmCategory category, boolean isAdded);
    }
}
