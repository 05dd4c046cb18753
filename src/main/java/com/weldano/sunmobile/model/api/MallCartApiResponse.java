/*
 * Reply carrying one GoodsCartEntity under the field name cartEntity, null when absent.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsCartEntity;

public class MallCartApiResponse extends ApiResponse {
    private GoodsCartEntity cartEntity;

    public GoodsCartEntity getCartEntity() {
        return cartEntity;
    }
}
