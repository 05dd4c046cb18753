package com.weldano.sunmobile.model.api;

import java.io.Serializable;

/** Base of every reply: code 0 means success, codeDesc is the server's message. */
public class ApiResponse implements Serializable {
    private int code;
    private String codeDesc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }
}
