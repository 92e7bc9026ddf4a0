/*
 * Shows a full-screen pager over an ImageBean list taken from the arguments, with a "(n/total)"
 * title that PageChangeListener keeps current. In "source_web" mode a delete button lets the user
 * remove images. Tapping an image or the head's primary action returns the list, possibly
 * shortened, through finishWithResult.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.ImageBrowseAdapter;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseFragment extends Fragment {

	View rootView;

	ViewPager viewPager;

	HeadView headView;

	ImageBrowseAdapter imageAdapter;

	/**
	 * Shared with DeleteConfirmListener, which removes items from it; it stays null unless the
	 * source is "source_web" or "source_web_see".
	 */
	List<ImageBean> images;

	/**
	 * Index of the shown image, written by DeleteConfirmListener.
	 */
	int currentIndex;

	String source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_image_browse_layout,
				null);

		return rootView;
	}

	public static ImageBrowseFragment newInstance(Bundle bundle) {
		ImageBrowseFragment fragment = new ImageBrowseFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		headView = (HeadView) rootView.findViewById(R.id.head);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		imageAdapter = new ImageBrowseAdapter(getActivity(), new ImageClickListener(this));
		viewPager.setAdapter(imageAdapter);
		source = getArguments().getString("source");
		// Only these two source values load images and style the head, and "source_web_see" shows
		// them without the delete button.
		if (source.equalsIgnoreCase("source_web")
				|| source.equalsIgnoreCase("source_web_see")) {
			headView.titleView.setTextColor(getResources().getColor(
					R.color.white));
			headView.setLeftImage(R.drawable.button_arrow_back_bg);

			images = getArguments().getParcelableArrayList(
					"data");
			int position = getArguments().getInt("position");

			imageAdapter.setImages(images);
			imageAdapter.notifyDataSetChanged();

			viewPager.setCurrentItem(position);

			if (source.equalsIgnoreCase("source_web")) {
				headView.setRightImage(R.drawable.button_delete_bg);
			}
			// Titles are 1-based, so opening at position 0 of 4 shows "(1/4)".
			updateTitle(position + 1);
			headView.setHeadRootBackgroundColor(getResources().getColor(
					R.color.black));
		}

		headView.setOnClickListener(new HeadActionListener(this));

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

	}

	public void finishWithResult() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The cast requires the stored list to be an ArrayList, which is what
		// getParcelableArrayList returns.
		bundle.putParcelableArrayList("data",
				(ArrayList<ImageBean>) images);
		data.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();

		// Called after finish() so that the closing uses a fade transition.
		getActivity().overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	public void updateTitle(int index) {
		// An index of 0 is shown as 1, and an empty list always shows "(0/0)".
		if (index == 0) {
			index = 1;
		}
		if (images.size() == 0) {
			index = 0;
		}
		if (images.size() == 0) {
			headView.setTitle(getString(R.string.picture_title) + "(0/"
					+ images.size() + ")");
		} else {
			headView.setTitle(getString(R.string.picture_title) + "(" + index
					+ "/" + images.size() + ")");
		}

	}

}
