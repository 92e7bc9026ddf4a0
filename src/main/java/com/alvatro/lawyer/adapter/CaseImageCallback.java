package com.alvatro.lawyer.adapter;

import com.squareup.picasso.Callback;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.util.image.ImageLoader;
import com.alvatro.lawyer.util.image.LoaderQueueMode;

/**
 * Callback for local case images: onSuccess() does nothing, and onError() loads the same path through
 * ImageLoader into the holder's view.
 */
class CaseImageCallback implements Callback {
	final CaseAdapter adapter;
	final CaseInfoBean bean;
	final CaseViewHolder holder;

	CaseImageCallback(CaseAdapter adapter, CaseInfoBean bean,
			CaseViewHolder holder) {
		this.adapter = adapter;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError() {
		// The loader is created once, on first need, and kept on the adapter for all rows.
		if (adapter.imageLoader == null) {
			adapter.imageLoader = ImageLoader.getInstance(3, LoaderQueueMode.LIFO);
		}
		adapter.imageLoader.loadImage(bean.getCaseImage(),
				holder.caseImageView, false);
	}
}
