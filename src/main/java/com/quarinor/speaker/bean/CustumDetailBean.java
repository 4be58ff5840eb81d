/*
 * Holds one question-and-answer group: an id, an added flag, and lists of question and answer
 * CustumBean entries. It is serializable so it can be passed between components. The adapters read
 * it through getFirstQuestionContent and getFirstAnswerContent, which return an empty string when
 * a list is null or empty. getQuestionContents and getAnswerContents append each entry's content
 * to a caller's list and create that list only when it is null.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustumDetailBean implements Serializable {
    private long cus_sel_id;
    /**
     * Drives the add button's label and styling in ChoicenessAdapter.
     */
    private boolean is_add;

    private List<CustumBean> question_list;
    private List<CustumBean> answer_list;

    public long getCus_sel_id() {
        return cus_sel_id;
    }

    public void setCus_sel_id(long cus_sel_id) {
        this.cus_sel_id = cus_sel_id;
    }

    public boolean isIs_add() {
        return is_add;
    }

    public void setIs_add(boolean is_add) {
        this.is_add = is_add;
    }

    public List<CustumBean> getQuestion_list() {
        return question_list;
    }

    public void setQuestion_list(List<CustumBean> question_list) {
        this.question_list = question_list;
    }

    public List<CustumBean> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<CustumBean> answer_list) {
        this.answer_list = answer_list;
    }

    public String getFirstQuestionContent() {
        String question = "";
        // Only index 0 is read. With three questions, the first one's content is returned and the
        // other two are ignored.
        if (this.question_list != null && this.question_list.size() > 0) {
            question = this.question_list.get(0).getContent();
        }
        return question;
    }

    public String getFirstAnswerContent() {
        String answer = "";
        if (this.answer_list != null && this.answer_list.size() > 0) {
            answer = this.answer_list.get(0).getContent();
        }
        return answer;
    }

    public List<String> getQuestionContents(List<String> questions) {
        if (this.question_list != null && this.question_list.size() > 0) {
            // The null argument is replaced only when there is something to add. With a null or
            // empty question_list, the argument comes back unchanged and may still be null.
            if (questions == null) {
                questions = new ArrayList<>();
            }
            // Appends rather than replaces. A list already holding one string, passed with two
            // questions, comes back with three entries.
            for (CustumBean item : this.question_list) {
                questions.add(item.getContent());
            }
        }
        return questions;
    }

    public List<String> getAnswerContents(List<String> answers) {
        if (this.answer_list != null && this.answer_list.size() > 0) {
            // As with questions, a null list comes back null when answer_list is null or empty.
            if (answers == null) {
                answers = new ArrayList<>();
            }
            for (CustumBean item : this.answer_list) {
                answers.add(item.getContent());
            }
        }
        return answers;
    }
}
