/*
 * Binds sign-up items to list rows showing name, profession, company and one status cell. That
 * cell's label comes from a string array loaded once and picked by the item's status, auditing and
 * sign-in flags. Only items that match no earlier check get a clickable button tied to the
 * listener passed in.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;

import java.util.List;

public class ActivitySignUpAdapter extends BaseAdapter {
	Context context;
	List<ActivitySignUpItemBean> items;
	String[] stateLabels;
	View.OnClickListener actionListener;

	public ActivitySignUpAdapter(Context context,
			List<ActivitySignUpItemBean> list, View.OnClickListener listener) {
		this.context = context;
		this.items = list;
		// getView reads indexes 0 to 6, so this array resource must hold at least seven entries.
		this.stateLabels = this.context.getResources().getStringArray(
				R.array.activity_sign_up_state);
		this.actionListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LawyerViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_sign_up_item_layout, null);
			holder = new LawyerViewHolder(this, convertView);
		} else {
			// A recycled row gives back the holder kept in its tag, so the holder must have been
			// stored there when the row was first inflated.
			holder = (LawyerViewHolder) convertView.getTag();
		}
		ActivitySignUpItemBean item = items.get(pos);

		holder.nameView.setText(item.getName());
		holder.professionView.setText(item.getProfession());
		holder.companyView.setText(item.getCompany());
		// Rows are recycled, so the status cell is first reset to plain, right-aligned text with
		// no click handler; otherwise a button styled for an earlier item would carry over.
		holder.operateView.setTextColor(context.getResources().getColor(R.color.text_item_summer));
		holder.operateView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		holder.operateView.setOnClickListener(null);
		holder.operateView.setGravity(Gravity.RIGHT);
		// The first matching check wins: status 21 or 22 gives label 6, 41 or 42 label 3, 40 label
		// 4, 20 with auditing flag 1 label 0 in red, 10 label 5 in red, then sign-in flag 1 gives
		// label 2. For example, status 41 with sign-in 1 shows label 3. A null status throws
		// NullPointerException.
		if (item.getStatus().equalsIgnoreCase("21")
				|| item.getStatus().equalsIgnoreCase("22")) {
			holder.operateView.setText(stateLabels[6]);
		} else if (item.getStatus().equalsIgnoreCase("41")
				|| item.getStatus().equalsIgnoreCase("42")) {
			holder.operateView.setText(stateLabels[3]);
		} else if (item.getStatus().equalsIgnoreCase("40")) {
			holder.operateView.setText(stateLabels[4]);
		} else if (item.getIsRequireAuditing().equalsIgnoreCase("1")
				&& item.getStatus().equalsIgnoreCase("20")) {
			holder.operateView.setText(stateLabels[0]);
			holder.operateView.setTextColor(context.getResources().getColor(R.color.red));
		} else if (item.getStatus().equalsIgnoreCase("10")) {
			holder.operateView.setText(stateLabels[5]);
			holder.operateView.setTextColor(context.getResources().getColor(R.color.red));
		} else if (item.getIsSignIn().equalsIgnoreCase("1")) {
			holder.operateView.setText(stateLabels[2]);
		} else {
			// The item goes in the tag so the shared listener can tell which row's button was
			// tapped.
			holder.operateView.setTag(item);
			holder.operateView.setText(stateLabels[1]);
			holder.operateView.setTextColor(context.getResources().getColor(R.color.white));
			holder.operateView.setBackgroundResource(R.drawable.button_blue_corner__small_bg);
			holder.operateView.setOnClickListener(actionListener);
			holder.operateView.setGravity(Gravity.CENTER);
		}
		return convertView;
	}

}
