package com.cz.StarPlay.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A series of the panel (get_series) or of a general playlist. Favourites are stored in the
 * "series" table under the playlist id they were added in.
 */
@Entity(tableName = "series")
public class MDSeries {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public int playListId;

    @SerializedName("num")
    @Expose
    public int num;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("series_id")
    @Expose
    public int series_id;
    @SerializedName("cover")
    @Expose
    public String cover;
    @SerializedName("plot")
    @Expose
    public String plot;
    @SerializedName("cast")
    @Expose
    public String cast;
    @SerializedName("director")
    @Expose
    public String director;
    @SerializedName("genre")
    @Expose
    public String genre;
    @SerializedName("releaseDate")
    @Expose
    public String releaseDate;
    @SerializedName("rating")
    @Expose
    public String rating;
    @SerializedName("category_id")
    @Expose
    public String category_id;

    public String getName() {
        return name;
    }
}
