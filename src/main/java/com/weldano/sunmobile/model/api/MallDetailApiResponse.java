/*
 * Reply carrying an order: an int status, a list of GoodsEntity items, the order code and date as
 * strings, one MallContacterEntity and an int total of credits. Only status has a setter, so it
 * can be changed after the reply arrives while the other fields keep the values they were given.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;

import java.util.List;

public class MallDetailApiResponse extends ApiResponse {
    private int status;
    private List<GoodsEntity> goods;
    private String orderCode;
    private String orderDate;
    private MallContacterEntity contacter;
    private int totalCredits;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public MallContacterEntity getContacter() {
        return contacter;
    }

    public int getTotalCredits() {
        return totalCredits;
    }
}
