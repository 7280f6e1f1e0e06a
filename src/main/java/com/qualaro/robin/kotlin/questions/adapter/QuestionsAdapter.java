/*
 * Shows a list of question items as RecyclerView rows, each with the item's body text and, when it
 * has one, its answer. onCreateViewHolder inflates the row layout, and QuestionViewHolder looks up
 * the two text views once per row. onBindViewHolder then fills those views from the item at the
 * given position. The adapter keeps the list reference it was given, so getItemCount always
 * reports that list's current size.
 */
package com.qualaro.robin.kotlin.questions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.model.AskQuestionItem;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder> {
    private ArrayList<AskQuestionItem> items;

    public QuestionsAdapter(ArrayList<AskQuestionItem> items, Context context) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = items;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot uses the parent only to resolve layout params, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new QuestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The position must lie in 0..size-1 of the stored list, or ArrayList.get throws
        // IndexOutOfBoundsException.
        AskQuestionItem askQuestionItem = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(askQuestionItem, "items[position]");
        // The question text is set on every bind, so a recycled row never keeps the previous
        // item's body.
        holder.getQuestionView().setText(askQuestionItem.getBody());
        CharSequence answer = askQuestionItem.getAnswer();
        // A recycled row's answer is hidden again for an item without one.
        if (answer != null && answer.length() != 0) {
            holder.getAnswerView().setText(askQuestionItem.getAnswer());
            holder.getAnswerView().setVisibility(View.VISIBLE);
        } else {
            holder.getAnswerView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView questionView;
        private CustomTextView answerView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(ResourceIds.tvQuestion);
            // A row layout without this view fails here with a NullPointerException at
            // construction, not later during binding.
            if (findViewById == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The cast requires the view to be a CustomTextView, and the same holds for the answer
            // view below.
            this.questionView = (CustomTextView) findViewById;
            findViewById = itemView.findViewById(ResourceIds.tvAnswer);
            if (findViewById == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.answerView = (CustomTextView) findViewById;
        }

        public final CustomTextView getAnswerView() {
            return this.answerView;
        }

        public final CustomTextView getQuestionView() {
            return this.questionView;
        }
    }
}
