/*
 * Holds the two LawyerView cells of one row and tags the inflated view with itself so
 * LawyerListAdapter can recover it on reuse.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.LawyerView;

public class LawyerRowViewHolder
{
    LawyerView left;
    LawyerView right;
    final LawyerListAdapter adapter;

    public LawyerRowViewHolder(LawyerListAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.left = (LawyerView) convertView.findViewById(R.id.view);
        this.right = (LawyerView) convertView.findViewById(R.id.view2);
        convertView.setTag(this);
    }
}
