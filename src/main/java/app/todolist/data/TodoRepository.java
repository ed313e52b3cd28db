package app.todolist.data;

import com.lanberia.notepad.db.NotepadDatabase;
import com.lanberia.notepad.db.entity.ToDoListEntity;
import com.lanberia.notepad.module.base.NotepadBaseResponseBean;
import com.tencent.mmkv.MMKV;

import app.notepad.dao.BaseDao;
import app.notes.notepad.module.base.BaseListRepository;
import app.notes.notepad.net.NotepadApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * TodoList 数据仓库（单例），负责数据加载、同步和变化通知
 */
public class TodoRepository extends BaseListRepository<ToDoListEntity> {

    public static TodoRepository instance;

    /**
     * 获取单例实例
     */
    public static TodoRepository getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building a repository.
        if (instance == null) {
            synchronized (TodoRepository.class) {
                if (instance == null) {
                    instance = new TodoRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public int getDataTag() {
        try {
            // Yields 0 both when the key is absent and when MMKV throws.
            return MMKV.defaultMMKV().decodeInt("kv_key_todo_data_tag", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setDataTag(int tag) {
        MMKV.defaultMMKV().encode("kv_key_todo_data_tag", tag);
    }

    @Override
    public String getNextToken() {
        try {
            // An absent token reads as an empty string, but a thrown exception gives null, so
            // callers can see two different "no token" values.
            return MMKV.defaultMMKV().decodeString("kv_key_todo_next_token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setNextToken(String token) {
        MMKV kv = MMKV.defaultMMKV();
        // A null token deletes the key instead of storing it, so the next read returns the
        // empty-string default.
        if (token != null) {
            kv.encode("kv_key_todo_next_token", token);
        } else {
            kv.remove("kv_key_todo_next_token");
        }
    }

    @Override
    public BaseDao<ToDoListEntity> getDao() {
        return NotepadDatabase.getInstance().todoDao();
    }

    @Override
    public List<ToDoListEntity> loadLocal() {
        return NotepadDatabase.getInstance().todoDao().queryAll();
    }

    @Override
    public void fetchRemote(String token) {
        NotepadApiClient.ApiManager.getInstance()
                .getApi()
                .fetchTodoList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The payload is cast without a type check; a ClassCastException here is
                    // caught by RxJava and routed to the error consumer, so handleResponse is
                    // skipped.
                    NotepadBaseResponseBean bean = (NotepadBaseResponseBean) s.data;
                    handleResponse(bean);
                }, ErrorIgnoringConsumer.instance);
    }

    /**
     * 从本地数据库加载数据（每次创建新 Observable）
     */
    @Override
    public Observable<List<ToDoListEntity>> observeLocal() {
        // fromCallable defers the query, so it runs anew on every subscription and on whatever
        // scheduler the subscriber chooses.
        return Observable.fromCallable(() -> NotepadDatabase.getInstance().todoDao().queryAll());
    }

    public static List loadAll() throws Exception {
        return NotepadDatabase.getInstance().todoDao().findAll();
    }

    @Override
    public void notifyListeners() {
        // Listeners run in list order on the caller's thread; a null list means nothing is
        // notified.
        if (dataChangeListeners != null) {
            for (DataChangeListener listener : dataChangeListeners) {
                listener.onDataChanged();
            }
        }
    }

    /**
     * 变化监听器列表
     */
    public List<DataChangeListener> listeners = new ArrayList<>();

}
