package app.notes.notepad.module.base;

import com.lanberia.notepad.db.entity.BaseNotepadEntity;
import com.lanberia.notepad.module.base.NotepadBaseResponseBean;

import app.notepad.dao.BaseDao;
import app.todolist.data.DataChangeListener;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes to one notepad table and tells the registered screens. Rows are keyed by createTime and
 * carry their sync state in dataStatus (1 added, 2 updated, 3 deleted); deleted rows stay in the
 * table, hidden from the screens' queries. The server sync hooks (tag, token, fetchRemote) are
 * filled in by the repositories that sync.
 */
public abstract class BaseListRepository<T extends BaseNotepadEntity> {

    /** Screens to tell after each write; created by the first screen that registers. */
    public List<DataChangeListener> dataChangeListeners;

    private static long lastCreateTime;

    public abstract BaseDao<T> getDao();

    public int getDataTag() {
        return 0;
    }

    public void setDataTag(int tag) {
    }

    public String getNextToken() {
        return null;
    }

    public void setNextToken(String token) {
    }

    public List<T> loadLocal() {
        return new ArrayList<>();
    }

    public void fetchRemote(String token) {
    }

    public Observable<List<T>> observeLocal() {
        return Observable.fromCallable(this::loadLocal);
    }

    /**
     * Keeps the server's answer to fetchRemote: its rows are stored as the server sent them and the
     * screens are told, then its next token and data tag are stored. A failed answer carries no data.
     */
    public void handleResponse(NotepadBaseResponseBean<T> response) {
        if (response == null) {
            return;
        }
        if (response.getData() != null) {
            for (T item : response.getData()) {
                getDao().insert(item);
            }
            notifyListeners();
        }
        setNextToken(response.getNextToken());
        setDataTag(response.getDataTag());
    }

    /** Stores a new row; one without a createTime gets the current time, unique among rows made here. */
    public void insert(T item) {
        long now = System.currentTimeMillis();
        if (item.getCreateTime() == 0) {
            item.setCreateTime(nextCreateTime(now));
        }
        item.setUpdateTime(now);
        item.setDataStatus(BaseNotepadEntity.STATUS_ADD);
        getDao().insert(item);
        notifyListeners();
    }

    /** Stores changes to an existing row; a row not yet synced stays "added". */
    public void update(T item) {
        item.setUpdateTime(System.currentTimeMillis());
        if (item.getDataStatus() != BaseNotepadEntity.STATUS_ADD) {
            item.setDataStatus(BaseNotepadEntity.STATUS_UPDATE);
        }
        getDao().update(item);
        notifyListeners();
    }

    /** Marks the rows deleted. */
    public void deleteItems(List<T> items) {
        long now = System.currentTimeMillis();
        for (T item : items) {
            item.setUpdateTime(now);
            item.setDataStatus(BaseNotepadEntity.STATUS_DEL);
        }
        getDao().updateAll(items);
        notifyListeners();
    }

    public void notifyListeners() {
        if (dataChangeListeners != null) {
            for (DataChangeListener listener : new ArrayList<>(dataChangeListeners)) {
                listener.onDataChanged();
            }
        }
    }

    private static synchronized long nextCreateTime(long now) {
        lastCreateTime = Math.max(now, lastCreateTime + 1);
        return lastCreateTime;
    }
}
