package weather.ui.dream.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A dream looked up from the search page: the dream's id, its name and when it was last opened.
 */
@Entity(tableName = "dream_history")
public class DreamHistoryEntity {

    @PrimaryKey
    public int id;

    private String name;

    public long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
