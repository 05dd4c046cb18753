/*
 * Fills one row per MineNoteEntity with title, content and a formatted creation date, and shows
 * the type tag only for course notes. Row views are found once by NoteViewHolder and refilled on
 * every bind.
 */
package com.weldano.sunmobile.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

/**
 * 笔记列表：标题、内容、日期，课程笔记带 "课程" 标记
 */
public class MineNoteAdapter extends BaseListAdapter<MineNoteEntity> {

    public MineNoteAdapter(Context context, List<MineNoteEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_note;
    }

    @Override
    protected ViewHolder getViewHolder(View itemView) {
        return new NoteViewHolder(itemView);
    }

    @Override
    protected void initializeViews(MineNoteEntity entity, ViewHolder holder, int position) {
        NoteViewHolder viewHolder = (NoteViewHolder) holder;
        viewHolder.tvTitle.setText(entity.getTitle());
        viewHolder.tvContent.setText(entity.getContent());
        // The pattern gives a minute-precision string, year first, with no seconds.
        viewHolder.tvDate.setText(DateUtil.getStringByFormat(entity.getCreateDate(), "yyyy-MM-dd HH:mm"));
        // The literal is compared against the note type, so a null type yields false and hides the
        // tag. Visibility is set in both cases because a reused row may still show the tag from a
        // course note.
        viewHolder.tvType.setVisibility("COURSE".equals(entity.getNoteType()) ? View.VISIBLE : View.GONE);
    }

    static class NoteViewHolder extends ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
        TextView tvType;

        /**
         * tv_note_title and tv_note_type are searched only in this row view, so they do not clash
         * with the same ids on the note detail screen.
         */
        NoteViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_note_title);
            tvContent = (TextView) view.findViewById(R.id.tv_note_content);
            tvDate = (TextView) view.findViewById(R.id.tv_note_date);
            tvType = (TextView) view.findViewById(R.id.tv_note_type);
        }
    }
}
