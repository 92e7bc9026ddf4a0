/*
 * Shows a searchable list of legal business types and returns the tapped one to the calling
 * activity. On activity creation the adapter is bound to allCategories, the category request is
 * sent and the search cancel icon is hidden. onDataLoaded flattens the response's parent
 * categories into their children and refills allCategories in place. filterCategories swaps the
 * adapter between allCategories and a filtered list of clones, matchedCategories, and animates the
 * cancel icon in or out to match. onItemClick picks its list by whether matchedCategories is
 * empty.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.LegalCategoryAdapter;
import com.alvatro.lawyer.bean.LegalTypeItemBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.LegalTypeListRequest;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务类型选择与搜索界面
 */
public class LegalCategorySearchFragment
		extends BaseListFragment {

	EditText searchInput;

	/**
	 * 所有的业务类型
	 */
	List<LegalTypeItemBean> allCategories = new ArrayList<LegalTypeItemBean>();

	/**
	 * 符合条件的搜索项
	 */
	List<LegalTypeItemBean> matchedCategories = new ArrayList<LegalTypeItemBean>();

	/**
	 * Sends the request for the full category tree; the result arrives in onDataLoaded together
	 * with the request object, which is how it is told apart by type.
	 */
	@Override
	public void requestData() {
		LegalTypeListRequest.getAllCategory(this).enqueue();
	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		// Supplies the search bar as the base list fragment's extra view, with its height set to
		// 44 dp converted to pixels for the current screen density.
		this.extraView = inflater.inflate(
				R.layout.legal_categroy_search,
				null);
		extraHeight = DisplayUtils.dpToPx(getActivity(), 44.0);
	}

	ImageView cancelButton;

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The search box and cancel icon are looked up here, before onActivityCreated adds the
		// text watcher and first hides the icon; the cancel icon's only action is to clear the
		// text.
		searchInput = (EditText) view
				.findViewById(R.id.etLegalCate);
		cancelButton = (ImageView) view
				.findViewById(R.id.imgCancel);
		cancelButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchInput.setText("");
					}
				});
	}

	@Override
	public void onDataLoaded(Object data,
			Object request) {
		if (request instanceof LegalTypeListRequest
				&& data != null) {
			// The list is refilled in place rather than replaced, because the adapter built in
			// onActivityCreated holds this same list object.
			allCategories.clear();

			List<LegalTypeItemBean> t = 
					(ArrayList<LegalTypeItemBean>) data;
			// Only child categories are listed. Each child takes its parent's name as its title,
			// and only the first child of each parent gets sort number 1, so a parent with three
			// children yields 1, 0, 0. A parent whose child list is null adds nothing.
			for (int i = 0; i < t.size(); ++i) {
				List<LegalTypeItemBean> subs =
						t.get(i).getChildrens();
				if (subs != null) {

					for (int j = 0; j < t.get(i)
							.getChildrens().size(); ++j) {
						LegalTypeItemBean item = (LegalTypeItemBean) t.get(i)
								.getChildrens().get(j);
						item.setTitle(t.get(i)
								.getCategoryName());
						item.setSortNum(0);
						if (j == 0) {
							item.setSortNum(1);
						}
						allCategories
								.add(item);
					}
				}
			}
			adapter.notifyDataSetChanged();
			setLoadingMore(true);
		}
	}

	@Override
	protected void loadData() {
		setTitle(getString(R.string.legal_type));
	}

	/**
	 * Last visibility requested for the cancel icon. Its default of 0 equals View.VISIBLE, so the
	 * GONE call in onActivityCreated passes the change check below.
	 */
	int searchVisibility;

	public void setVisibilityAnimated(
			final int visibility, int duration) {
		// A call that asks for the visibility already requested is ignored, so repeated
		// filterCategories calls in the same blank or non-blank state do not restart the
		// animation.
		if (searchVisibility != visibility) {
			if (visibility == View.GONE) {
				ScaleAnimation cancelOutAnimate = new ScaleAnimation(
						1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				cancelOutAnimate.setDuration(duration);
				cancelButton.startAnimation(cancelOutAnimate);

				// The icon shrinks toward its centre first and is set GONE only after the
				// animation time has passed. The check inside skips that step if a VISIBLE request
				// arrived in the meantime.
				LawyerApplication.postDelayed(
						new Runnable() {
							@Override
							public void run() {
								if (searchVisibility == visibility) {
									cancelButton
											.setVisibility(visibility);
								}
							}
						}, duration);
			}
			else {
				// When showing, the icon is made visible before the grow animation starts, so the
				// animation has a visible view to play on.
				cancelButton.setVisibility(visibility);
				ScaleAnimation cancelInAnimate = new ScaleAnimation(
						0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				cancelInAnimate.setDuration(duration);
				cancelButton.startAnimation(cancelInAnimate);
			}

			searchVisibility = visibility;
		}
	}

	public void filterCategories(String condition) {
		try {
			// Cleared on every call, so a blank condition leaves it empty; onItemClick relies on
			// that to decide that the full list is showing.
			matchedCategories.clear();
			if (StringUtils
					.isBlank(condition)) {
				((LegalCategoryAdapter) adapter)
						.setCategories(allCategories);
				this.setVisibilityAnimated(View.GONE, 800);
			}
			else {
				for (int i = 0; i < allCategories
						.size(); ++i) {
					// Each entry is cloned, so resetting the sort number on a match leaves the
					// entries in allCategories untouched. Matching is a case-sensitive substring
					// test: "law" matches "Labor law" but not "Law firm".
					LegalTypeItemBean item = (LegalTypeItemBean) allCategories
							.get(i)
							.clone();

					if (item.getCategoryName()
							.indexOf(condition) > -1) {
						item.setSortNum(0);
						matchedCategories.add(item);
					}
				}
				((LegalCategoryAdapter) adapter)
						.setCategories(
								matchedCategories);

				this.setVisibilityAnimated(View.VISIBLE, 800);
			}
			adapter.notifyDataSetChanged();
		}
		catch (Exception e) {
			// Any exception is printed and swallowed, and the notifyDataSetChanged call above is
			// then skipped.
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(
			Bundle savedInstanceState) {
		super.onActivityCreated(
				savedInstanceState);
		// The adapter must exist before requestData, because onDataLoaded notifies it. The icon is
		// then hidden with a 1 ms animation, so the screen opens with it out of sight.
		adapter = new LegalCategoryAdapter(
				getActivity(), allCategories);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		requestData();
		searchInput.addTextChangedListener(
				new CategorySearchWatcher(this));
		setVisibilityAnimated(View.GONE, 1);
	}

	@Override
	public void onItemClick(
			AdapterView<?> listView,
			View view, int position,
			long id) {
		super.onItemClick(listView, view,
				position, id);
		// 搜索时列表显示的是符合条件的搜索项
		List<LegalTypeItemBean> shown = matchedCategories.isEmpty()
				? allCategories : matchedCategories;
		// The tapped position indexes whichever list the adapter was last given. The chosen item
		// is returned under the extra key "data" with RESULT_OK, and then the activity closes.
		LegalTypeItemBean item = shown
				.get(position);
		Intent it = new Intent();
		it.putExtra("data", item);
		getActivity().setResult(Activity.RESULT_OK, it);
		getActivity().finish();
	}
}
