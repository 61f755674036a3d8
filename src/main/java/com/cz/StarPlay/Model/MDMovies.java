/*
 * Film model used three ways: Gson fills the annotated fields from panel JSON, Room stores rows in
 * the movies table, and Parcelable carries films between screens. id and playListId have no JSON
 * keys; setPlayListId ties a film to a playlist before it is saved. The Parcel constructor is
 * marked @Ignore so that Room builds rows through the no-argument constructor. That Parcel
 * constructor reads all eleven fields in the order writeToParcel writes them.
 */
package com.cz.StarPlay.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A film of the panel (get_vod_streams) or of a general playlist. Favourites are stored in the
 * "movies" table under the playlist id they were added in.
 */
@Entity(tableName = "movies")
public class MDMovies implements Parcelable {

    /**
     * Left at 0 on a new object, which Room treats as unset and replaces with the next generated
     * id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Not sent by the panel; it stays 0 unless setPlayListId is called before the film is saved.
     */
    public int playListId;

    @SerializedName("num")
    @Expose
    public int num;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("stream_type")
    @Expose
    public String stream_type;
    @SerializedName("stream_id")
    @Expose
    public int stream_id;
    @SerializedName("stream_icon")
    @Expose
    public String stream_icon;
    @SerializedName("rating")
    @Expose
    public String rating;
    @SerializedName("category_id")
    @Expose
    public String category_id;
    @SerializedName("container_extension")
    @Expose
    public String container_extension;
    @SerializedName("direct_source")
    @Expose
    public String direct_source;

    /**
     * Used by Room to build rows and available to Gson when parsing.
     */
    public MDMovies() {
    }

    @Ignore
    protected MDMovies(Parcel in) {
        // id and playListId are carried first, so a film keeps its table row id and playlist
        // across screens; this read order must match writeToParcel exactly.
        id = in.readInt();
        playListId = in.readInt();
        num = in.readInt();
        name = in.readString();
        stream_type = in.readString();
        stream_id = in.readInt();
        stream_icon = in.readString();
        rating = in.readString();
        category_id = in.readString();
        container_extension = in.readString();
        direct_source = in.readString();
    }

    public static final Creator<MDMovies> CREATOR = new Creator<MDMovies>() {
        @Override
        public MDMovies createFromParcel(Parcel in) {
            return new MDMovies(in);
        }

        @Override
        public MDMovies[] newArray(int size) {
            return new MDMovies[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(playListId);
        dest.writeInt(num);
        dest.writeString(name);
        dest.writeString(stream_type);
        dest.writeInt(stream_id);
        dest.writeString(stream_icon);
        dest.writeString(rating);
        dest.writeString(category_id);
        dest.writeString(container_extension);
        dest.writeString(direct_source);
    }

    public void setPlayListId(int playListId) {
        this.playListId = playListId;
    }

    public String getName() {
        return name;
    }
}
