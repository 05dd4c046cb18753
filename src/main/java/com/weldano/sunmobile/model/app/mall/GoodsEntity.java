/*
 * Serializable goods row. Its read-only loaded fields are an id, a name, two image strings,
 * goodsCredits and isExchange. Three fields are mutable: a goodsNumber quantity and two boolean
 * flags, selected and delete, which callers toggle.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    private int goodsId;
    private String goodsName;
    private String goodsImg;
    private String listImg;
    private int goodsCredits;
    private int goodsNumber;
    private int isExchange;
    /**
     * Both booleans default to false and are independent of each other, so an item can be selected
     * and marked delete at the same time.
     */
    private boolean selected;
    private boolean delete;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getListImg() {
        return listImg;
    }

    public int getGoodsCredits() {
        return goodsCredits;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
