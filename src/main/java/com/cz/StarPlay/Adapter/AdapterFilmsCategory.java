/*
 * Binds each MDFilmCategory's name into an item_category row and forwards taps to the listener set
 * through setOnClickListener. The tap looks up the category by the holder's current adapter
 * position rather than the position given at bind time, so it reports the row as it stands when
 * tapped.
 */
package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cz.StarPlay.Model.MDFilmCategory;
import com.cz.StarPlay.R;

import java.util.ArrayList;

/**
 * The category column: one row a category. A click reports the row's position and category.
 */
public class AdapterFilmsCategory extends RecyclerView.Adapter<AdapterFilmsCategory.ViewHolder> {

    Context context;
    ArrayList<MDFilmCategory> arrayList;
    /**
     * Optional; taps do nothing until one is set.
     */
    OnClickListener listener;

    public AdapterFilmsCategory(Context context, ArrayList<MDFilmCategory> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MDFilmCategory category = arrayList.get(position);
        holder.txtCategory.setText(category.getCategory_name());
        holder.txtCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position and category are read at tap time from the same index, so they
                    // always agree.
                    listener.onClick(holder.getAdapterPosition(), arrayList.get(holder.getAdapterPosition()));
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
        TextView txtCategory;

        ViewHolder(View itemView) {
            super(itemView);
            txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }

    public interface OnClickListener {
        void onClick(int position, MDFilmCategory model);
    }
}
