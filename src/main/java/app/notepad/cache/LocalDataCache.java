package app.notepad.cache;

import com.lanberia.notepad.db.NotepadDatabase;
import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.db.entity.ToDoListEntity;

import java.util.List;

import app.festival.FestivalRepository;

/**
 * The user's own notepad entries as the calendar tab shows them: the to-dos and the own festivals
 * (birthdays, memorial days, countdowns) kept in the notepad database.
 */
public class LocalDataCache {

    private static volatile LocalDataCache instance;

    public static LocalDataCache getInstance() {
        if (instance == null) {
            synchronized (LocalDataCache.class) {
                if (instance == null) {
                    instance = new LocalDataCache();
                }
            }
        }
        return instance;
    }

    /** The to-dos not deleted, newest first. */
    public List<ToDoListEntity> getNotepads() {
        return NotepadDatabase.getInstance().todoDao().findAll();
    }

    /** The own festivals not deleted. */
    public List<FestivalEntity> getFestivals() {
        return FestivalRepository.getAllFestivals();
    }
}
