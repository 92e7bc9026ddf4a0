/*
 * Shows one activity's detail screen: every resume enqueues a detail request for the "activityId"
 * argument, and a successful response stores the ActivityInfoBean in activityInfo and fills the
 * banner, state, date, address, participant, fee, sponsor and content views. The click handler
 * reads that stored bean to share the activity, open the lawyer's page, list sign-ups, confirm
 * deletion, open a map or start editing, so those actions rely on a detail response having arrived
 * first. A successful UrlRequest response closes the screen with RESULT_OK.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ActivityInfoActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.SliderPagerAdapter;
import com.alvatro.lawyer.bean.ActivityInfoBean;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.bean.SliderBean;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.ActivityDetailRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.ViewPagerDot;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ActivityInfoFragment extends BaseFragment implements
		View.OnClickListener {

	@ViewById(viewId = R.id.tvActivityName)
	TextView nameView;

	@ViewById(viewId = R.id.user_icon)
	ImageView avatarView;

	@ViewById(viewId = R.id.tvUserName)
	TextView lawyerNameView;

	@ViewById(viewId = R.id.tvState)
	TextView stateView;

	@ViewById(viewId = R.id.tvStateHint)
	TextView stateHintView;

	/**
	 * Labels from R.array.activity_state, indexed directly by the activity's state number for
	 * every state except 0.
	 */
	String[] stateNames;

	@ViewById(viewId = R.id.tvActivityDate)
	TextView dateView;

	@ViewById(viewId = R.id.tvActivityAddress)
	TextView addressView;

	@ViewById(viewId = R.id.tvActivityRen)
	TextView participantsView;

	@ViewById(viewId = R.id.tvSignUpPeopleState)
	TextView signUpStateView;
	
	@ViewById(viewId = R.id.tvActivityMoney)
	TextView moneyView;

	@ViewById(viewId = R.id.tvActivitySponsor)
	TextView sponsorView;

	@ViewById(viewId = R.id.tvContent)
	TextView activityContentView;
	
	@ViewById(viewId = R.id.tvDelete)
	TextView deleteView;

	/**
	 * Created in onActivityCreated, and given its title, text, link and image only after a
	 * successful detail response.
	 */
	ShareHelper shareHelper;

	@ViewById(viewId = R.id.recommend_pager)
	private ViewPager recommendPager = null;
	SliderPagerAdapter bannerAdapter;

	@ViewById(viewId = R.id.details_dot)
	private ViewPagerDot dotIndicator;

	/**
	 * Null until the first successful detail response, then replaced on each later one, since
	 * onResume refetches.
	 */
	ActivityInfoBean activityInfo;

	@Override
	protected void onRetry() {
		// Also used for the first load, through onResume(), and it shows the loading view first.
		showLoading();
		ActivityDetailRequest.create(getArguments().getString("activityId"), this)
				.enqueue();
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		// No head bar on this screen; the layout's own imgLeft and imgRight images act as back and
		// share.
		showHead = false;
		super.inflateContent(inflater);
		contentView = inflater.inflate(
				R.layout.fragment_activity_info_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewInjector.inject(this, view);
		
		// The banner height is (screen width minus 10dp) times 0.5625, a 16:9 box: on a 1080 px
		// screen where 10dp is 30 px, (1080 - 30) × 0.5625 = 590.625, truncated to 590.
		int H = (int)((DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 10)) * 0.5625);
		stateNames = getResources().getStringArray(
				R.array.activity_state);
		
		// The cast requires the host to be ActivityInfoActivity, and the navigation spacer is
		// hidden unless that host uses a transparent bar.
		if (!((ActivityInfoActivity) getActivity()).getTransparentBarEnabled()) {
			view.findViewById(R.id.viewNavigation).setVisibility(View.GONE);
		}

		
		bannerAdapter = new SliderPagerAdapter(getActivity());
		bannerAdapter.setHeight(H);
		recommendPager.setAdapter(bannerAdapter);
		// The dot indicator is bound to this pager, and showBanner later asks it to schedule
		// auto-scrolling.
		dotIndicator.setViewPager(recommendPager);
		
		view.findViewById(R.id.imgLeft).setOnClickListener(this);
		view.findViewById(R.id.imgRight).setOnClickListener(this);
		avatarView.setOnClickListener(this);
		participantsView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		addressView.setOnClickListener(this);
		contentView.findViewById(R.id.tvEditNew).setOnClickListener(this);
	}

	/**
	 * Converts each ImageBean to a SliderBean in order and replaces the adapter's slides. A null
	 * list leaves the banner unchanged, while an empty list still replaces the slides and
	 * schedules auto-scroll.
	 */
	public void showBanner(List<ImageBean> imageBeans) {
		if (imageBeans != null) {
			List<SliderBean> slides = new ArrayList<SliderBean>();
			for (int i = 0; i < imageBeans.size(); i++) {
				SliderBean bean = new SliderBean();
				bean.toImage(imageBeans.get(i));
				slides.add(bean);
			}
			bannerAdapter.setSlides(slides, true);
			bannerAdapter.notifyDataSetChanged();
			// When getCount() is above 1, the pager starts on item 1 instead of 0.
			if (bannerAdapter.getCount() > 1) {
				recommendPager.setCurrentItem(1);
			}
			dotIndicator.scheduleAutoScroll();
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		shareHelper = new ShareHelper(getActivity());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgLeft:
			getActivity().finish();
			break;
		case R.id.imgRight:
			// Opens the share popup anchored on the activity info view, then separately records
			// the share on the server by activity id; the share text and link come from an earlier
			// detail response.
			shareHelper.showSharePopup(contentView
					.findViewById(R.id.rlActivityInfo));
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("activityIds", activityInfo.getActivityId());
			UrlRequest.newRequest("/activity/share", params,
					null).enqueue();
			break;
		case R.id.user_icon:
			// The lawyer page opens only when the lawyer code is non-blank and starts with "B";
			// with any other code the tap does nothing.
			if (!StringUtils.isBlank(activityInfo.getLawyerCode())&&activityInfo.getLawyerCode().indexOf("B") == 0) {
				ShareBean shareBean = ShareLinks.createTagShareBean(
						activityInfo.getLawyerName(),
						activityInfo.getLawyerCode());
				WebViewActivity.startWithShare(getActivity(),
						activityInfo.getLawyerName() + getString(R.string.lawyer),
						ShareLinks.getLawyerInfoLink(activityInfo.getLawyerCode()), shareBean, false);
			}
			break;
		case R.id.tvActivityRen:
			// The whole bean is passed as the serializable "data" extra, and the edit screen below
			// uses the same key.
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", activityInfo);
			NormalActivity.startWithExtras(getActivity(),
					ActivitySignUpListFragment.class.getName(), bundle);
			break;
		case R.id.tvDelete:
			// Deletion waits for the user to confirm in a dialog handled by
			// DeleteActivityListener.
			DialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_hit), new DeleteActivityListener(this));
			break;
		case R.id.tvActivityAddress:
			openMap();
			break;
		case R.id.tvEditNew:
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("data", activityInfo);
			NormalActivity.startWithExtras(getActivity(),
					ActivityReleaseFragment.class.getName(), bundle2);
			break;
		}
	}

	public void openMap() {
		String name = addressView.getText().toString().trim();
		// The trimmed address text is URL-encoded and used as both the marker title and the
		// address, and the marker sits at the activity's latitude and longitude.
		String url = "http://apis.map.qq.com/tools/poimarker?marker=coord:"
				+ activityInfo.getLatitude() + "," + activityInfo.getLongitude()
				+ ";title:" + Uri.encode(name)
				+ ";addr:" + Uri.encode(name)
				+ "&referer=ExampleApp" + "&key="
				+ "YOUR_MAP_KEY";
		WebViewActivity.startWithRefresh(getActivity(), name,
				url, true);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object request) {
		super.onResponseFailure(error, request);
		// A failed request swaps the screen to the network error view.
		showNetworkError();
	}

	@Override
	public void onResponseSuccess(Object result, Object request,
			boolean fromCache) {
		super.onResponseSuccess(result, request, fromCache);
		// Detail and URL responses are told apart by request type; other types get only the base
		// handling.
		if (request instanceof ActivityDetailRequest) {
			ActivityDetailRequest detailRequest = (ActivityDetailRequest) request;
			if (detailRequest.isSuccess()) {
				showContent();
				activityInfo = (ActivityInfoBean) result;

				showBanner(activityInfo.getImages());
				nameView.setText(activityInfo.getActivityName());
				lawyerNameView.setText(activityInfo.getLawyerName());

				int size = DisplayUtils.dpToPx(getActivity(), 50);
				Picasso.with(getActivity()).load(StringUtils.buildThumbnailUrl(activityInfo.getLawyerHeadImage(), size, size)).into(avatarView);

				if (activityInfo.isActivity()) {
					// State 0 shows a countdown with its hint. Any other state shows
					// stateNames[state] and hides the hint and the timer image, so state 2 shows
					// stateNames[2].
					if (activityInfo.getState() == 0) {
						stateHintView.setVisibility(View.VISIBLE);
						stateHintView.setText(R.string.count_down);
						stateView.setText(activityInfo.getCountDown());
					} else {
						stateView.setText(stateNames[activityInfo.getState()]);
						stateHintView.setVisibility(View.GONE);
						contentView.findViewById(R.id.imgJiShi).setVisibility(View.GONE);
					}
				} else {
					// When the bean is not an activity, the disabled label is shown in red
					// whatever the state is.
					stateView.setText(R.string.activity_disabled);
					stateHintView.setVisibility(View.GONE);
					contentView.findViewById(R.id.imgJiShi).setVisibility(View.GONE);
					stateView.setTextColor(getResources().getColor(R.color.red));
				}

				dateView.setText(activityInfo.getActivityTime());
				// Spaces are removed from the city name before the site is appended, so city "San
				// Jose" and site "Hall 3" give "SanJoseHall 3".
				addressView.setText(activityInfo
						.getCityName().replace(" ", "").trim()
						+ activityInfo.getActivitySite());
				String participantsHint;
				// A limit of 0 means no cap, so only the signed-up count is formatted. Otherwise
				// the format gets the signed-up count and then the limit, for example 12 and 50.
				if (activityInfo.getLimitedPeople() == 0) {
					participantsHint = String.format(getString(R.string.sing_ren2),
							activityInfo.getWasSignUpPeople());
				} else {
					participantsHint = String.format(getString(R.string.sing_ren),
							activityInfo.getWasSignUpPeople(),
							activityInfo.getLimitedPeople());
				}
				participantsView.setText(participantsHint);

				if (activityInfo.isFree()) {
					moneyView.setText(R.string.free);
				} else {
					moneyView.setText(getString(R.string.activity_money_2)
							+ activityInfo.getCharges()
							+  getString(R.string.yuan));
				}

				sponsorView.setText("：" + activityInfo.getSponsor());

				activityContentView.setText(activityInfo.getContent());
				shareHelper.setShareInfo(activityInfo.getActivityName(), activityInfo
						.getContent(), ShareLinks
						.getActivityShareLink(activityInfo.getActivityId()));
				shareHelper.setImageUrl(activityInfo.getActivityImage());
				
				// State 3 hides the edit entry and its divider, and nothing here makes them
				// visible again.
				if (activityInfo.getState() == 3) {
					contentView.findViewById(R.id.tvEditNew).setVisibility(View.GONE);
					contentView.findViewById(R.id.imgLine).setVisibility(View.GONE);
				}
				
				if (activityInfo.isSignUpPeopleIsOpen()) {
					signUpStateView.setText(R.string.on);
				} else {
					signUpStateView.setText(R.string.off);
				}
				
				// Delete stays enabled only while nobody has signed up.
				if (activityInfo.getWasSignUpPeople() > 0) {
					deleteView.setEnabled(false);
				} else {
					deleteView.setEnabled(true);
				}
			} else {
				// A detail response that reports failure shows the empty-result view plus the
				// server message.
				showNoResult();
				DialogHelper.showMessageDialog(getActivity(),
						detailRequest.getMessage());
			}
		}else if(request instanceof UrlRequest){
			// On success a toast confirms the delete and the host closes with RESULT_OK; on
			// failure only the server message is toasted.
			UrlRequest urlRequest = (UrlRequest) request;
			if (urlRequest.isSuccess()) {
				DialogHelper.showToastCenter(getActivity(), getString(R.string.delete_ok));
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}else {
				DialogHelper.showToastCenter(getActivity(), urlRequest.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every call to onResume() refetches the detail and shows the loading view again.
		onRetry();
	}

}
