/*
 * Carries the list position of a deleted post so the list can remove that row.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 同学圈动态已删除, position 为列表位置
 */
public class SchoolPositionMsgEvent {

    private int position;

    public SchoolPositionMsgEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
