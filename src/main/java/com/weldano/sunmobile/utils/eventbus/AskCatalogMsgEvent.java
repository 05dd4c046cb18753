/*
 * Carries the id and display name of the catalog chosen while asking, so both reach a subscriber
 * in one immutable event.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 提问时选择了分类
 */
public class AskCatalogMsgEvent {

    private int catalogId;
    private String catalogName;

    public AskCatalogMsgEvent(int catalogId, String catalogName) {
        this.catalogId = catalogId;
        this.catalogName = catalogName;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
