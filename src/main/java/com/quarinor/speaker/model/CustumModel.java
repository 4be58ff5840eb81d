/*
 * Every call goes through HttpHelper and hands the server's raw answer or failure to the caller's
 * OtaCheckCallback; nothing is kept between calls. Entries are named by their cusSelId in the
 * path, and both lists ask for PAGE_SIZE rows.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.bean.CustumBean;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

import java.util.List;

/**
 * Calls of the custom Q&A cloud: the curated list (paged by number), the user's own list (paged by
 * the id of the last row), copying a curated entry into the own list, creating, editing and deleting
 * an own entry, and the sensitive-word check of a question or answer text.
 */
public class CustumModel {
    private static final String BASE = "https://home.speaker.example/v1/custom_qa/";
    /**
     * Shared by both lists; a caller cannot ask for another page size.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * pageNo is sent as given; which number is the first page is up to the server.
     */
    public void getChoicenessList(int pageNo, OtaCheckCallback callback) {
        HttpHelper.get(BASE + "choiceness")
                .addParam("page_no", String.valueOf(pageNo))
                .addParam("page_size", String.valueOf(PAGE_SIZE))
                .execute(null, callback);
    }

    /** lastId -1 asks for the first page. */
    public void getMyQuesAnsList(long lastId, OtaCheckCallback callback) {
        // For later pages, pass the id of the last row already received.
        HttpHelper.get(BASE + "mine")
                .addParam("last_id", String.valueOf(lastId))
                .addParam("page_size", String.valueOf(PAGE_SIZE))
                .execute(null, callback);
    }

    public void addChoiceness(long cusSelId, OtaCheckCallback callback) {
        // A POST with no body; the curated entry is named only by the id in the path.
        HttpHelper.post(BASE + "choiceness/" + cusSelId + "/add").execute(null, callback);
    }

    public void createCustum(String custumType, long unionId, List<CustumBean> questions,
                             List<CustumBean> answers, OtaCheckCallback callback) {
        // A JSON body whose two lists are serialised as they are; unionId goes under
        // union_cus_sel_id.
        HttpHelper.postJson(BASE + "mine")
                .addJsonParam("custum_type", custumType)
                .addJsonParam("union_cus_sel_id", unionId)
                .addJsonParam("question_list", questions)
                .addJsonParam("answer_list", answers)
                .execute(null, callback);
    }

    public void editCustum(long cusSelId, List<CustumBean> questions, List<CustumBean> answers,
                           OtaCheckCallback callback) {
        // Only the two lists are sent, so this call never changes the entry's custum_type.
        HttpHelper.postJson(BASE + "mine/" + cusSelId)
                .addJsonParam("question_list", questions)
                .addJsonParam("answer_list", answers)
                .execute(null, callback);
    }

    public void deleteCustum(long cusSelId, OtaCheckCallback callback) {
        // An HTTP DELETE on the same path that editCustum posts to.
        HttpHelper.delete(BASE + "mine/" + cusSelId).execute(null, callback);
    }

    public void checkSensitiveWords(String text, OtaCheckCallback callback) {
        // The text goes as a plain parameter through addParam, unlike the JSON bodies above.
        HttpHelper.post(BASE + "sensitive_words").addParam("text", text).execute(null, callback);
    }
}
