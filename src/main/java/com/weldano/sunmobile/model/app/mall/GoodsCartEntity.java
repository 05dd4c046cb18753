/*
 * Read-only serializable cart payload: a list of GoodsEntity rows plus a myCredits int, filled
 * only by deserialization.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;
import java.util.List;

public class GoodsCartEntity implements Serializable {
    private List<GoodsEntity> goods;
    private int myCredits;

    public List<GoodsEntity> getGoods() {
        return goods;
    }

    public int getMyCredits() {
        return myCredits;
    }
}
