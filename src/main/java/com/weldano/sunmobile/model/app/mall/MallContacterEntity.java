/*
 * Mutable serializable contact record with an int id and name, address and telephone strings;
 * every field has a getter and a setter.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;

public class MallContacterEntity implements Serializable {
    /**
     * contacterId is 0 when never set, which callers cannot tell apart from a real id of 0.
     */
    private int contacterId;
    private String contacterName;
    private String contacterAdrr;
    private String contacterTel;

    public int getContacterId() {
        return contacterId;
    }

    public void setContacterId(int contacterId) {
        this.contacterId = contacterId;
    }

    public String getContacterName() {
        return contacterName;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public String getContacterAdrr() {
        return contacterAdrr;
    }

    public void setContacterAdrr(String contacterAdrr) {
        this.contacterAdrr = contacterAdrr;
    }

    public String getContacterTel() {
        return contacterTel;
    }

    public void setContacterTel(String contacterTel) {
        this.contacterTel = contacterTel;
    }
}
