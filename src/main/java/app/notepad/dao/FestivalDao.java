/*
 * Reads of the festival table, which Room implements; the writes come from BaseDao.
 */
package app.notepad.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.lanberia.notepad.db.entity.FestivalEntity;

import java.util.List;

@Dao
public interface FestivalDao extends BaseDao<FestivalEntity> {

    /**
     * Leaves out only data_status 0, so rows marked deleted (3) are included, in no set order.
     */
    @Query("SELECT * FROM festival WHERE data_status != 0")
    List<FestivalEntity> getAllFestivals();

    /**
     * Hides rows marked deleted (3) and lists the latest festival_date first; the three queries
     * below add a festival_type filter of 0, 1 or 2.
     */
    @Query("SELECT * FROM festival WHERE data_status != 3 ORDER BY festival_date DESC")
    List<FestivalEntity> getActiveFestivals();

    @Query("SELECT * FROM festival WHERE data_status != 3 AND festival_type == 0 ORDER BY festival_date DESC")
    List<FestivalEntity> getActiveFestivalsTypeZero();

    @Query("SELECT * FROM festival WHERE data_status != 3 AND festival_type == 1 ORDER BY festival_date DESC")
    List<FestivalEntity> getActiveFestivalsTypeOne();

    @Query("SELECT * FROM festival WHERE data_status != 3 AND festival_type == 2 ORDER BY festival_date DESC")
    List<FestivalEntity> getActiveFestivalsTypeTwo();
}
