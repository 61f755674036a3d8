package com.cz.StarPlay.Model.response;

/** An entry of resaller_added_playlist; nothing reads its fields. */
public class ReSellerPlaylistDetail {
}
