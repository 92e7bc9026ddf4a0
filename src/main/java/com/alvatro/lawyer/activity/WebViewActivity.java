/*
 * Hosts a WebViewFragment built from the launching intent's extras. The static start helpers fill
 * those extras with the URL, the title, an optional share bean and the pull-refresh and
 * title-change flags. Back key presses and OK results from child screens are passed to the
 * fragment. On resume, the static CaseControl.isNeedUpdate flag decides whether to close or
 * reload.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.fragment.WebViewFragment;
import com.alvatro.lawyer.js.CaseControl;

public class WebViewActivity extends BaseActivity {
	WebViewFragment contentFragment;

    /**
     * Pull refresh is always on here, and needTitle goes in as title_change.
     */
    public static void startWithShare(Context context, String title, String url, ShareBean share, boolean needTitle){
    	Intent intent = new Intent();
    	intent.setClass(context, WebViewActivity.class);
    	intent.putExtra("key_web_url", url);
    	intent.putExtra("title", title);
    	intent.putExtra("share", share);
    	intent.putExtra("need_pull_refresh", true);
    	intent.putExtra("title_change", needTitle);

    	context.startActivity(intent);
    }
    public static void startWithShareAndRefresh(Context context, String title, String url, ShareBean share, boolean needRefresh, boolean needTitle){
    	Intent intent = new Intent();
    	intent.setClass(context, WebViewActivity.class);
    	intent.putExtra("key_web_url", url);
    	intent.putExtra("title", title);
    	intent.putExtra("share", share);
    	intent.putExtra("need_pull_refresh", true);
    	// The second put with the same key replaces the first, so the fragment receives
    	// needRefresh.
    	intent.putExtra("need_pull_refresh", needRefresh);
    	intent.putExtra("title_change", needTitle);

    	context.startActivity(intent);
    }
    /**
     * Same as startWithShare, but with no share extra.
     */
    public static void startWithRefresh(Context context, String title, String url, boolean needTitle){
    	Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("key_web_url", url);
		intent.putExtra("title", title);
		intent.putExtra("need_pull_refresh", true);
		intent.putExtra("title_change", needTitle);

		context.startActivity(intent);
    }
    public static void startWithRefreshAndTitle(Context context, String title, String url, boolean needRefresh, boolean needTitle){
    	Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("key_web_url", url);
		intent.putExtra("title", title);
		intent.putExtra("need_pull_refresh", needRefresh);
		intent.putExtra("title_change", needTitle);

		context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode == RESULT_OK) {
    		// Only OK results act: request codes 1000 and 2000 have their own handling, and any
    		// other code reloads the page.
    		if(1000 == requestCode){
    			contentFragment.onCaseResult();
    		}else if (2000 == requestCode) {
				// The flag is static, so other WebViewActivity instances left in the stack see it
				// in onResume after this one finishes.
				CaseControl.isNeedUpdate = true;

				finish();
    		}else{
    			contentFragment.onRefresh();
    		}
    	}
	}

	/**
	 * Called by the fragment before it places its views: the status bar becomes translucent, and
	 * the fragment's header (which starts with a status-bar-high strip) sits under it.
	 */
	public void initTitleBar() {
		applyStatusBarTint();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // All extras pass through unchanged, so the keys set by the start helpers become the
	    // fragment's inputs.
	    contentFragment = WebViewFragment.newInstance(getIntent().getExtras());
	    getSupportFragmentManager()
	    	.beginTransaction()
	    	.replace(R.id.activity_content, contentFragment)
	    	.commit();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event goes to the fragment; repeats from a held key fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			contentFragment.goBackOrFinish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(CaseControl.isNeedUpdate){
			// The flag is not cleared here. When the fragment's current url passes checkCaseUrl
			// this screen closes; otherwise it reloads.
			if(contentFragment.checkCaseUrl(contentFragment.url)){
				this.finish();
			}else{
				contentFragment.onRefresh();
			}
		}
	}
}
