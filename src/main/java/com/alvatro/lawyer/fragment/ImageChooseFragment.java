/*
 * Shows the device's images grouped by folder and lets the user pick from a grid.
 * onImageFoldersLoaded, the observer callback registered with ImageManager in onActivityCreated,
 * copies the folders and every image path into this fragment's lists. It then runs refresh:
 * updateImageList prepends an "all images" folder and builds or refreshes the grid adapter, and
 * showDirPopup builds the folder popup and may jump to a camera folder. selectDir switches the
 * grid between all paths and one folder's files. The header shows the pick count from
 * FileUtils.recentPaths, which SelectCountUpdater rewrites on each selection change.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.ImageChooseAdapter;
import com.alvatro.lawyer.adapter.ImageDirAdapter;
import com.alvatro.lawyer.bean.ImageFloderBean;
import com.alvatro.lawyer.manager.ImageManager;
import com.alvatro.lawyer.callback.ImageFolderCallback;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.widget.HeadView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ImageChooseFragment extends Fragment implements
		ImageFolderCallback {

	static String TAG = "ImageChooseFragment";

	/**
	 * Folder chosen by selectDir for a non-zero position; onDestroyView resolves the names in
	 * selectedPaths against it.
	 */
	private File currentDir;

	/**
	 * Argument key for the selection limit; when it holds 0 the header shows the count alone, with
	 * no "/max" part.
	 */
	public static String EXTRA_NUM = "num";
	
	private GridView gridView;
	private ImageChooseAdapter imageAdapter;
	HeadView headView;
	private TextView chooseDirView;
	private TextView totalCountView;
	/**
	 * After updateImageList, index 0 is the synthetic "all images" entry and later indexes are
	 * real folders; ImageDirAdapter and ImageDirClickListener read this same list.
	 */
	List<ImageFloderBean> imageFolders = new ArrayList<ImageFloderBean>();

	/**
	 * Every image path across all folders; the grid shows it when the "all images" entry is
	 * selected.
	 */
	private List<String> imagePaths = new ArrayList<String>();

	/**
	 * Bare file names, not full paths, of the selected folder in reversed listing order; the
	 * adapter gets the folder path separately.
	 */
	private List<String> selectedPaths;

	int maxCount;

	View rootView;
	View popupView;
	ImageDirAdapter dirAdapter;
	PopupWindow popupWindow;
	RelativeLayout bottomLayout;
	/**
	 * Read in onActivityCreated and used only to size the folder popup.
	 */
	private int screenHeight;

	private void initViews() {
		headView = (HeadView) rootView.findViewById(R.id.head);
		headView.setTitle(getString(R.string.picture_title));
		headView.setLeftImage(R.drawable.button_arrow_back_bg);

		gridView = (GridView) rootView.findViewById(R.id.id_gridView);
		chooseDirView = (TextView) rootView.findViewById(R.id.id_choose_dir);
		totalCountView = (TextView) rootView.findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.id_bottom_ly);
	}

	/**
	 * Does nothing while no image paths are loaded. With folders of 10, 5 and 2 images, imagePaths
	 * holds 17, so an "all images" entry with count 17 goes in at index 0, giving 4 entries. The
	 * name check stops a repeated call from inserting a second one.
	 */
	private void updateImageList() {
		if (imagePaths.size() > 0) {
			if (!imageFolders.get(0).getName().equalsIgnoreCase(getString(R.string.all_image))) {
				ImageFloderBean imageFloderBean = new ImageFloderBean();
				imageFloderBean.setCount(imagePaths.size());
				imageFloderBean.setFirstImagePath(imagePaths.get(0));
				imageFloderBean.setName(getString(R.string.all_image));
				imageFolders.add(0, imageFloderBean);
			}

			// With 2 picked and a limit of 9 the header reads "(2/9)" followed by the complete
			// string; with limit 0 it reads "(2)" and the same string.
			maxCount = getArguments().getInt(EXTRA_NUM);
			if (maxCount == 0) {
				headView.setRightText("("
						+ FileUtils.recentPaths.size()
						+ ")"
						+ getString(R.string.complete));
			} else {
				headView.setRightText("("
						+ FileUtils.recentPaths.size()
						+ "/"
						+ maxCount
						+ ")"
						+ getString(R.string.complete));
			}

			// The adapter is built once. Later calls refresh it only while "all images" is
			// selected, because otherwise it is showing selectedPaths. dirAdapter exists by then,
			// since the first refresh builds it in showDirPopup.
			if (imageAdapter == null) {
				imageAdapter = new ImageChooseAdapter(getActivity(), imagePaths,
						"", maxCount, new SelectCountUpdater(this));
				gridView.setAdapter(imageAdapter);
			} else if (dirAdapter.getSelectedPosition() == 0) {
				imageAdapter.notifyDataSetChanged();
			}

			totalCountView.setText(imagePaths.size() + getString(R.string.zhang));
		}
	}

	/**
	 * Undoes the dimming that ImageDirClickListener applies when it opens the popup, by setting
	 * window alpha back to 1.0.
	 */
	final void hidePopup() {
		popupWindow.dismiss();
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = 1.0f;
		getActivity().getWindow().setAttributes(lp);
	}

	public static ImageChooseFragment newInstance(Bundle params) {
		ImageChooseFragment f = new ImageChooseFragment();
		
		f.setArguments(params);
		
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_image_choose_layout, null);
		initViews();
		return rootView;
	}

	/**
	 * updateImageList runs first so the grid adapter exists before showDirPopup may call
	 * selectDir, which uses it.
	 */
	public void refresh() {
		updateImageList();
		showDirPopup();
	}

	@Override
	public void onImageFoldersLoaded(List<ImageFloderBean> imageFolders, List<String> imagePaths) {
		this.imageFolders.clear();
		this.imagePaths.clear();
		this.imageFolders.addAll(imageFolders);
		this.imagePaths.addAll(imagePaths);
		refresh();
	}

	/**
	 * Builds the popup and its folder adapter on the first call and only refreshes the adapter
	 * after that.
	 */
	public void showDirPopup() {
		if (popupWindow == null) {
			popupView = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_list_layout, null);

			// Popup is 70% of the screen height, so 1920 px gives 1344. screenHeight is only set
			// in onActivityCreated().
			int height = (int) (screenHeight * 0.7);
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
			// Gives the popup a fully transparent background drawable.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			ListView lv = (ListView) (popupView.findViewById(R.id.listview));
			dirAdapter = new ImageDirAdapter(getActivity(), this, imageFolders);
			lv.setAdapter(dirAdapter);
		} else {
			dirAdapter.notifyDataSetChanged();
		}

		// Auto-selects index 1 when it is a folder whose path contains "/DCIM/Camera", it is not
		// already selected, and dirAdapter reports no change. With folders [all,
		// /sdcard/DCIM/Camera, Download], a load that starts at 0 switches to the camera folder.
		if (imageFolders.size() > 1 &&
				imageFolders.get(1).getDir().indexOf("/DCIM/Camera") >= 0 &&
				dirAdapter.getSelectedPosition() != 1 &&
				!dirAdapter.isChanged()) {
			selectDir(1);
		}
	}

	/**
	 * Selects the folder, then closes the popup and restores the window alpha.
	 */
	public void onDirSelected(int position) {
		selectDir(position);
		hidePopup();
	}

	/**
	 * Position 0 shows imagePaths with an empty folder path. Any other position lists the folder's
	 * files ending in ".jpg", ".png" or ".jpeg". The match is case-sensitive, so "A.JPG" is left
	 * out. The names are stored in reverse, so [a, b, c] becomes [c, b, a].
	 */
	public void selectDir(int position) {
		
		dirAdapter.setSelectedPosition(position);
		
		if (position == 0) {
			imageAdapter.setData(imagePaths, "");
		} else {
			currentDir = new File(imageFolders.get(position).getDir());
			
			String[] files = currentDir.list(new FilenameFilter() {
				
				@Override
				public boolean accept(File dir, String filename) {
					if (filename.endsWith(".jpg") || filename.endsWith(".png")
							|| filename.endsWith(".jpeg"))
						return true;
					return false;
				}
			});

			// File.list returns null when the path is not a readable directory, so an empty grid
			// is shown instead.
			if (files == null) {
				files = new String[0];
			}
			selectedPaths = new ArrayList<String>();
			for (int i = files.length - 1; i > -1; i--) {
				selectedPaths.add(files[i]);
			}

			imageAdapter.setData(selectedPaths, currentDir.getAbsolutePath());
		}

		// The count comes from the folder bean, not from the number of files listed here.
		totalCountView.setText(imageFolders.get(position).getCount() + getString(R.string.zhang));
		chooseDirView.setText(imageFolders.get(position).getName());
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before the popup is built, since showDirPopup sizes it from this value.
		screenHeight = DisplayUtils.getScreenHeight(getActivity());

		// Registration comes before refreshImages so the loaded folders reach
		// onImageFoldersLoaded; onDestroyView unregisters.
		ImageManager.getInstance().registerObserver(this);
		ImageManager.getInstance().refreshImages();

		bottomLayout.setOnClickListener(new ImageDirClickListener(this));
		headView.setOnClickListener(new ImageChooseTitleBarListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageManager.getInstance().unregisterObserver(this);

		// Clears Picasso's cached copy of each file in the last selected folder, rebuilding each
		// file from currentDir and the stored name.
		if (selectedPaths != null) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				Picasso.with(getActivity())
						.invalidate(new File(currentDir, selectedPaths.get(i)));
			}
		}
	}
}
