/*
 * A RecyclerView base for poster grids where subclasses supply each item's name and poster URL.
 * This class inflates item_films cells, loads posters through Glide and forwards cell taps to
 * onItemClick. It keeps two lists: arrayList is the full data and filteredList is what the grid
 * shows. The Filter from getFilter rebuilds filteredList from arrayList with a case-insensitive
 * substring match on the name, then redraws every cell. Until a filter runs, both fields refer to
 * the same list object.
 */
package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.R;

import java.util.ArrayList;

/**
 * The grid of the films and series screens: poster and name a cell. The search field filters the
 * cells by name.
 */
public abstract class AdapterPosterGrid<T> extends RecyclerView.Adapter<AdapterPosterGrid.ViewHolder> implements Filterable {

    Context context;
    ArrayList<T> arrayList;
    ArrayList<T> filteredList;
    String app_logo;
    boolean isGeneralTypeCall;

    AdapterPosterGrid(Context context, ArrayList<T> arrayList, String app_logo, boolean isGeneralTypeCall) {
        this.context = context;
        this.arrayList = arrayList;
        // Same list object as arrayList, so the grid shows every item until the first filter
        // result replaces this reference.
        this.filteredList = arrayList;
        this.app_logo = app_logo;
        this.isGeneralTypeCall = isGeneralTypeCall;
    }

    /**
     * Text under the poster and the value the search filter matches; a null name never matches a
     * non-empty query.
     */
    abstract String getName(T item);

    /**
     * URL handed to Glide; when it fails, the fallbacks in onBindViewHolder take over.
     */
    abstract String getPoster(T item);

    /**
     * Empty hook, so taps do nothing unless a subclass overrides it.
     */
    void onItemClick(T item) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_films, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions index filteredList, so the item bound here is the one visible after the last
        // filter, not arrayList's item at that position.
        T item = filteredList.get(position);
        holder.txtName.setText(getName(item));
        // Poster first, then the app logo, then the banner drawable.
        Glide.with(context)
                .load(getPoster(item))
                .error(Glide.with(context)
                        .load(app_logo)
                        .error(R.drawable.app_banner))
                .into(holder.imgFilm);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured item is the filtered one, so the tap reports what the user sees
                // even if the grid was filtered.
                onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty grid. This happens when arrayList was null, including
        // after an empty query has copied that null reference into filteredList.
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lower-cased before matching, so " Star " becomes "star"; a null
                // constraint is treated like an empty query.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList<T> list = new ArrayList<>();
                if (query.isEmpty()) {
                    // An empty query returns arrayList itself rather than a copy, restoring the
                    // unfiltered grid.
                    list = arrayList;
                } else if (arrayList != null) {
                    for (T item : arrayList) {
                        // Lower-case substring test: the query "star" keeps "Lone Star" and
                        // "STARGATE" but drops "Stripe".
                        if (getName(item) != null && getName(item).toLowerCase().contains(query)) {
                            list.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering. Swapping the reference and
                // calling notifyDataSetChanged rebinds all cells, because positions now point into
                // the new list.
                filteredList = (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the poster and name views of one item_films cell, looked up once when the cell is
     * created rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFilm;
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgFilm = itemView.findViewById(R.id.imgFilm);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
