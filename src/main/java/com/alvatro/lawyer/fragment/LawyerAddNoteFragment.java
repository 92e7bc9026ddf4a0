/*
 * Composes a note with text and up to 9 images, shown in a grid that ends with an "add" tile while
 * fewer than 9 are present. Images arrive in onActivityResult: request code 3 rebuilds the grid
 * from FileUtils.recentPaths, the selection shared with the image chooser, and code 1 reads a
 * "data" string list. submitNote checks the network and requires text or at least one image. It
 * then saves the note as a LawyerNote upload cache entry through UploadCacheManager, logs a stat,
 * and finishes with RESULT_OK. Title bar and grid clicks go to TitleBarListener and
 * GridItemClickListener.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.CaseDetailRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.NetworkUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LawyerAddNoteFragment extends BaseFragment implements
		View.OnClickListener {
	public static String TAG = "LawyerAddNoteFragment";

	EditText contentEdit;
	NoScrollGridView imageGrid;

	/**
	 * Grid cell size in pixels, set in onActivityCreated, with the height equal to the width.
	 */
	int itemWidth;
	int itemHeight;

	ImageGridAdapter imageAdapter;
	ArrayList<ImageBean> imageList = new ArrayList<ImageBean>();
	/**
	 * One shared "add" tile. It gets only a drawable thumbnail and no image URL, and it is
	 * appended after the real images while fewer than 9 are present.
	 */
	ImageBean addImageBean = new ImageBean();

	@Override
	protected void onRetry() {

	}

	public void submitNote() {

		try {
			// Without a connection a message dialog is shown and nothing is saved.
			if (!NetworkUtils.isNetworkConnected(getActivity())) {
				DialogHelper.showMessageDialog(getActivity(),getString(R.string.network_not_connect));
				return;
			}

			
			// Entries with a blank image URL are left out of the array.
			JSONArray imageUrls = new JSONArray();
			for (int i = 0;  i < imageList.size(); i++) {
				if (!StringUtils.isBlank(imageList.get(i).getImageUrl())) {
					imageUrls.put(imageList.get(i).getImageUrl());
				}
			}
			
			// Needs at least one image URL or non-blank text; otherwise a dialog asks for content
			// and nothing is saved.
			if (imageUrls.length() == 0 && StringUtils.isBlank(contentEdit.getText().toString())) {
				DialogHelper.showMessageDialog(getActivity(),"忘记写点内容了");
				return;
			}
			
			UpLoadCacheBean uploadCache = new UpLoadCacheBean();
			uploadCache
					.setCacheData(
							CacheType.LawyerNote, 
							contentEdit.getText().toString(),
							imageUrls);
			
			// The note is stored in the upload cache here and is not sent by this method.
			UploadCacheManager.getInstance().saveCache(uploadCache);

			StatLogger.getInstance().addLog("1003",
					"16_1_0_1_0");

			// RESULT_OK is set only after the cache entry has been saved.
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Rebuilds the grid from the chooser's shared selection, using each path as both
			// thumbnail and URL. With 4 paths the grid gets 5 tiles including "add"; with 9 paths
			// there is no "add" tile.
			case 3:
				imageList.clear();
				for (int i = 0; i < FileUtils.recentPaths.size(); i++) {
					ImageBean imageBean = new ImageBean();
					imageBean.setThumbnailView(FileUtils.recentPaths.get(i));
					imageBean.setImageUrl(FileUtils.recentPaths.get(i));
					imageList.add(imageBean);
				}

				if (imageList.size() < 9) {
					imageList.add(addImageBean);
				}

				imageAdapter.notifyDataSetChanged();

				break;
			case 1:
				imageList.clear();
				List getPaths = data.getStringArrayListExtra("data");
				// A missing list resets the grid to the "add" tile alone.
				if (getPaths == null) {
					imageList.add(addImageBean);
					imageAdapter.notifyDataSetChanged();
				} else {

					// elements are added unchecked, as delivered in the result
					for (int i = 0; i < getPaths.size(); i++) {
						((ArrayList) imageList).add(getPaths.get(i));

					}

					if (imageList.size() < 9) {
						imageList.add(addImageBean);
					}

					imageAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void inflateContent(LayoutInflater inflater) {
		super.inflateContent(inflater);
		contentView = inflater.inflate(R.layout.fragment_add_lawer_essay, null);
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		super.initViews(view, savedInstanceState);
		contentEdit = (EditText) view.findViewById(R.id.etContent);
		imageGrid = (NoScrollGridView) view.findViewById(R.id.gvImage);
	}

	@Override
	protected void loadData() {

		setTitle("发动态");
		headView.setRightText(getString(R.string.release));
		// Title bar clicks, including the release text, go to TitleBarListener.
		headView.setOnClickListener(new TitleBarListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With a 1080 px wide screen and 36 dp converting to 108 px, each cell is (1080 - 108) / 4
		// = 243 px.
		itemWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 36.0)) / 4;

		itemHeight = itemWidth;

		// The grid starts with only the "add" tile.
		addImageBean.setThumbnailView(R.drawable.button_image_add_button);
		imageList.add(addImageBean);

		imageAdapter = new ImageGridAdapter(getActivity(), imageList, itemWidth, itemHeight);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object request) {

		super.onResponseFailure(error, request);

		// Only a CaseDetailRequest failure switches to the network error view.
		if (request instanceof CaseDetailRequest) {
			showNetworkError();
		}
	}

	@Override
	public void onResponseSuccess(Object data, Object request, boolean isCache) {

		super.onResponseSuccess(data, request, isCache);

		if (this.getActivity() != null) {

		}
	}
}
