package com.weldano.sunmobile.utils.widget.indexablelistview;

import java.util.List;

/**
 * A section shown above the lettered ones, e.g. the group owners.
 */
public class IndexHeaderEntity<T> {

    private final String index;
    private final String title;
    private final List<T> headerList;

    /**
     * @param index short mark of the section, shown if it has no title
     */
    public IndexHeaderEntity(String index, String title, List<T> headerList) {
        this.index = index;
        this.title = title;
        this.headerList = headerList;
    }

    String getLabel() {
        return title == null || title.isEmpty() ? index : title;
    }

    List<T> getHeaderList() {
        return headerList;
    }
}
