package app.notepad.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.lanberia.notepad.db.entity.ToDoListEntity;

import java.util.List;

@Dao
public interface ToDoListDao extends BaseDao<ToDoListEntity> {

    /**
     * Rows not yet synced (data_status other than 0).
     */
    @Query("SELECT * FROM to_do_list WHERE data_status != 0")
    List<ToDoListEntity> queryAll();

    /**
     * Rows not deleted, newest first.
     */
    @Query("SELECT * FROM to_do_list WHERE data_status != 3 ORDER BY create_time DESC")
    List<ToDoListEntity> findAll();
}
