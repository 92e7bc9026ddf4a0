/*
 * Binds tenders to consult_tender_item rows. Each bind hides the bid button, sets a state label
 * from the tender's status, writes the user, city, end date and a budget line built from string
 * resources, shows an unread badge when the count is above zero and loads the avatar as a square
 * thumbnail through Picasso.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.TenderItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

/**
 * Rows of the tenders the lawyer has bid on. It shares the tender row layout with TenderAdapter,
 * shows a state label instead of the bid button and leaves row taps to the list.
 */
public class TenderListAdapter extends BaseAdapter {

    Context context;
    List<TenderItemBean> tenders;
    String[] bidStates;
    int avatarSize;

    public TenderListAdapter(Context context, List<TenderItemBean> tenders) {
        this.context = context;
        this.tenders = tenders;
        // Bid state labels; getView reads only entry 1, so the array needs at least two entries.
        bidStates = context.getResources().getStringArray(R.array.bid_state);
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.consult_tender_item, root, false);
        }
        TenderItemBean item = tenders.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.imgIcon);
        TextView userName = (TextView) view.findViewById(R.id.tvCategoryName);
        TextView city = (TextView) view.findViewById(R.id.tvCity);
        TextView date = (TextView) view.findViewById(R.id.tvDate);
        TextView budget = (TextView) view.findViewById(R.id.tvBudget);
        TextView state = (TextView) view.findViewById(R.id.tvGetOrdered);
        TextView newMsg = (TextView) view.findViewById(R.id.tvNewMsg);

        // The button is hidden and the label shown on every bind, since this list never offers
        // bidding while the shared layout still includes the button.
        view.findViewById(R.id.btnGetOrder).setVisibility(View.GONE);
        state.setVisibility(View.VISIBLE);
        // While the tender is open the row says it has been bid on; after that, that bidding ended.
        state.setText(item.getStatus() == 20 ? context.getString(R.string.bid_ok) : bidStates[1]);

        // The user's name goes into the view with id tvCategoryName, and the business name is
        // shown in the budget line instead.
        userName.setText(item.getUserName());
        city.setText(item.getUserCity());
        date.setText(context.getString(R.string.end_date_2) + item.getEndDate());
        String yuan = context.getString(R.string.yuan);
        // The budget reads as the business name, a space, the budget label, then min and max, each
        // followed by the yuan label and joined by a hyphen.
        budget.setText(item.getBusinessName() + " " + context.getString(R.string.budget) + item.getBudgetMin() + yuan + "-"
                + item.getBudgetMax() + yuan);
        // Both branches are needed so a recycled row drops a badge it showed for another tender.
        if (item.getNewMsgCount() > 0) {
            newMsg.setText(String.valueOf(item.getNewMsgCount()));
            newMsg.setVisibility(View.VISIBLE);
        } else {
            newMsg.setVisibility(View.GONE);
        }

        String url = StringUtils.buildThumbnailUrl(item.getUserHead(), avatarSize, avatarSize);
        Picasso.with(context).load(url).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_loading_image_x).into(icon);
        return view;
    }
}
