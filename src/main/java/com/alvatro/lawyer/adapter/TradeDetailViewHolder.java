/*
 * Finds the date, icon, amount and remark views of one trade row once at inflation.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class TradeDetailViewHolder
{
    TextView dateView;
    ImageView icon;
    TextView amountView;
    TextView remarkView;
    final TradeDetailAdapter adapter;

    public TradeDetailViewHolder(TradeDetailAdapter adapter, View view) {
        this.adapter = adapter;
        this.dateView = (TextView) view.findViewById(R.id.tvDate);
        this.icon = (ImageView) view.findViewById(R.id.user_icon);
        this.amountView = (TextView) view.findViewById(R.id.tvNumber);
        this.remarkView = (TextView) view.findViewById(R.id.tvRemark);
        // Tagging the row with the holder lets TradeDetailAdapter reuse it when the view is
        // recycled.
        view.setTag(this);
    }
}
