/*
 * Read-only serializable catalog entry: an int id with name, image and creation date strings. It
 * has no setters or constructor, so only deserialization fills it.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

public class CatalogEntity implements Serializable {
    private int catalogId;
    private String catalogName;
    private String catalogImg;
    private String catalogCreateDate;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCatalogImg() {
        return catalogImg;
    }

    public String getCatalogCreateDate() {
        return catalogCreateDate;
    }
}
