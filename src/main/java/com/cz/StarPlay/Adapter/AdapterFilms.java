package com.cz.StarPlay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cz.StarPlay.Activity.FilmDetailActivity;
import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.R;

import java.util.ArrayList;

/**
 * The film grid: poster and name a cell. A click opens the film's detail screen. The search field
 * filters the cells by name.
 */
public class AdapterFilms extends RecyclerView.Adapter<AdapterFilms.ViewHolder> implements Filterable {

    Context context;
    ArrayList<MDMovies> arrayList;
    ArrayList<MDMovies> filteredList;
    String app_logo;
    boolean isGeneralTypeCall;

    public AdapterFilms(Context context, ArrayList<MDMovies> arrayList, String app_logo, boolean isGeneralTypeCall) {
        this.context = context;
        this.arrayList = arrayList;
        this.filteredList = arrayList;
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
        MDMovies movies = filteredList.get(position);
        holder.txtName.setText(movies.getName());
        // Poster first, then the app logo, then the banner drawable.
        Glide.with(context)
                .load(movies.stream_icon)
                .error(Glide.with(context)
                        .load(app_logo)
                        .error(R.drawable.app_banner))
                .into(holder.imgFilm);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FilmDetailActivity.class);
                intent.putExtra("data", movies);
                intent.putExtra("playerListType", isGeneralTypeCall);
                context.startActivity(intent);
            }
        });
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
                ArrayList<MDMovies> list = new ArrayList<>();
                if (query.isEmpty()) {
                    list = arrayList;
                } else if (arrayList != null) {
                    for (MDMovies movies : arrayList) {
                        if (movies.getName() != null && movies.getName().toLowerCase().contains(query)) {
                            list.add(movies);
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
                filteredList = (ArrayList<MDMovies>) results.values;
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
