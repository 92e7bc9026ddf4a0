/*
 * Lists customers with a round avatar and a display name. getView reuses the CustomerHolder stored
 * as a recycled row's tag, or inflates a new row whose holder tags itself. It then sets the name
 * and loads a 50 dp avatar thumbnail with the default user icon as placeholder.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.CustomerInfoBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {

    Context context;
    List<CustomerInfoBean> customers;
    int avatarSize;

    public CustomerAdapter(Context context, List<CustomerInfoBean> customers) {

        this.context = context;
        this.customers = customers;
        avatarSize = DisplayUtils.dpToPx(context, 50.0);
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int i) {
        return customers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        CustomerHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.customer_item, null);
            holder = new CustomerHolder(this, view);
        } else {
            holder = (CustomerHolder) view.getTag();
        }

        // The name falls back in order: the remark if not blank, else the user's real name if not
        // blank, else the nickname. For example, a blank remark and a non-blank real name show the
        // real name.
        if (!StringUtils.isBlank(customers.get(position).getRemarks())) {
            holder.nameText.setText(customers.get(position).getRemarks());
        } else {
            if (!StringUtils.isBlank(customers.get(position).getUser().getRealName())) {
                holder.nameText.setText(customers.get(position).getUser().getRealName());
            } else {
                holder.nameText.setText(customers.get(position).getUser().getNickName());
            }
        }

        // Requests a thumbnail sized to the avatar, then resizes the result to the same pixel
        // size.
        String iconUrl = StringUtils.buildThumbnailUrl(customers.get(position).getUser().getHeadImageView(), avatarSize, avatarSize);
        Picasso.with(context).load(iconUrl).resize(avatarSize, avatarSize).placeholder(R.mipmap.def_user_icon).into(holder.avatar);
        return view;
    }
}
