/*
 * Gives one shared repository over the festival table. Static getters read the active festival
 * lists through the database's festival DAO. notifyListeners, overridden here, runs the base
 * notification and then tells each registered FestivalDataListener to reload.
 */
package app.festival;

import com.lanberia.notepad.db.NotepadDatabase;
import com.lanberia.notepad.db.entity.FestivalEntity;

import app.notepad.dao.BaseDao;
import app.notes.notepad.module.base.BaseListRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own festivals (birthdays, memorial days, countdowns) in the notepad database.
 */
public class FestivalRepository extends BaseListRepository<FestivalEntity> {

    public static FestivalRepository instance;

    /** Lists to reload after each write; created by the first list that registers. */
    public List<FestivalDataListener> listeners;

    /**
     * The repository is created lazily, with a second check inside the class lock, so two threads
     * calling first at once still build only one repository.
     */
    public static FestivalRepository getInstance() {
        if (instance == null) {
            synchronized (FestivalRepository.class) {
                if (instance == null) {
                    instance = new FestivalRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseDao<FestivalEntity> getDao() {
        return NotepadDatabase.getInstance().festivalDao();
    }

    /** Every festival not deleted, latest date first. */
    public static List<FestivalEntity> getAllFestivals() {
        return NotepadDatabase.getInstance().festivalDao().getActiveFestivals();
    }

    /**
     * Uses the DAO's type-zero query. getMemories and getCountdowns use the type-one and type-two
     * queries.
     */
    public static List<FestivalEntity> getBirthdays() {
        return NotepadDatabase.getInstance().festivalDao().getActiveFestivalsTypeZero();
    }

    public static List<FestivalEntity> getMemories() {
        return NotepadDatabase.getInstance().festivalDao().getActiveFestivalsTypeOne();
    }

    public static List<FestivalEntity> getCountdowns() {
        return NotepadDatabase.getInstance().festivalDao().getActiveFestivalsTypeTwo();
    }

    public void deleteFestivals(List<FestivalEntity> festivals) {
        deleteItems(festivals);
    }

    @Override
    public void notifyListeners() {
        super.notifyListeners();
        if (listeners != null) {
            // Iterates over a copy, so a listener that registers or unregisters during loadData
            // does not break the loop.
            for (FestivalDataListener listener : new ArrayList<>(listeners)) {
                listener.loadData();
            }
        }
    }
}
