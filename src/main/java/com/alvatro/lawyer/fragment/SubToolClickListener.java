/*
 * Passes the tapped grid item from the owner's tools list to openTool, which decides whether to
 * open a page, open the fee calculator or show a message.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.bean.ToolBean;

class SubToolClickListener implements AdapterView.OnItemClickListener {

    final SubToolListFragment owner;

    SubToolClickListener(SubToolListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ToolBean toolBean = owner.tools.get(position);

        owner.openTool(toolBean);
    }

}
