/*
 * Carries an int progress value; its setter lets one instance be updated and posted again.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 考试成绩进度动画的当前进度
 */
public class ExamineProgressEvent {

    private int progress;

    public ExamineProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
