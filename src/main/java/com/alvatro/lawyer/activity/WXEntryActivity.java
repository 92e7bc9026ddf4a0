/*
 * Receives callbacks from the WeChat SDK. onCreate builds the API with the app id held by
 * ShareApiHolder and passes it the launching intent, which leads to onReq or onResp here. Any
 * response closes the activity whatever its error code, and requests do nothing.
 */
package com.alvatro.lawyer.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvatro.lawyer.manager.ShareApiHolder;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		api = WXAPIFactory.createWXAPI(this, ShareApiHolder.wxAppId, false);
		api.handleIntent(this.getIntent(), this);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {

		switch (resp.errCode) {
	        default:
	            break;
		}

		finish();
	}
}
