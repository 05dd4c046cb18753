/*
 * Extends ApiResponse directly, so one object is both the reply envelope and the question data,
 * and unlike KnowQuestionEntity it does not implement Serializable itself. It holds the author,
 * date, gold coins, status, share and collect ids, images, an added text with its own date, and
 * answers in two places: bestAnswerEntity and knowAnswerList.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;

import java.util.ArrayList;
import java.util.List;

/** Question detail reply: the question with its answers. */
public class KnowQuestionDetailEntity extends ApiResponse {
    private int knowQuestionId;
    private String title;
    private UserEntity userEntity;
    private String createDate;
    private int goldCoins;
    private int isAuthor;
    private String knowStatus;
    private int alreadyShare;
    private int collectId;
    private int shareId;
    private ArrayList<String> knowImgList;
    /**
     * Comes with its own date in addTextCreateDate, separate from createDate.
     */
    private String addText;
    private String addTextCreateDate;
    /**
     * Kept in its own field apart from knowAnswerList; nothing here links the two or checks
     * whether the same answer also appears in the list.
     */
    private KnowAnswerEntity bestAnswerEntity;
    private List<KnowAnswerEntity> knowAnswerList;

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getGoldCoins() {
        return goldCoins;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public String getKnowStatus() {
        return knowStatus;
    }

    public int getAlreadyShare() {
        return alreadyShare;
    }

    /**
     * The one mutable value of this type; every other field has only a getter.
     */
    public void setAlreadyShare(int alreadyShare) {
        this.alreadyShare = alreadyShare;
    }

    public int getCollectId() {
        return collectId;
    }

    public int getShareId() {
        return shareId;
    }

    public ArrayList<String> getKnowImgList() {
        return knowImgList;
    }

    public String getAddText() {
        return addText;
    }

    public String getAddTextCreateDate() {
        return addTextCreateDate;
    }

    public KnowAnswerEntity getBestAnswerEntity() {
        return bestAnswerEntity;
    }

    public List<KnowAnswerEntity> getKnowAnswerList() {
        return knowAnswerList;
    }
}
