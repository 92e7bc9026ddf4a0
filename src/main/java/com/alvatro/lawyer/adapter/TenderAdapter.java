/*
 * Lists tenders with the user's avatar, city, end date and budget, plus a bid button or an ordered
 * label depending on status. Each bind tags the bid button with its TenderItemBean.
 * TenderBidClickListener reads that tag to report a bid, and TenderOrderClickListener, set on the
 * whole row, reaches it through the row's TenderHolder to report the order code, both to the
 * constructor's listener.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.TenderItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class TenderAdapter extends BaseAdapter {

    Context context;
    List<TenderItemBean> tenders;
    TenderActionListener listener;
    int avatarSize;

    public TenderAdapter(final Context context, final List<TenderItemBean> items, final TenderActionListener listener) {
        this.context = context;
        this.tenders = items;
        this.listener = listener;
        avatarSize = DisplayUtils.dpToPx(context, 50.0);
    }

    @Override
    public int getCount() {
        return tenders == null ? 0 : tenders.size();
    }

    @Override
    public Object getItem(int position) {
        return tenders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {

        TenderHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.consult_tender_item, root, false);
            holder = new TenderHolder(this, view);
        } else {
            holder = (TenderHolder) view.getTag();
        }
        TenderItemBean item = tenders.get(position);
        // Set before the status branches, so a row tap can read the item even when the button is
        // hidden.
        holder.orderButton.setTag(item);
        // Status 20 or 30 shows the button. An item already bid gets a disabled button with the
        // bid_ok text; status 20 without a bid gets an enabled bid button; status 30 without a bid
        // hides the button and shows the ordered label. Other statuses show only the label. Every
        // branch sets visibility and enabled state because rows are recycled.
        if (item.getStatus() == 20 || item.getStatus() == 30) {
            holder.orderButton.setVisibility(View.VISIBLE);
            holder.orderButton.setOnClickListener(new TenderBidClickListener(this));
            holder.orderedText.setVisibility(View.GONE);
            if (item.isBid()) {
                holder.orderButton.setEnabled(false);
                holder.orderButton.setText(R.string.bid_ok);
            } else {
                if (item.getStatus() == 20) {
                    holder.orderButton.setEnabled(true);
                    holder.orderButton.setText(R.string.bid);
                } else {
                    holder.orderButton.setVisibility(View.GONE);
                    holder.orderedText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.orderButton.setVisibility(View.GONE);
            holder.orderedText.setVisibility(View.VISIBLE);
        }

        String businessName = item.getBusinessName();
        holder.categoryName.setText(item.getUserName());
        holder.cityText.setText(item.getUserCity());
        holder.date.setText(context.getString(R.string.end_date_2) + item.getEndDate());
        String yuanString = context.getString(R.string.yuan);
        // Built as business name, a space, the budget label, then the minimum and maximum each
        // followed by the yuan label. For example, budgets 1000 and 5000 end the text with 1000,
        // the yuan label, a dash, 5000 and the yuan label again.
        holder.budgetText.setText(businessName + " " + context.getString(R.string.budget) + item.getBudgetMin() + yuanString + "-" + item.getBudgetMax() + yuanString);

        view.setOnClickListener(new TenderOrderClickListener(this));
        String userIconUrl = StringUtils.buildThumbnailUrl(item.getUserHead(), avatarSize, avatarSize);
        Picasso.with(context).load(userIconUrl).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_loading_image_x).into(holder.icon);
        return view;
    }
}
