/*
 * Serializable detail record for one goods item: a name, a goodsCredits value, an inventory count,
 * a description, banner images, comments with their count, an attention value and a cart count.
 * Only attention can be changed after loading; everything else is read-only.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;
import java.util.List;

public class GoodDetailsEntity implements Serializable {
    private String goodsName;
    private int goodsCredits;
    private int goodsInventory;
    private String goodsDetails;
    private List<GoodsBannerEntity> goodsBanner;
    /**
     * commentsNumber is a separate value that is not computed from goodsComments, so it need not
     * equal goodsComments.size().
     */
    private int commentsNumber;
    private List<GoodsCommentsEntity> goodsComments;
    private int attention;
    private int cartGoodsNum;

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsCredits() {
        return goodsCredits;
    }

    public int getGoodsInventory() {
        return goodsInventory;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public List<GoodsBannerEntity> getGoodsBanner() {
        return goodsBanner;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public List<GoodsCommentsEntity> getGoodsComments() {
        return goodsComments;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getCartGoodsNum() {
        return cartGoodsNum;
    }

    /**
     * Declared static, so it serializes without any reference to an enclosing instance; each entry
     * holds one banner image string.
     */
    public static class GoodsBannerEntity implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
