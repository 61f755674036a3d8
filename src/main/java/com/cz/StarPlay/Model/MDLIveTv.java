/*
 * Live channel model that Gson fills from the JSON keys in its annotations, or that is built
 * directly with the five-argument constructor. It implements Parcelable so channels can travel in
 * Intents and Bundles. writeToParcel writes the five fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.cz.StarPlay.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A live channel of the panel (get_live_streams) or of a general playlist.
 */
public class MDLIveTv implements Parcelable {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("stream_icon")
    @Expose
    public String stream_icon;
    @SerializedName("category_id")
    @Expose
    public String category_id;
    @SerializedName("direct_source")
    @Expose
    public String direct_source;
    @SerializedName("stream_id")
    @Expose
    public int stream_id;

    public MDLIveTv(String name, String stream_icon, String category_id, String direct_source, int stream_id) {
        this.name = name;
        this.stream_icon = stream_icon;
        this.category_id = category_id;
        this.direct_source = direct_source;
        this.stream_id = stream_id;
    }

    /**
     * Reads must mirror writeToParcel field by field. A new field has to go at the same place in
     * both, otherwise every later field is read from the wrong slot.
     */
    protected MDLIveTv(Parcel in) {
        name = in.readString();
        stream_icon = in.readString();
        category_id = in.readString();
        direct_source = in.readString();
        stream_id = in.readInt();
    }

    public static final Creator<MDLIveTv> CREATOR = new Creator<MDLIveTv>() {
        @Override
        public MDLIveTv createFromParcel(Parcel in) {
            return new MDLIveTv(in);
        }

        @Override
        public MDLIveTv[] newArray(int size) {
            return new MDLIveTv[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(stream_icon);
        dest.writeString(category_id);
        dest.writeString(direct_source);
        dest.writeInt(stream_id);
    }
}
