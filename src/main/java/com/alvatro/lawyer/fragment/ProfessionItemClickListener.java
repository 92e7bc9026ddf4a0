/*
 * Passes the ProfessionItem of a tapped row to the fragment's professionChosenListener. The item
 * is taken from professionItems by position, and nothing happens when no listener is set.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.bean.ProfessionItem;

// 执业类型选择点击监听器
class ProfessionItemClickListener implements AdapterView.OnItemClickListener {
    final FilterProfessionFragment fragment;

    ProfessionItemClickListener(FilterProfessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes professionItems directly, so that list must follow the row order
        // shown.
        ProfessionItem item = fragment.professionItems.get(position);
        if (fragment.professionChosenListener != null) {
            fragment.professionChosenListener.onProfessionSelected(item);
        }
    }
}
