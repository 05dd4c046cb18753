/*
 * Serializable question summary: id, author, title, date, gold coins, answer total, status, share
 * and collect ids and an isDelete int. Unlike the detail type, most fields have setters, so a
 * holder can build or edit one; answerTotal and knowStatus have getters only.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;

public class KnowQuestionEntity implements Serializable {
    private int knowQuestionId;
    private UserEntity userEntity;
    private String title;
    private String createDate;
    private int goldCoins;
    private int answerTotal;
    private String knowStatus;
    /**
     * Paired with collectId; both are plain ints that default to 0 and are set independently.
     */
    private int shareId;
    private int collectId;
    /**
     * An int rather than a boolean, 0 when unset, with both a getter and a setter.
     */
    private int isDelete;

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public void setKnowQuestionId(int knowQuestionId) {
        this.knowQuestionId = knowQuestionId;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(int goldCoins) {
        this.goldCoins = goldCoins;
    }

    /**
     * No setter exists, so the answer count cannot be changed through this class.
     */
    public int getAnswerTotal() {
        return answerTotal;
    }

    public String getKnowStatus() {
        return knowStatus;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
