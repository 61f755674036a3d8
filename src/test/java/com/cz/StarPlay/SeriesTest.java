package com.cz.StarPlay;

import static com.cz.StarPlay.FilmsTest.click;
import static com.cz.StarPlay.FilmsTest.names;
import static com.cz.StarPlay.FilmsTest.open;
import static com.cz.StarPlay.FilmsTest.shows;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cz.StarPlay.Activity.SeriesActivity;
import com.cz.StarPlay.RoomDatabse.RoomDB;
import com.cz.StarPlay.Utlis.TinyDB;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The Series screen, reached from home as a user does. */
public class SeriesTest extends AppTest {
    static final String[] ALL = {"Harbor Detectives", "Cold Files", "Orbit Station", "The Ninth Moon"};

    @Test // the panel's series categories and series; a category, All and search narrow and restore the grid
    public void seriesFilterByCategoryAllAndSearch() {
        SeriesActivity s = open(this, "device-xc", R.id.lySeries, SeriesActivity.class);
        shows(s, R.id.rvSeries, ALL);
        assertEquals(List.of("Crime Series", "Sci-Fi Series"), names(s, R.id.rvFilmsCategory));
        click(s, R.id.rvFilmsCategory, 1);
        shows(s, R.id.rvSeries, "Orbit Station", "The Ninth Moon");
        s.findViewById(R.id.txtAll).performClick();
        shows(s, R.id.rvSeries, ALL);
        ((TextView) s.findViewById(R.id.edtSearch)).setText("moon");
        shows(s, R.id.rvSeries, "The Ninth Moon");
    }

    @Test // general playlist, Crime Series hidden: the first row (Sci-Fi) and All show only Sci-Fi's series
    public void generalPlaylistLeavesOutHiddenCategories() {
        new TinyDB(context).putListString("seriesHideList", new ArrayList<>(List.of("Crime Series")));
        SeriesActivity s = open(this, "device-general", R.id.lySeries, SeriesActivity.class);
        shows(s, R.id.rvSeries, "Orbit Station", "The Ninth Moon");
        click(s, R.id.rvFilmsCategory, 0);
        shows(s, R.id.rvSeries, "Orbit Station", "The Ninth Moon");
        s.findViewById(R.id.txtAll).performClick();
        shows(s, R.id.rvSeries, "Orbit Station", "The Ninth Moon");
    }

    @Test // favourites list only the series Room holds for this device's playlist
    public void favouritesShowThisPlaylistsSeries() {
        RoomDB.getInstance(context).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO series (playListId, num, series_id, name) VALUES (1, 0, 301, ?), (2, 0, 311, ?)",
                new Object[]{"Harbor Detectives", "Orbit Station"});
        SeriesActivity s = open(this, "device-xc", R.id.lySeries, SeriesActivity.class);
        shows(s, R.id.rvSeries, ALL);
        s.findViewById(R.id.lyFavourite).performClick();
        assertEquals(List.of("Harbor Detectives"), names(s, R.id.rvSeries));
    }
}
