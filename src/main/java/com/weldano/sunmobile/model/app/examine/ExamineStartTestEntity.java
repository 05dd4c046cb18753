/*
 * Serializable reply for starting a test: an allowTest flag with a tip, the answer time, activity,
 * module, actTestAttId and history ids, and a start timestamp, all with getters only.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineStartTestEntity implements Serializable {
    private boolean allowTest;
    private String tip;
    private int answerTime;
    private int examActivityId;
    private int moduleId;
    private int actTestAttId;
    private int actTestHistoryId;
    /**
     * A long here, unlike the String start timestamp in the attendance response.
     */
    private long startTimestamp;

    public boolean isAllowTest() {
        return allowTest;
    }

    public String getTip() {
        return tip;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }
}
