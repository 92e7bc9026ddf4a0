package com.alvatro.lawyer.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Long text with clickable web links, folded to COLLAPSED_LINES lines. When the text is longer, a
 * toggle under it expands and folds it again and reports the new state to the
 * OnToggleListener together with this view, whose tag is the position given to setLinkText.
 */
public class MultiLineTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 6;
    private static final String TEXT_EXPAND = "全文";
    private static final String TEXT_COLLAPSE = "收起";

    private final TextView contentView;
    private final TextView toggleView;
    private OnToggleListener toggleListener;
    private boolean expanded;
    /**
     * Set when the text or the expanded state changed, so the next measure checks the line count.
     */
    private boolean remeasure;

    public MultiLineTextView(Context context) {
        this(context, null);
    }

    public MultiLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setLineSpacing(2 * density, 1f);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        toggleView.setTextColor(Color.parseColor("#5f92de"));
        int padding = (int) (4 * density);
        toggleView.setPadding(0, padding, padding, padding);
        toggleView.setText(TEXT_EXPAND);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows text folded, with its web addresses as links. The tag becomes position as a string.
     */
    public void setLinkText(String text, int position) {
        setTag(position + "");
        expanded = false;
        remeasure = true;
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        boolean hasLink = false;
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new WebLinkSpan(getContext(), matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        contentView.setText(spannable);
        // Without links the text takes no touches, so a tap reaches the row.
        contentView.setMovementMethod(hasLink ? LinkMovementMethod.getInstance() : null);
        requestLayout();
    }

    public void setOnMultiLineListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        remeasure = true;
        requestLayout();
        if (toggleListener != null) {
            toggleListener.onToggle(expanded, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!remeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        remeasure = false;
        // Measures the whole text first to learn how many lines it takes.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        if (!expanded) {
            contentView.setMaxLines(COLLAPSED_LINES);
        }
        toggleView.setText(expanded ? TEXT_COLLAPSE : TEXT_EXPAND);
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
