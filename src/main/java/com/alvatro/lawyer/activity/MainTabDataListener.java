/*
 * Receives home data responses for the main tab screen and stores the bean on the activity. It
 * then pushes the bean to each of the four tab fragments that already exist and sets the dot on
 * the third tab. Failures do nothing, so the last stored data stays in place.
 */
package com.alvatro.lawyer.activity;

import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.fragment.AccountFragment;
import com.alvatro.lawyer.fragment.HomeLawyerFragment;
import com.alvatro.lawyer.fragment.NewsListFragment;
import com.alvatro.lawyer.fragment.ToolListFragment;
import com.alvatro.lawyer.request.HomeDataRequest;
import com.alvatro.lawyer.request.ResponseCallback;

class MainTabDataListener implements ResponseCallback {
	final MainTabActivity tabActivity;
	
	MainTabDataListener(MainTabActivity tabActivity)
	{
		this.tabActivity = tabActivity;
	}
	
	@Override
	public void onResponseSuccess(Object response, Object request,
			boolean isCache) {
		// The response is cast to HomeLawyerDataBean without a check, so this callback expects
		// only that bean type.
		handleHomeData((HomeLawyerDataBean) response, request, isCache);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object request) {
		
	}
	
	public void handleHomeData(HomeLawyerDataBean lawyerBean, Object request, boolean isCache){
		// A response from any other request type, or a null bean, leaves the activity and its
		// fragments unchanged.
		if (request instanceof HomeDataRequest) {
			if (lawyerBean != null) {
				tabActivity.lawyerData = lawyerBean;

				// Each lookup uses fragmentNames at the tab's index. A fragment not yet added
				// returns null and is skipped, and each cast assumes that index holds the matching
				// fragment class.
				Fragment fragment = tabActivity.getSupportFragmentManager().findFragmentByTag(tabActivity.fragmentNames[0]);
				if(fragment != null){
					((HomeLawyerFragment) fragment).updateStats(tabActivity.lawyerData);
				}

				fragment = tabActivity.getSupportFragmentManager().findFragmentByTag(tabActivity.fragmentNames[1]);
				if (fragment != null) {
					((ToolListFragment) fragment).updateMessageHint(tabActivity.lawyerData);
				}
				
				fragment = tabActivity.getSupportFragmentManager().findFragmentByTag(tabActivity.fragmentNames[2]);
				if (fragment != null) {
					((NewsListFragment) fragment).updateMessageHint(tabActivity.lawyerData);
				}
				
				fragment = tabActivity.getSupportFragmentManager().findFragmentByTag(tabActivity.fragmentNames[3]);
				if (fragment != null) {
					((AccountFragment) fragment).updateMessageHint(tabActivity.lawyerData);
				}
				
				tabActivity.tabButtons[2].setShowDot(tabActivity.lawyerData.isHasNewNews());
			}
		}
	}
}
