/*
 * Serializable question with its option list, correctness flag, true answer and the user's
 * answers. chopOptionList and userAnswer start as empty lists rather than null, and getUserAnswer
 * pads userAnswer for type F so there is one slot per option.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A question: type S single, M/N multiple, J judge, F fill-in, Q essay. */
public class ExamineQuestionEntity implements Serializable {
    private int questionId;
    private String questionType;
    private String questionText;
    private String categoryTitle;
    private int numberTest;
    /**
     * Starts empty rather than null.
     */
    private List<ExamineChopOptionEntity> chopOptionList = new ArrayList<>();
    private boolean questionCorrect;
    private String trueAnswer;
    private String userAnswerText;
    private ArrayList<Object> userAnswer = new ArrayList<>();

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * numberTest has a setter but no getter here.
     */
    public void setNumberTest(int numberTest) {
        this.numberTest = numberTest;
    }

    public List<ExamineChopOptionEntity> getChopOptionList() {
        return chopOptionList;
    }

    public boolean isQuestionCorrect() {
        return questionCorrect;
    }

    public String getTrueAnswer() {
        return trueAnswer;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    /** The answers being given: chop ids, or for F one text per blank. */
    public ArrayList<Object> getUserAnswer() {
        if ("F".equals(questionType)) {
            // Only type F is padded: with three options and one answer present, two empty strings
            // are appended to reach size three. Existing entries are kept, and a list already as
            // long or longer is left as it is.
            while (userAnswer.size() < chopOptionList.size()) {
                userAnswer.add("");
            }
        }
        return userAnswer;
    }
}
