/*
 * Reply carrying a list of CatalogEntity items, read-only since the class has no setters.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CatalogEntity;

import java.util.List;

public class AskCatalogApiResponse extends ApiResponse {
    private List<CatalogEntity> catalogList;

    public List<CatalogEntity> getCatalogList() {
        return catalogList;
    }
}
