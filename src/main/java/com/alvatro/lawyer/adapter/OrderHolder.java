/*
 * Caches the icon, user name, category, date, order button and ordered label of a
 * PhoneConsultAdapter row by id. It stores itself as the row's tag, so a recycled row can be
 * refilled without looking the views up again.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class OrderHolder {
    ImageView icon;
    TextView userName;
    TextView categoryName;
    TextView date;
    Button orderButton;
    TextView orderedText;
    final PhoneConsultAdapter owner;

    public OrderHolder(final PhoneConsultAdapter owner, View root) {
        this.owner = owner;
        icon = (ImageView) root.findViewById(R.id.imgIcon);
        userName = (TextView) root.findViewById(R.id.tvUserName);
        categoryName = (TextView) root.findViewById(R.id.tvCategoryName);
        date = (TextView) root.findViewById(R.id.tvDate);
        orderButton = (Button) root.findViewById(R.id.btnGetOrder);
        orderedText = (TextView) root.findViewById(R.id.tvGetOrdered);
        root.setTag(this);
    }
}
