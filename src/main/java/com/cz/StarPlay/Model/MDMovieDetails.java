package com.cz.StarPlay.Model;

/** Holder for a film's details; the detail screen reads them from the get_vod_info JSON itself. */
public class MDMovieDetails {
}
