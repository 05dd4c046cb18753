/*
 * Serializable user record used by several responses and entities here: ids and names, sex, sign,
 * two image strings, counters, an attention status and lists of depart and post entities. Setters
 * exist for userId, names, sign, images, zanTotal and alreadyZan, while account, sex, attention
 * status and both lists have getters only. loginName has a setter but no getter.
 */
package com.weldano.sunmobile.model.app;

import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {
    private int userId;
    private String loginName;
    private String userName;
    private String userAccount;
    private String nickName;
    private String sex;
    private String sign;
    private String userImg;
    private String bgImg;
    /**
     * Kept alongside alreadyZan; the two setters are independent, so updating one does not adjust
     * the other.
     */
    private int zanTotal;
    private int alreadyZan;
    private int attentionStatus;
    /**
     * Both lists are returned by reference, so a caller that edits the returned list edits this
     * object's list.
     */
    private List<MineDepartEntity> userDepartList;
    private List<MinePostEntity> userPostList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The only way to set loginName; nothing in this class reads it back.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public List<MineDepartEntity> getUserDepartList() {
        return userDepartList;
    }

    public List<MinePostEntity> getUserPostList() {
        return userPostList;
    }
}
