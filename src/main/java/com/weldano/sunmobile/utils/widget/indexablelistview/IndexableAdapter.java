/*
 * Serves a flat list of rows in which section headings (Title markers) sit between the entries;
 * the list view builds these rows and hands them over through setRows. Headings get a grey text
 * view and cannot be tapped, while the subclass's getItemView draws the entries.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an IndexableStickyListView: the list hands it the rows (section titles and entries) in
 * bindDatas; a subclass makes the entry views and names the entries.
 */
public abstract class IndexableAdapter<T> extends BaseAdapter {

    /**
     * Marks a heading row among the entries.
     */
    static final class Title {
        final String text;

        Title(String text) {
            this.text = text;
        }
    }

    /**
     * Holds headings and entries in display order; setRows replaces the whole list.
     */
    private List<Object> mRows = new ArrayList<>();

    /**
     * The name whose first letter files the entry under its section.
     */
    public abstract String getIndexName(T item);

    public abstract View getItemView(T item, View convertView, ViewGroup parent);

    void setRows(List<Object> rows) {
        mRows = rows;
        notifyDataSetChanged();
    }

    String getSectionTitle(int position) {
        // Walks back from position, clamped to the last row, to the nearest heading. With rows
        // [Title A, x, y, Title B, z], position 2 gives "A". A negative position or an empty list
        // finds no heading and returns null.
        for (int i = Math.min(position, mRows.size() - 1); i >= 0; i--) {
            if (mRows.get(i) instanceof Title) {
                return ((Title) mRows.get(i)).text;
            }
        }
        return null;
    }

    /**
     * Also used for the pinned heading of the sticky list, so both look alike: 6dp padding above
     * and below, 12dp at the sides.
     */
    static TextView createTitleView(Context context) {
        TextView title = new TextView(context);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding * 2, padding, padding * 2, padding);
        title.setBackgroundColor(Color.rgb(0xF6, 0xF6, 0xF6));
        title.setTextColor(Color.GRAY);
        return title;
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Entries are type 0 and headings type 1, so ListView only hands a heading the old view of
        // another heading.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof Title ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !(mRows.get(position) instanceof Title);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = mRows.get(position);
        if (row instanceof Title) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : createTitleView(parent.getContext());
            title.setText(((Title) row).text);
            return title;
        }
        return getItemView((T) row, convertView, parent);
    }
}
