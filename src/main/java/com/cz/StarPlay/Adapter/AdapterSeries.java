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
import com.cz.StarPlay.Model.MDSeries;
import com.cz.StarPlay.R;

import java.util.ArrayList;

/**
 * The series grid: cover and name a cell. The search field filters the cells by name.
 */
public class AdapterSeries extends RecyclerView.Adapter<AdapterSeries.ViewHolder> implements Filterable {

    Context context;
    ArrayList<MDSeries> arrayList;
    ArrayList<MDSeries> filteredList;
    String app_logo;
    boolean isGeneralTypeCall;

    public AdapterSeries(ArrayList<MDSeries> arrayList, Context context, String app_logo, boolean isGeneralTypeCall) {
        this.arrayList = arrayList;
        this.filteredList = arrayList;
        this.context = context;
        this.app_logo = app_logo;
        this.isGeneralTypeCall = isGeneralTypeCall;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_films, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MDSeries series = filteredList.get(position);
        holder.txtName.setText(series.getName());
        // Cover first, then the app logo, then the banner drawable.
        Glide.with(context)
                .load(series.cover)
                .error(Glide.with(context)
                        .load(app_logo)
                        .error(R.drawable.app_banner))
                .into(holder.imgFilm);
    }

    @Override
    public int getItemCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                ArrayList<MDSeries> list = new ArrayList<>();
                if (query.isEmpty()) {
                    list = arrayList;
                } else if (arrayList != null) {
                    for (MDSeries series : arrayList) {
                        if (series.getName() != null && series.getName().toLowerCase().contains(query)) {
                            list.add(series);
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
                filteredList = (ArrayList<MDSeries>) results.values;
                notifyDataSetChanged();
            }
        };
    }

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
