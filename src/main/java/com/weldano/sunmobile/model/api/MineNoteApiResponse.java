/*
 * Reply carrying a noteId and a list of MineNoteEntity items; MineNoteListFragment reads the code
 * and the list, not the id.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineNoteEntity;

import java.util.List;

public class MineNoteApiResponse extends ApiResponse {
    private int noteId;
    private List<MineNoteEntity> noteList;

    public int getNoteId() {
        return noteId;
    }

    public List<MineNoteEntity> getNoteList() {
        return noteList;
    }
}
