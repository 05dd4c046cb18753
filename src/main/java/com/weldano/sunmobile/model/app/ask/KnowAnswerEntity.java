/*
 * Serializable answer: its id, author, content, date, image list, a zan total and zan id, and a
 * bestAnswer flag. Only zanTotal, zanId and bestAnswer have setters, so those are the values a
 * holder can change in place.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class KnowAnswerEntity implements Serializable {
    private int knowAnswerId;
    private int zanTotal;
    /**
     * An int id separate from zanTotal; setting one leaves the other as it was.
     */
    private int zanId;
    private boolean bestAnswer;
    private UserEntity userEntity;
    private String content;
    private String createDate;
    /**
     * Declared as ArrayList, the same concrete type used for the question and topic image lists.
     */
    private ArrayList<String> knowImgList;

    public int getKnowAnswerId() {
        return knowAnswerId;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public boolean isBestAnswer() {
        return bestAnswer;
    }

    public void setBestAnswer(boolean bestAnswer) {
        this.bestAnswer = bestAnswer;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public ArrayList<String> getKnowImgList() {
        return knowImgList;
    }
}
