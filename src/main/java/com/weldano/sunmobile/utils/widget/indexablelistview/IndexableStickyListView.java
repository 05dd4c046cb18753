/*
 * Turns a list of entries, plus optional header sections, into the heading-and-entry rows of an
 * IndexableAdapter. Each entry is filed under the upper-cased first character of the name the
 * adapter gives it. bindDatas must follow setAdapter, because it reads the adapter stored there.
 * After each draw, the heading of the section at the top is painted over the list's top edge, so
 * it stays in view while its rows scroll past.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.weldano.sunmobile.utils.widget.swipemenu.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A swipe list of entries filed under the first letter of their names, after the header sections; the
 * title of the section at the top stays pinned while the list scrolls.
 */
public class IndexableStickyListView extends SwipeListView {

    private final TextView mSticky;
    private IndexableAdapter mIndexableAdapter;
    private boolean mInterceptSpecial;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSticky = IndexableAdapter.createTitleView(context);
    }

    /**
     * @param adapter an IndexableAdapter, which bindDatas fills
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A list adapter of any other type fails this cast.
        mIndexableAdapter = (IndexableAdapter) adapter;
        super.setAdapter(adapter);
    }

    /**
     * true: names that do not start with a letter A-Z are all filed under "#".
     */
    public void setInterceptSpecial(boolean interceptSpecial) {
        mInterceptSpecial = interceptSpecial;
    }

    @SuppressWarnings("unchecked")
    public <T> void bindDatas(List<T> items, IndexHeaderEntity<T>... headers) {
        final IndexableAdapter<T> adapter = mIndexableAdapter;
        List<Object> rows = new ArrayList<>();
        // Header sections come first, in the order given, each under its label and with its
        // entries left unsorted.
        for (IndexHeaderEntity<T> header : headers) {
            rows.add(new IndexableAdapter.Title(header.getLabel()));
            rows.addAll(header.getHeaderList());
        }
        // Sorts a copy, leaving the caller's list untouched. Entries with different marks go in
        // mark order, with "#" last. Entries with the same mark go by name, ignoring case; a null
        // name compares as "null".
        List<T> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                String indexA = indexOf(adapter.getIndexName(a));
                String indexB = indexOf(adapter.getIndexName(b));
                if (!indexA.equals(indexB)) {
                    return "#".equals(indexA) ? 1 : "#".equals(indexB) ? -1 : indexA.compareTo(indexB);
                }
                return String.valueOf(adapter.getIndexName(a)).compareToIgnoreCase(String.valueOf(adapter.getIndexName(b)));
            }
        });
        String lastIndex = null;
        // Sorting puts equal marks next to each other, so each mark gets one heading. With special
        // names intercepted, "bob", "Anna", "1x" give Title A, Anna, Title B, bob, Title #, 1x.
        for (T item : sorted) {
            String index = indexOf(adapter.getIndexName(item));
            if (!index.equals(lastIndex)) {
                rows.add(new IndexableAdapter.Title(index));
                lastIndex = index;
            }
            rows.add(item);
        }
        adapter.setRows(rows);
    }

    private String indexOf(String name) {
        // A null or empty name counts as "#". With interception off, any other first character
        // makes its own section, so "9lives" files under "9".
        char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        if ((first >= 'A' && first <= 'Z') || !mInterceptSpecial) {
            return String.valueOf(first);
        }
        return "#";
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List header views are subtracted so the position matches adapter rows. While a header
        // view is first, the position is negative and nothing is pinned.
        String title = mIndexableAdapter == null ? null
                : mIndexableAdapter.getSectionTitle(getFirstVisiblePosition() - getHeaderViewsCount());
        if (title == null) {
            return;
        }
        mSticky.setText(title);
        // The pinned heading is never attached to the list, so it is measured to the list's width
        // and laid out at the top by hand before being drawn over the rows.
        mSticky.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mSticky.layout(0, 0, getWidth(), mSticky.getMeasuredHeight());
        mSticky.draw(canvas);
    }
}
