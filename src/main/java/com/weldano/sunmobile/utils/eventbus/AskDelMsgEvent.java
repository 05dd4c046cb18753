/*
 * Carries the id of a deleted question so listeners can drop it.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 问题已删除
 */
public class AskDelMsgEvent {

    private int askId;

    public AskDelMsgEvent(int askId) {
        this.askId = askId;
    }

    public int getAskId() {
        return askId;
    }
}
