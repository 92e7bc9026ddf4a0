/*
 * Caches the name, profession, company and operate text views of one ActivitySignUpAdapter row and
 * stores itself as the row's tag, so that a recycled row can be rebound without lookups.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class LawyerViewHolder {
	final ActivitySignUpAdapter owner;

	TextView nameView;
	TextView professionView;
	TextView companyView;
	
	TextView operateView;
	
	public LawyerViewHolder(ActivitySignUpAdapter adapter, View v) {
		owner = adapter;
		nameView = (TextView) v.findViewById(R.id.tvName);
		professionView = (TextView) v.findViewById(R.id.tvProfession);
		companyView = (TextView)v.findViewById(R.id.tvCompany);
		operateView = (TextView)v.findViewById(R.id.tvOperate); 
	
		v.setTag(this);
	}
}
