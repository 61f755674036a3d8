/*
 * Models the JSON reply to APIInterface.userList, which Gson fills from the response body. It
 * carries a success flag and a message beside five lists, each read from its own key:
 * admin-allowed URLs, playlist records, and the user-added, allowed and reseller-added playlists.
 */
package com.cz.StarPlay.API;

import com.cz.StarPlay.Model.MDUserData;
import com.cz.StarPlay.Model.response.AllowPlaylistDetail;
import com.cz.StarPlay.Model.response.ReSellerPlaylistDetail;
import com.cz.StarPlay.Model.response.UserAddedPlay;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserJsonResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The null initializers match what Gson leaves when a key is absent. A present but empty JSON
     * array gives an empty list, so callers must treat null and empty separately.
     */
    @SerializedName("admin_allow_url")
    @Expose
    private List<MDUserData> adminAllowUrl = null;

    @SerializedName("data")
    @Expose
    private List<DataResponse> data = null;

    @SerializedName("userAdded_playlist")
    @Expose
    private List<UserAddedPlay> userAddedPlaylist = null;



    @SerializedName("allow_playlist_details")
    @Expose
    private List<AllowPlaylistDetail> allowPlaylistDetails = null;


    /**
     * The field and its accessors keep the key's spelling. Renaming the Java field is only safe if
     * the SerializedName value stays as it is.
     */
    @SerializedName("resaller_added_playlist")
    @Expose
    private List<ReSellerPlaylistDetail> resaller_added_playlist = null;



    public void setData(List<DataResponse> data) {
        this.data = data;
    }

    public List<UserAddedPlay> getUserAddedPlaylist() {
        return userAddedPlaylist;
    }

    public void setUserAddedPlaylist(List<UserAddedPlay> userAddedPlaylist) {
        this.userAddedPlaylist = userAddedPlaylist;
    }

    public List<AllowPlaylistDetail> getAllowPlaylistDetails() {
        return allowPlaylistDetails;
    }

    public void setAllowPlaylistDetails(List<AllowPlaylistDetail> allowPlaylistDetails) {
        this.allowPlaylistDetails = allowPlaylistDetails;
    }

    public List<ReSellerPlaylistDetail> getResaller_added_playlist() {
        return resaller_added_playlist;
    }

    public void setResaller_added_playlist(List<ReSellerPlaylistDetail> resaller_added_playlist) {
        this.resaller_added_playlist = resaller_added_playlist;
    }

    public List<DataResponse> getData() {
        return data;
    }

    /**
     * Boxed Boolean, so it is null when the key is missing, and unboxing it in a condition then
     * throws NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<MDUserData> getAdminAllowUrl() {
        return adminAllowUrl;
    }

    public void setAdminAllowUrl(List<MDUserData> adminAllowUrl) {
        this.adminAllowUrl = adminAllowUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
