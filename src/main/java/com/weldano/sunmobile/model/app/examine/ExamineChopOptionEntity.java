/*
 * Serializable option of an exam question: id, label, text, a chopChecked flag, user answer and
 * ratio strings, plus a selected flag.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineChopOptionEntity implements Serializable {
    private int chopId;
    private String chopLabel;
    private String chopText;
    private boolean selected;
    private boolean chopChecked;
    private String chopUserAnswer;
    private String chopRatio;

    public int getChopId() {
        return chopId;
    }

    public String getChopLabel() {
        return chopLabel;
    }

    public String getChopText() {
        return chopText;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is the only field with a setter, so it is the one a holder changes in place,
     * independent of chopChecked.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChopChecked() {
        return chopChecked;
    }

    public String getChopUserAnswer() {
        return chopUserAnswer;
    }

    public String getChopRatio() {
        return chopRatio;
    }
}
