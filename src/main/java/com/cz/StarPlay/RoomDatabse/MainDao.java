/*
 * Declares the Room queries behind favourites: films are read, inserted and deleted in the movies
 * table, and series are read from the series table. Reads are filtered by playListId, so each
 * playlist sees only its own favourites. RoomDB supplies the implementation through mainDao().
 */
package com.cz.StarPlay.RoomDatabse;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cz.StarPlay.Model.MDMovies;
import com.cz.StarPlay.Model.MDSeries;

import java.util.List;

@Dao
public interface MainDao {

    /** The favourite films of one playlist. */
    @Query("SELECT * FROM movies WHERE playListId = :playListId")
    List<MDMovies> getList(int playListId);

    /**
     * With REPLACE, inserting a film whose primary key or unique index is already present
     * overwrites that row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MDMovies movies);

    /**
     * The delete has no playListId filter, so it removes every movies row with this stream_id,
     * whichever playlist added it.
     */
    @Query("DELETE FROM movies WHERE stream_id = :stream_id")
    void delete(int stream_id);

    /** The favourite series of one playlist. */
    @Query("SELECT * FROM series WHERE playListId = :playListId")
    List<MDSeries> getSeries(int playListId);
}
