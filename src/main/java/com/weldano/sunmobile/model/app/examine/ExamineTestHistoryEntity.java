/*
 * Serializable holder of one displayAnswer flag, false when unset.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineTestHistoryEntity implements Serializable {
    private boolean displayAnswer;

    public boolean isDisplayAnswer() {
        return displayAnswer;
    }
}
