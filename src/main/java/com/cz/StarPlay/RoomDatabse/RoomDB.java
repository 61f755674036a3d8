/*
 * Builds the favourites database once per process and hands out its DAO. getInstance creates the
 * single RoomDB on first use, and later calls return that same object. The test base class clears
 * the instance between tests through reflection.
 */
package com.cz.StarPlay.RoomDatabse;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.MDSeries;

/**
 * The favourites database. The screens query it on the main thread, so that is allowed.
 */
@Database(entities = {MDMovies.class, MDSeries.class}, version = 1, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {

    private static final String DATABASE_NAME = "favourites_database";
    // AppTest sets this field to null by name through reflection, so renaming it breaks every
    // test's reset.
    private static RoomDB database;

    // synchronized so two threads arriving together cannot each build a database. The application
    // context is used so that no Activity is held by the static field.
    public synchronized static RoomDB getInstance(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    public abstract MainDao mainDao();
}
