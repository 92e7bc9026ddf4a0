/*
 * Shows withdrawal records in withdraw_log_itme rows: a two-line date, the amount, an account
 * number, and a status label with a colored icon. getView parses the record's status string to an
 * int and hands it to bindStatus, which maps four known codes to text and icon. Rows are recycled
 * through a WithdrawLogViewHolder that tags itself onto the row.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.WithdrawLogItemBean;

import java.util.ArrayList;

public class WithdrawLogAdapter extends BaseAdapter {
	Context context;
	ArrayList<WithdrawLogItemBean> logs;

	public WithdrawLogAdapter(Context context, ArrayList<WithdrawLogItemBean> logs) {
		super();
		this.context = context;
		this.logs = logs;
	}
	
	private void bindStatus(int status, WithdrawLogViewHolder holder) {
		//10:提现中，20:取消，30成功，40:失败
		try {
			String statusText = ""; 
			
			// Codes 10, 20, 30 and 40 each set a label and an icon drawable. Any other code sets
			// an empty label and leaves the icon as the row already had it.
			switch (status) {
			case 10:
				statusText = "提现中";
				holder.stateIcon.setImageResource(R.drawable.orange);
				break;
			case 20:
				statusText = "取消";
				holder.stateIcon.setImageResource(R.drawable.gray);
				break;
			case 30:
				statusText = "成功";
				holder.stateIcon.setImageResource(R.drawable.blue);
				break;
			case 40:
				statusText = "失败";
				holder.stateIcon.setImageResource(R.drawable.red);
				break;

			default:
				break;
			}
			
			holder.stateView.setText(statusText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public int getCount() {
		return logs == null ? 0 : logs.size();
	}

	@Override
	public Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawLogViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.withdraw_log_itme, null);
			holder = new WithdrawLogViewHolder(this, convertView);
		} else
			holder = (WithdrawLogViewHolder) convertView.getTag();

		WithdrawLogItemBean item = logs.get(position);
		// Keeps characters 0 to 3 on the first line, drops character 4, and puts everything from
		// index 5 on the second line; a string shorter than 5 characters throws.
		String date = item.getCreateDateView().substring(0, 4)+"\n"+item.getCreateDateView().substring(5);
		holder.dateView.setText(date);
		holder.numberView.setText("提现金额："+item.getWithdrawAmount()+"元");
		holder.remarkView.setText("支付宝账号 - "+item.getPayAccountNo());
		// status must be a decimal integer string. The parse happens here, outside bindStatus's
		// try block, so a bad value throws from getView.
		bindStatus(Integer.parseInt(item.getStatus()), holder);
		return convertView;
	}

}
