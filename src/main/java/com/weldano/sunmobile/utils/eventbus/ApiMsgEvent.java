package com.weldano.sunmobile.utils.eventbus;

/**
 * 接口消息事件: -99 login expired, -1 request failed, -100 no network, -2 error reply (msg = codeDesc)
 */
public class ApiMsgEvent {

    private int code;
    private String msg;

    public ApiMsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
