/*
 * Shows the saved notes in a list and lets the user add a note from a title field and a text
 * field. onCreate looks up the views, attaches the adapter and wires both title-bar buttons, then
 * loads the list once. The right button builds a note from the trimmed fields, hands it to the
 * repository, clears the form and calls loadNotes again. loadNotes reads the active notes from the
 * shared NotepadDatabase off the main thread and gives the rows to NotesAdapter, whose ViewHolder
 * shows each note's title and text.
 */
package com.lanberia.notepad.module.notepad.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanberia.library_ui.app.TitleBar;
import com.lanberia.notepad.R;
import com.lanberia.notepad.db.NotepadDatabase;
import com.lanberia.notepad.db.entity.NotepadEntity;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.notepad.dao.BaseDao;
import app.notes.notepad.module.base.BaseListRepository;
import app.sdkinit.StateSavingActivity;
import app.support.util.text.StringUtils;
import app.todolist.data.ErrorIgnoringConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The Mine tab's 记事: the notes not deleted, newest first, and a title and text to add one.
 */
@Route(path = "/notepad/notepadList")
public class NotepadListActivity extends StateSavingActivity {
    public TitleBar titleBar;
    public EditText titleEdit;
    public EditText descEdit;
    public RecyclerView notesRecyclerView;
    public NotesAdapter notesAdapter;

    /** Writes to the notepad table; insert gives each new note its own createTime. */
    public final BaseListRepository<NotepadEntity> repository = new BaseListRepository<NotepadEntity>() {
        @Override
        public BaseDao<NotepadEntity> getDao() {
            return NotepadDatabase.getInstance().notepadDao();
        }
    };

    /**
     * The adapter is attached before the first loadNotes call so that setData always has an
     * adapter to fill.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notepad_activity_notepad_list);
        // Styles the status bar through the layout's status_bar_view with a transparent colour.
        StringUtils.setStatusBarStyle(ImmersionBar.with(this)
                        .statusBarView(findViewById(R.id.status_bar_view)),
                R.color.transparent, false, 0);
        titleBar = findViewById(R.id.title_bar_notepad_list);
        titleEdit = findViewById(R.id.et_notepad_title);
        descEdit = findViewById(R.id.et_notepad_desc);
        notesRecyclerView = findViewById(R.id.recycler_notepad_list);
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        notesAdapter = new NotesAdapter();
        notesRecyclerView.setAdapter(notesAdapter);

        // The left title-bar button closes the activity.
        titleBar.setLeftButtonClickListener(this::finish);
        // A title empty after trimming is refused and nothing is stored.
        titleBar.setRightButtonClickListener(() -> {
            String title = titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("记事标题不能为空");
                return;
            }
            // Only the title is checked; the text is trimmed and may be empty.
            repository.insert(new NotepadEntity.NotepadEntityBuilder()
                    .withTitle(title)
                    .withDesc(descEdit.getText().toString().trim())
                    .build());
            // Clearing both fields readies the form for the next note, and loadNotes then
            // requeries the table rather than adding the row to the adapter by hand.
            titleEdit.setText("");
            descEdit.setText("");
            loadNotes();
        });
        loadNotes();
    }

    /**
     * The query runs on an io thread and its result arrives on the main thread, so the adapter is
     * only touched on the UI thread. setData runs only when the query succeeds; failures go to
     * ErrorIgnoringConsumer.instance.
     */
    public final void loadNotes() {
        Observable.fromCallable(() -> NotepadDatabase.getInstance().notepadDao().findActive())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notesAdapter::setData, ErrorIgnoringConsumer.instance);
    }

    /**
     * Builds each row from the list-item layout with attachToRoot false, since RecyclerView
     * attaches the row itself.
     */
    public static class NotesAdapter extends BaseListAdapter<NotepadEntity> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notepad_view_holder_notepad_list, parent, false);
            return new ViewHolder(itemView);
        }
    }

    public static class ViewHolder extends BaseViewHolder<NotepadEntity> {
        public TextView titleView, descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_notepad_title);
            descView = itemView.findViewById(R.id.tv_notepad_desc);
        }

        /**
         * Fills the two views found once in the constructor, so rebinding a recycled row does no
         * view lookups.
         */
        @Override
        public void bind(NotepadEntity item, int position) {
            setTextWithDefault(titleView, item.getTitle(), "");
            setTextWithDefault(descView, item.getDesc(), "");
        }
    }
}
