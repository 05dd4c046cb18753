/*
 * Serializable tag: an int id and a name string, both with getters only.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

public class TagEntity implements Serializable {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
