/*
 * Shows an array of tag strings as toggle buttons and tracks which tag texts are selected. Each
 * button is built fresh as a TextView. Tapping one toggles its text in selectedTags and requests a
 * redraw so every button's style follows. It then reports the selection to the optional listener
 * as one '|'-joined string, sorted with a Chinese-locale collator.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DisplayUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
class FilterTagAdapter extends BaseAdapter implements View.OnClickListener {

    OnSelectionChangedListener selectionListener;
    Context context;
    String[] tags;
    /**
     * Holds tag text, not positions, so equal strings in tags share one selection state.
     */
    ArrayList<String> selectedTags = new ArrayList<>();

    @SuppressWarnings("unused")
    public FilterTagAdapter(Context context, String[] tags) {
        this.context = context;
        this.tags = tags;
    }

    public String getSelectedTagsText() {
        try {
            // Sorts the list in place; a failure is only printed and the text is built from the
            // list as it stands.
            Collections.sort(selectedTags, Collator.getInstance(Locale.CHINA));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder text = new StringBuilder();
        // Selected [B, A] becomes "A|B"; an empty selection gives an empty string.
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i != 0) {
                text.append('|');
            }
            text.append(selectedTags.get(i));
        }
        return text.toString();
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @SuppressWarnings("unused")
    public void setSelectedTags(ArrayList<String> tags) {
        selectedTags.clear();
        // Copies the entries into the adapter's own list; a null argument throws.
        selectedTags.addAll(tags);
    }

    public boolean isTagSelected(String s) {
        if (selectedTags == null) {
            return false;
        } else {
            return selectedTags.contains(s);
        }
    }

    @Override
    public int getCount() {
        return tags.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view on every call, ignoring the recycled one, so tags, style and listener always
        // match the current position.
        TextView textView = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 26.0));
        textView.setTextSize(13f);
        textView.setGravity(Gravity.CENTER);
        textView.setText(tags[i]);
        textView.setLayoutParams(params);
        if (isTagSelected(tags[i])) {
            textView.setTag(R.id.tag1, "1");
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.button_rectangle_blue_white);
        } else {
            textView.setTag(R.id.tag1, "0");
            textView.setTextColor(context.getResources().getColor(R.color.hint_color));
            textView.setBackgroundResource(R.drawable.button_rectangle_white_blue);
        }
        // tag1 holds "1" or "0" for the selected state and tag2 the position. The plain view tag,
        // set next, holds the text that onClick toggles.
        textView.setTag(R.id.tag2, i + "");
        textView.setTag(textView.getText().toString());
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View view) {
        try {
            String tag = view.getTag().toString();
            if (selectedTags.contains(tag)) {
                selectedTags.remove(tag);
            } else {
                selectedTags.add(tag);
            }
            // Requests a redraw so every button picks up its new selected style.
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(getSelectedTagsText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
