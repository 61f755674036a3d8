package com.cz.StarPlay.Model.response;

/** An entry of userAdded_playlist; nothing reads its fields. */
public class UserAddedPlay {
}
