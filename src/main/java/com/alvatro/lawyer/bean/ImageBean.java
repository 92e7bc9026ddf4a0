package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One image: imageUrl is the full image (URL or local path), thumbnailView the thumbnail shown in
 * grids. thumbnailViewId is a drawable id for a local tile (e.g. the "add" tile); 0 means none.
 */
public class ImageBean implements Parcelable, Serializable {
	String	imageUrl;
	String	thumbnailView;
	int		thumbnailViewId;

	public ImageBean() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	protected ImageBean(Parcel in) {
		imageUrl = in.readString();
		thumbnailView = in.readString();
		thumbnailViewId = in.readInt();
	}

	public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
		@Override
		public ImageBean createFromParcel(Parcel in) {
			return new ImageBean(in);
		}

		@Override
		public ImageBean[] newArray(int size) {
			return new ImageBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
		dest.writeString(thumbnailView);
		dest.writeInt(thumbnailViewId);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Falls back to imageUrl when no thumbnail was set (images picked on the device set only
	 * imageUrl).
	 */
	public String getThumbnailView() {
		return thumbnailView == null ? imageUrl : thumbnailView;
	}

	public int getThumbnailViewId() {
		return thumbnailViewId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setThumbnailView(String thumbnailView) {
		this.thumbnailView = thumbnailView;
	}

	/**
	 * Shows a drawable instead of a URL or path.
	 */
	public void setThumbnailView(int thumbnailViewId) {
		this.thumbnailViewId = thumbnailViewId;
	}
}
