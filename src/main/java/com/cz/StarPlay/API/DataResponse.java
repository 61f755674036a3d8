/*
 * Holds one playlist record from the backend's JSON and is the element type of UserJsonResponse's
 * data list. Gson binds each field to the snake_case key named in its SerializedName. Expose
 * matters only when the Gson instance is built to skip unexposed fields. Keys missing from the
 * JSON leave their fields null, and the accessors pass values through unchanged.
 */
package com.cz.StarPlay.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("mac_id")
    @Expose
    private String macId;
    @SerializedName("playlist_name")
    @Expose
    private String playlistName;
    @SerializedName("playlist_url")
    @Expose
    private String playlistUrl;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a string stays a String, a
     * number becomes a Double and an object becomes a map. Callers must check the runtime type
     * before casting. The same holds for username, password, host and pin below.
     */
    @SerializedName("epg_url")
    @Expose
    private Object epgUrl;
    @SerializedName("username")
    @Expose
    private Object username;
    @SerializedName("password")
    @Expose
    private Object password;
    @SerializedName("host")
    @Expose
    private Object host;
    @SerializedName("pin")
    @Expose
    private Object pin;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Boxed Integer, so a missing or null key stays null rather than 0, and unboxing it into an
     * int without a check throws NullPointerException. permission below behaves the same way.
     */
    @Expose
    @SerializedName("fl_archive")
    private Integer flArchive;
    /**
     * Object-typed like epgUrl, so a string value arrives as a String and a JSON null as null;
     * seriesCronRunAt behaves the same.
     */
    @Expose
    @SerializedName("cron_run_at")
    private Object cronRunAt;
    @Expose
    @SerializedName("series_cron_run_at")
    private Object seriesCronRunAt;
    @Expose
    @SerializedName("permission")
    private Integer permission;
    @SerializedName("userid")
    @Expose
    private String userid;


    /**
     * The field is named exactly as the JSON key, so its getter and setter keep the underscore in
     * their names.
     */
    @SerializedName("playlist_type")
    @Expose
    private String playlist_type;

    /**
     * Boxed like flArchive, so id stays null when the key is absent; null-check it or compare with
     * equals rather than unboxing.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("store")
    private String store;

    public String getPlaylist_type() {
        return playlist_type;
    }

    public void setPlaylist_type(String playlist_type) {
        this.playlist_type = playlist_type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }

    public void setPlaylistUrl(String playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    public Object getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(Object epgUrl) {
        this.epgUrl = epgUrl;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public Object getHost() {
        return host;
    }

    public void setHost(Object host) {
        this.host = host;
    }

    public Object getPin() {
        return pin;
    }

    public void setPin(Object pin) {
        this.pin = pin;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getFlArchive() {
        return flArchive;
    }

    public void setFlArchive(Integer flArchive) {
        this.flArchive = flArchive;
    }

    public Object getCronRunAt() {
        return cronRunAt;
    }

    public void setCronRunAt(Object cronRunAt) {
        this.cronRunAt = cronRunAt;
    }

    public Object getSeriesCronRunAt() {
        return seriesCronRunAt;
    }

    public void setSeriesCronRunAt(Object seriesCronRunAt) {
        this.seriesCronRunAt = seriesCronRunAt;
    }

    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
