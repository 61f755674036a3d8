package com.cz.StarPlay.Model.response;

/** An entry of allow_playlist_details; nothing reads its fields. */
public class AllowPlaylistDetail {
}
