/*
 * Reply for one order with the int flags isExchange and isContacters, a MallContacterEntity, a
 * GoodsEntity list and an int orderId. isContacters, contacter and orderId have setters, so a
 * caller can fill or change them locally. MallOrderListApiResponse uses this class as its element
 * type, so the same fields describe each order in a list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;

import java.util.List;

public class MallOrderDetailApiResponse extends ApiResponse {
    private int isExchange;
    private int isContacters;
    private MallContacterEntity contacter;
    private List<GoodsEntity> goods;
    private int orderId;

    public int getIsExchange() {
        return isExchange;
    }

    public int getIsContacters() {
        return isContacters;
    }

    public void setIsContacters(int isContacters) {
        this.isContacters = isContacters;
    }

    public MallContacterEntity getContacter() {
        return contacter;
    }

    public void setContacter(MallContacterEntity contacter) {
        this.contacter = contacter;
    }

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
