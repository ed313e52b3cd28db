/*
 * Gson payload with the same shape and keys as NotepadBaseRequestBean: a tag, a token and a list
 * of entities of one kind T. T is bounded by BaseNotepadEntity, so each element carries the shared
 * fields.
 */
package com.lanberia.notepad.module.base;

import com.google.gson.annotations.SerializedName;
import com.lanberia.library_base.http.data.BaseDTO;
import com.lanberia.notepad.db.entity.BaseNotepadEntity;

import java.util.List;

public class NotepadBaseResponseBean<T extends BaseNotepadEntity> extends BaseDTO {

    @SerializedName(value = "data_tag")
    public int dataTag;

    @SerializedName(value = "next_token")
    public String nextToken;


    /**
     * The field is named data, but its JSON key is "refresh_data".
     */
    @SerializedName(value = "refresh_data")
    public List<T> data;


    public List<T> getData() {
        return data;
    }

    public int getDataTag() {
        return dataTag;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setDataTag(int dataTag) {
        this.dataTag = dataTag;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }
}
