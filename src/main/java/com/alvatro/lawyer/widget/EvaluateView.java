/*
 * Shows one order evaluation: a star rating, a free-text comment and a grid of evaluation items,
 * all inflated from one layout into this RelativeLayout. Callers either pass a whole OrderEvaluate
 * to setEvaluate or set each part through its own setter.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.EvaluateAdapter;
import com.alvatro.lawyer.bean.OrderEvaluate;

public class EvaluateView extends RelativeLayout {
    RatingBar ratingBar;
    NoScrollGridView gridView;
    TextView evaluationText;
    Context context;

    public EvaluateView(Context context) {
        super(context);
        // Assigned before initView because initView inflates the layout with this field.
        this.context = context;
        initView();
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EvaluateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View rootview = LayoutInflater.from(this.context).inflate(R.layout.evaluate_view_layout, this, true);
        ratingBar = (RatingBar) rootview.findViewById(R.id.ratingBar);
        gridView = (NoScrollGridView) rootview.findViewById(R.id.gridView);
        evaluationText = (TextView) rootview.findViewById(R.id.tvEvaluation);

    }

    /**
     * Hands each part of the bean to its own setter; the star level goes straight to the
     * RatingBar.
     */
    public void setEvaluate(OrderEvaluate evaluate){
        this.setRating(evaluate.getStarLevel());
        this.setEvaluationContent(evaluate.getEvaluateText());
        this.setEvaluation(evaluate.getEvaluateItems());
    }

    public void setEvaluation(String[] evaluations){
        // Each call builds a fresh adapter and replaces the previous one on the grid.
        EvaluateAdapter adapter = new EvaluateAdapter(context,evaluations);
        gridView.setAdapter(adapter);
    }

    public void setEvaluationContent(String content){
        evaluationText.setText(content);
    }

    public void setRating(float rating){
        ratingBar.setRating(rating);
    }
}
