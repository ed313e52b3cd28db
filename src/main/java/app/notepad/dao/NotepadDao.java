/*
 * Room interface for the notepad table. It adds two reads on top of BaseDao: rows with data_status
 * not 0, and rows with data_status not 3, newest create_time first.
 */
package app.notepad.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.lanberia.notepad.db.entity.NotepadEntity;

import java.util.List;

@Dao
public interface NotepadDao extends BaseDao<NotepadEntity>{

    @Query("SELECT * FROM notepad WHERE data_status != 0")
    List<NotepadEntity> findNotDeleted();



    @Query("SELECT * FROM notepad WHERE data_status != 3 ORDER BY create_time DESC")
    List<NotepadEntity> findActive();

}
