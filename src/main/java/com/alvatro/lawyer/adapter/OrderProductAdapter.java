/*
 * Binds product orders to order_product_item rows and turns clicks into OrderProductItemCallback
 * calls. getView picks between the accept button and a state label by status, shows an unread
 * badge and loads the avatar; it also stores the order in two tags, the button's plain tag and the
 * row's tag under R.id.tag1, and sets this adapter as both click listeners. onClick then tells the
 * two apart by view id and reads the matching tag back.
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
import com.alvatro.lawyer.bean.OrderProductItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

/**
 * Rows of the lawyer's product orders. An order waiting for the lawyer (status 20) shows the
 * accept button; the others show their state. Both the button and the row report to the callback,
 * with the order kept in the clicked view's tag.
 */
public class OrderProductAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    List<OrderProductItemBean> orders;
    OrderProductItemCallback callback;
    String[] states;
    int avatarSize;

    public OrderProductAdapter(Context context, List<OrderProductItemBean> orders, OrderProductItemCallback callback) {
        this.context = context;
        this.orders = orders;
        this.callback = callback;
        states = context.getResources().getStringArray(R.array.order_product_state);
        avatarSize = DisplayUtils.dpToPx(context, 50.0);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup root) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_product_item, root, false);
        }
        OrderProductItemBean item = orders.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.imgIcon);
        TextView state = (TextView) view.findViewById(R.id.tvGetOrdered);
        View acceptButton = view.findViewById(R.id.btnGetOrder);
        TextView newMsg = (TextView) view.findViewById(R.id.tvNewMsg);

        ((TextView) view.findViewById(R.id.tvUserName)).setText(item.getUserName());
        ((TextView) view.findViewById(R.id.tvCategoryName)).setText(item.getProductName());
        ((TextView) view.findViewById(R.id.tvDate)).setText(item.getUserCity() + " " + item.getCreateDate());

        // Visibility is set in both branches because a recycled row may come from an order in the
        // other state.
        if (item.getStatus() == 20) {
            acceptButton.setVisibility(View.VISIBLE);
            state.setVisibility(View.GONE);
        } else {
            acceptButton.setVisibility(View.GONE);
            state.setVisibility(View.VISIBLE);
            // Status 30 to 60 map to entries 2 to 5, as on the order's detail screen.
            int index = item.getStatus() / 10 - 1;
            // Integer division drops the units digit, so status 35 also gives entry 2; an index
            // outside the array, such as -1 for a status under 10, leaves the label empty.
            state.setText(index >= 0 && index < states.length ? states[index] : "");
        }
        if (item.getNewMsgCount() > 0) {
            newMsg.setText(String.valueOf(item.getNewMsgCount()));
            newMsg.setVisibility(View.VISIBLE);
        } else {
            newMsg.setVisibility(View.GONE);
        }
        // Tags and listeners are set again on every bind so a recycled row reports its current
        // order, not the one it showed before.
        acceptButton.setTag(item);
        acceptButton.setOnClickListener(this);
        view.setTag(R.id.tag1, item);
        view.setOnClickListener(this);

        String url = StringUtils.buildThumbnailUrl(item.getUserHead(), avatarSize, avatarSize);
        Picasso.with(context).load(url).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_loading_image_x).into(icon);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the accept button has id btnGetOrder; every other view that reaches here is a row,
        // whose order sits under the tag1 key.
        if (view.getId() == R.id.btnGetOrder) {
            callback.onAcceptClick((OrderProductItemBean) view.getTag());
        } else {
            callback.onProductClick((OrderProductItemBean) view.getTag(R.id.tag1));
        }
    }
}
