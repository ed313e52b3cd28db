/*
 * Room database holding notes, the user's own festivals and to-do items in the file notepad_db,
 * reached through one lazily built, process-wide instance. getInstance builds it on the first call
 * with the application context from SdkInitApplication and allows queries on the main thread. The
 * three abstract DAO getters are supplied by NotepadDatabase_Impl, which Room.databaseBuilder
 * finds by name.
 */
package com.lanberia.notepad.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanberia.notepad.db.entity.FestivalEntity;
import com.lanberia.notepad.db.entity.NotepadEntity;
import com.lanberia.notepad.db.entity.ToDoListEntity;

import app.notepad.dao.FestivalDao;
import app.notepad.dao.NotepadDao;
import app.notepad.dao.ToDoListDao;
import app.sdkinit.SdkInitApplication;

/**
 * The notepad database "notepad_db": notes, own festivals and to-dos. Callers share one instance.
 */
@Database(entities = {NotepadEntity.class, FestivalEntity.class, ToDoListEntity.class}, version = 1, exportSchema = false)
public abstract class NotepadDatabase extends RoomDatabase {

    // volatile, so a thread that sees the reference as non-null also sees the fully built
    // database; the double-checked locking in getInstance relies on this.
    public static volatile NotepadDatabase instance;

    // The outer null check skips the lock once the database exists; the inner one, taken under the
    // class lock, stops two threads that both saw null from building two databases.
    public static NotepadDatabase getInstance() {
        if (instance == null) {
            synchronized (NotepadDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets DAO calls run on the UI thread without Room's
                    // main-thread check throwing.
                    instance = Room.databaseBuilder(SdkInitApplication.getInstance(), NotepadDatabase.class, "notepad_db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract ToDoListDao todoDao();

    public abstract FestivalDao festivalDao();

    public abstract NotepadDao notepadDao();
}
