/*
 * Shows tool entries as rows with an icon, a name, a red dot when the entry's count is positive,
 * and a divider line on alternate rows. On first inflation getView looks the views up into a
 * ToolHolder and keeps it as the row's tag. It then refills every part from the bean at that
 * position, setting each visibility in both branches so recycled rows lose their old state.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

public class ToolAdapter extends BaseAdapter {

    Context context;
    List<ToolBean> tools;
    /**
     * Row height in pixels to force on each row's root; 0 keeps the height from the layout.
     */
    int itemHeight;

    public ToolAdapter(final Context context, final List<ToolBean> tools, int itemHeight) {
        this.context = context;
        this.tools = tools;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int i) {
        return tools.get(i);
    }

    @Override
    public long getItemId(int i) {
       return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ToolHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.home_tool_itme, null);
            holder = new ToolHolder(this);
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.redDot = (ImageView) view.findViewById(R.id.imgRed);
            holder.line = (ImageView) view.findViewById(R.id.imgLine);
            view.setTag(holder);
        } else {
            holder = (ToolHolder) view.getTag();
        }

        ToolBean bean = tools.get(i);
        if (StringUtils.isBlank(bean.getIconUrl())) {
            holder.icon.setImageResource(bean.getIconRes());
        } else {
            Picasso.with(context).load(bean.getIconUrl()).into(holder.icon);
        }
        holder.nameText.setText(bean.getName());
        if (itemHeight != 0) {
            // The cast holds only while the root view's parent in the item layout is a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
            layoutParam.height = itemHeight;
            holder.root.setLayoutParams(layoutParam);
        }

        if (bean.getCount() > 0) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        // The divider shows on rows whose one-based position is even: index 0 hides it, index 1
        // shows it, index 2 hides it, and so on.
        int position = i + 1;
        if (position % 2 == 0) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        return view;
    }

}
