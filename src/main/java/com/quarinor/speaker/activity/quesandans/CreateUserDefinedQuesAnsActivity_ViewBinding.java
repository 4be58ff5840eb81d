/*
 * Connects CreateUserDefinedQuesAnsActivity's annotated fields to views in its layout and routes
 * clicks to its handler methods. The constructor looks up each required view by id and assigns it
 * to the activity's field. It keeps the three clickable views so their listeners can be detached
 * later. Clicks pass through DebouncingOnClickListener to tv_add_similar_question,
 * tv_add_similar_answer and tv_delete. unbind undoes all of this after the base binding unbinds.
 */
package com.quarinor.speaker.activity.quesandans;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class CreateUserDefinedQuesAnsActivity_ViewBinding<T extends CreateUserDefinedQuesAnsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove their click listeners and drop the references.
     */
    private View addSimilarQuestionView;
    private View addSimilarAnswerView;
    private View deleteView;

    @UiThread
    public CreateUserDefinedQuesAnsActivity_ViewBinding(T t, View view) {
        super(t, view);
        t.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        t.questionRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView_question, "field 'questionRecyclerView'", RecyclerView.class);
        t.answerRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView_answer, "field 'answerRecyclerView'", RecyclerView.class);
        // Looked up as a plain View, then cast, because the same view serves both as the typed
        // field and as the click source.
        View addQuestionView = Utils.findRequiredView(view, R.id.tv_add_similar_question, "field 'tvAddSimilarQuestion' and method 'tv_add_similar_question'");
        t.tvAddSimilarQuestion = Utils.castView(addQuestionView, R.id.tv_add_similar_question, "field 'tvAddSimilarQuestion'", TextView.class);
        this.addSimilarQuestionView = addQuestionView;
        addQuestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.tv_add_similar_question();
            }
        });
        View addAnswerView = Utils.findRequiredView(view, R.id.tv_add_similar_answer, "field 'tvAddSimilarAnswer' and method 'tv_add_similar_answer'");
        t.tvAddSimilarAnswer = Utils.castView(addAnswerView, R.id.tv_add_similar_answer, "field 'tvAddSimilarAnswer'", TextView.class);
        this.addSimilarAnswerView = addAnswerView;
        addAnswerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.tv_add_similar_answer();
            }
        });
        View tvDeleteView = Utils.findRequiredView(view, R.id.tv_delete, "field 'mTvDelete' and method 'tv_delete'");
        t.mTvDelete = Utils.castView(tvDeleteView, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        this.deleteView = tvDeleteView;
        tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.tv_delete();
            }
        });
    }

    /**
     * Nulls every bound field and detaches each stored listener, so the activity keeps no view
     * references after unbinding.
     */
    @Override
    public void unbind() {
        CreateUserDefinedQuesAnsActivity createUserDefinedQuesAnsActivity = (CreateUserDefinedQuesAnsActivity) this.target;
        super.unbind();
        createUserDefinedQuesAnsActivity.mScrollView = null;
        createUserDefinedQuesAnsActivity.questionRecyclerView = null;
        createUserDefinedQuesAnsActivity.answerRecyclerView = null;
        createUserDefinedQuesAnsActivity.tvAddSimilarQuestion = null;
        createUserDefinedQuesAnsActivity.tvAddSimilarAnswer = null;
        createUserDefinedQuesAnsActivity.mTvDelete = null;
        this.addSimilarQuestionView.setOnClickListener(null);
        this.addSimilarQuestionView = null;
        this.addSimilarAnswerView.setOnClickListener(null);
        this.addSimilarAnswerView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
    }
}
