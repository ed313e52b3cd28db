/*
 * Room row for the "notepad" table that holds a title and a description, with a small builder that
 * gives the inherited fields fixed starting values.
 */
package com.lanberia.notepad.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "notepad")
public class NotepadEntity extends BaseNotepadEntity {
    @ColumnInfo(name = "title")
    @SerializedName(value = "title")
    public String title;

    @ColumnInfo(name = "desc")
    @SerializedName(value = "desc")
    public String desc;

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only title and description have fluent setters. createTime is a public field that callers
     * must assign directly, or build uses 0.
     */
    public static class NotepadEntityBuilder{

        public long createTime;

        public String title;

        public String desc;

        public NotepadEntityBuilder() {

        }

        public NotepadEntityBuilder withDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NotepadEntityBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Writes updateTime 0 and dataStatus 0, which equals STATUS_DEFAULT, so a fresh note
         * starts with no update time and the default status.
         */
        public NotepadEntity build() {
            NotepadEntity notepadEntity = new NotepadEntity();
            notepadEntity.setCreateTime(createTime);
            notepadEntity.setUpdateTime(0);
            notepadEntity.setDataStatus(0);

            notepadEntity.setTitle(title);
            notepadEntity.setDesc(desc);

            return notepadEntity;
        }

    }

}
