/*
 * Handles the reply to an attention request made from a RecommendLawyerAdapter row. A success
 * reply marks the lawyer at the captured position and redraws the list, and every outcome shows a
 * centred toast.
 */
package com.alvatro.lawyer.adapter;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.InviteRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.DialogHelper;

class AttentionCallback implements ResponseCallback {
	final RecommendLawyerAdapter adapter;
	final int position;

	AttentionCallback(RecommendLawyerAdapter adapter, int pos) {
		this.adapter = adapter;
		// The index is fixed when the callback is built and used as-is when the reply arrives.
		this.position = pos;
	}

	public void handleAttention(String data, Object request, boolean fromCache) {
		// The request object is cast to InviteRequest, so this callback suits only that request
		// type.
		InviteRequest resp = (InviteRequest) request;
		if (!resp.isSuccess()) {
			DialogHelper.showToastCenter(adapter.context, resp.getMessage());
		} else {
			adapter.lawyers.get(position).setAttention(true);
			// The redraw lets the row pick up the new attention flag.
			adapter.notifyDataSetChanged();
			DialogHelper.showToastCenter(adapter.context,
					adapter.context.getString(R.string.attention_success));
		}

	}

	@Override
	public void onResponseFailure(VolleyError error, Object request) {
		DialogHelper.showToastCenter(adapter.context,
				adapter.context.getString(R.string.network_error));
	}

	@Override
	public void onResponseSuccess(Object data, Object request,
			boolean fromCache) {
		// The payload is cast to String before it is handed on.
		handleAttention((String) data, request, fromCache);
	}
}
