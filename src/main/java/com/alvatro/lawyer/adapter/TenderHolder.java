/*
 * Caches seven views of a tender row by id and stores itself as the row's tag.
 * TenderAdapter.getView reads it back for recycled rows, and TenderOrderClickListener reads it to
 * reach the order button and the item tagged on it.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class TenderHolder {
    ImageView icon;
    TextView categoryName;
    TextView date;
    Button orderButton;
    TextView orderedText;
    TextView cityText;
    TextView budgetText;
    final TenderAdapter owner;

    public TenderHolder(final TenderAdapter owner, final View root) {
        this.owner = owner;
        icon = (ImageView) root.findViewById(R.id.imgIcon);
        categoryName = (TextView) root.findViewById(R.id.tvCategoryName);
        date = (TextView) root.findViewById(R.id.tvDate);
        orderButton = (Button) root.findViewById(R.id.btnGetOrder);
        orderedText = (TextView) root.findViewById(R.id.tvGetOrdered);
        cityText = (TextView) root.findViewById(R.id.tvCity);
        budgetText = (TextView) root.findViewById(R.id.tvBudget);
        root.setTag(this);
    }
}
