/*
 * Base for the app's screens. onCreateView wraps the subclass's contentView, set in
 * inflateContent, in a RelativeLayout with an optional HeadView on top, an optional extraView
 * under it and a bottom area. switchState toggles the content, network-error and empty views, the
 * last two inflated lazily over the content area, and shows or closes one shared ProgressDialog.
 * The dialog carries a request name and a start time, so dismissLoading skips dialogs owned by
 * other requests and keeps each one up for more than 500 ms. Network callbacks close the matching
 * dialog, and the lifecycle hooks run initViews, loadData (only with a header) and initData in
 * that order.
 */
package com.alvatro.lawyer.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.BaseRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.HeadView;

import java.util.Date;

/**
 * description:基类fragment，处理网络错误、页面空数据显示、通用加载对话框及不同状态视图切换
 */
public abstract class BaseFragment extends Fragment implements AccountCallback, ResponseCallback {
    /**
     * These are the state codes switchState understands. STATE_LOADING leaves contentView's
     * visibility as it is, while the other states set all three views.
     */
    protected final int STATE_NETWORK_ERROR = 0;
    protected final int STATE_LOADING = 1;
    protected final int STATE_EMPTY = 2;
    protected final int STATE_CONTENT = 3;
    protected final int STATE_HIDDEN = 4;
    /**
     * When true, onCreateView adds the HeadView and onActivityCreated calls loadData. A subclass
     * that wants no header must clear it in inflateContent, because onCreateView reads it right
     * after that call.
     */
    protected boolean showHead = true;
    protected View contentView;
    /**
     * Name of the request that owns the open dialog. A blank value lets dismissLoading from any
     * request close it.
     */
    String requestName = "";
    /**
     * This class only ever clears this flag, in showContent.
     */
    protected boolean requesting = false;
    protected boolean enabled = true;
    String emptyMessage;
    protected HeadView headView;
    protected View networkErrorView, noResultView, extraView;
    protected RelativeLayout baseLayout;
    protected RelativeLayout bottomLayout;
    /**
     * Header height in pixels. It stays 0 without a header, so overlays then start directly under
     * extraView or at the top.
     */
    int headHeight;
    /**
     * Height reserved for extraView. A subclass sets it together with extraView before
     * onCreateView; overlays are pushed down by headHeight + extraHeight.
     */
    public int extraHeight;
    ProgressDialog progressDialog;
    /**
     * Time in milliseconds when the current dialog was shown; dismissLoading measures the 500 ms
     * minimum from it.
     */
    long requestTime;
    TextView noResultText;

    /**
     * Layout shared by contentView and the overlay views: full width, starting below the header
     * and extra view and ending above the bottom area. For example, a 48 px header with a 40 px
     * extra view gives a top margin of 88.
     */
    protected RelativeLayout.LayoutParams createErrorLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.setMargins(0, headHeight + extraHeight, 0, 0);
        params.addRule(RelativeLayout.ABOVE, R.id.baseRootBottom);
        return params;
    }

    /**
     * description:显示网络错误
     */
    public void showNetworkError() {
        // A detached fragment does nothing here, because inflating needs the activity.
        if (getActivity() != null) {
            // An error view already in the layout is reused, so repeated errors do not stack
            // copies. Only the first call inflates one and attaches the retry click to tvError.
            networkErrorView = baseLayout.findViewById(R.id.llNetworkInvalid);
            if (networkErrorView == null) {
                networkErrorView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.network_invalid_layout, null);
                networkErrorView.findViewById(R.id.tvError).setOnClickListener(new RetryClickListener(this));
                addContentView(networkErrorView);
            }
            switchState(STATE_NETWORK_ERROR);
        }
    }

    /**
     * description:显示空数据状态
     */
    public void showNoResult() {
        if (getActivity() != null) {
            // As with the error view, the empty view is inflated and added only once and looked up
            // afterwards.
            noResultView = baseLayout.findViewById(R.id.llNoResult);
            if (noResultView == null) {
                noResultView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.search_no_result_layout, null);
                noResultText = (TextView) noResultView.findViewById(R.id.tvNotData);
                //点击空数据页面也重新请求数据
                noResultText.setOnClickListener(new EmptyClickListener(this));
                addContentView(noResultView);
            }
            // The message is applied on every call, so setEmptyMessage takes effect at the next
            // call. A blank message keeps whatever text the view already shows.
            if (!StringUtils.isBlank(emptyMessage)) {
                noResultText.setText(emptyMessage);
            }
            switchState(STATE_EMPTY);
        }
    }

    /**
     * description:显示加载中
     */
    public void showLoading() {
        if (getActivity() != null) {
            // A dialog still open is closed first, so switchState finds none showing and creates a
            // fresh one with the default loading text.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            requestTime = new Date().getTime();
            // The owner name is cleared, so any dismissLoading call may close this dialog.
            // showLoadingDialog restores its own name after calling here.
            requestName = "";
            switchState(STATE_LOADING);
        }
    }

    /**
     * description:显示正常页面数据
     */
    public void showContent() {
        switchState(STATE_CONTENT);
        // requesting is cleared after the views switch.
        requesting = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before baseLayout exists, so subclasses set contentView, showHead, extraView and
        // extraHeight here. addContentView would still be ignored at this point.
        inflateContent(inflater);

        baseLayout = (RelativeLayout) inflater.inflate(R.layout.base_fragment_layout, null);
        bottomLayout = (RelativeLayout) baseLayout.findViewById(R.id.baseRootBottom);

        if (showHead) {
            headHeight = (int) getResources().getDimension(R.dimen.head_height);
            // The HeadView survives view recreation. Before it is added again, every child of its
            // old parent is removed, since a view can belong to only one parent.
            if (headView == null) {
                headView = new HeadView(getActivity());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, headHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    RelativeLayout.TRUE);
            ViewGroup parent = (ViewGroup) headView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            baseLayout.addView(headView, params);
        }

        if (extraView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, extraHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // The extra view sits directly under the header, which is 0 px tall when there is no
            // header.
            params.setMargins(0, headHeight, 0, 0);
            baseLayout.addView(extraView, params);
        }

        if (contentView != null) {
            addContentView(contentView);
        }

        // Without a contentView the base layout is dropped and the superclass view is returned, so
        // no header or overlays appear.
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : baseLayout;
    }

    protected abstract void onRetry();

    protected void inflateContent(LayoutInflater inflater) {

    }

    /**
     * Ignored before onCreateView has built baseLayout, and for a null view.
     */
    protected void addContentView(View view) {
        if (baseLayout != null && view != null) {
            baseLayout.addView(view, createErrorLayoutParams());
        }
    }

    /**
     * Whatever the bottom area held is replaced. bottomLayout is only set in onCreateView, so this
     * must run after it.
     */
    public void setBottomView(View view, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        bottomLayout.removeAllViews();
        bottomLayout.addView(view, params);
    }

    @Override
    public void onAccountLoaded(AccountBean account) {

    }

    /**
     * description:关闭loading dialog
     * param requestName：请求名称，在不同的请求之内切换时可以快速关闭当前loading dialog，不需要等待当前dialog显示时间低于500ms
     */
    public void dismissLoading(String requestName) {
        // A dialog is closed only if the names match or either name is blank. If it has been
        // showing for more than 500 ms it closes now; otherwise a DismissLoadingRunnable repeats
        // the whole check 500 ms later. For example, a dialog shown at t=0 and dismissed at t=200
        // is checked again at t=700 and then closed. Any exception is caught and printed.
        try {
            Logger.logWithTag("requestName", "requestName:" + this.requestName);
            if (progressDialog != null && progressDialog.isShowing()) {
                if (StringUtils.isBlank(requestName) || StringUtils.isBlank(this.requestName) || requestName.equals(this.requestName)) {
                    if ((new Date().getTime() - requestTime) > 500) {
                        // Checked again because a delayed retry can run after the fragment has
                        // detached or the dialog has already closed.
                        if (getActivity() != null && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        LawyerApplication.postDelayed(new DismissLoadingRunnable(this, requestName), 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description:显示loading dialog
     * param message：提示信息
     * param requestName：请求名称
     */
    public void showLoadingDialog(String message, String requestName) {
        // Unlike showLoading, this runs even when detached; getActivity() is then passed to
        // DialogHelper as is.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        requestTime = new Date().getTime();
        this.requestName = requestName;
        // A blank message falls back to the default dialog through showLoading. That call clears
        // requestName, so the name is set a second time.
        if (StringUtils.isBlank(message)) {
            showLoading();
            this.requestName = requestName;
        } else {
            progressDialog = DialogHelper.showProgressDialog(getActivity(), message);
            // The dialog can be cancelled with the back key. It then stops showing, so later
            // dismissLoading calls skip it.
            progressDialog.setCancelable(true);
        }
    }

    protected abstract void loadData();

    public void setEmptyMessage(int emptyMessageRes) {
        // Resolved when called, so the fragment must already be attached to read the string
        // resource.
        this.emptyMessage = getString(emptyMessageRes);
    }

    @Override
    public void onAccountSaved(AccountBean account) {

    }

    public void setTitle(String title) {
        // Needs headView, which exists only after onCreateView with showHead true or if a subclass
        // created it.
        headView.setTitle(title);
    }

    protected void switchState(int state) {
        switch (state) {
            case STATE_CONTENT:
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                if (noResultView != null) {
                    noResultView.setVisibility(View.GONE);
                }
                // Every non-loading state closes the dialog with a blank name, which matches any
                // owner but still respects the 500 ms minimum.
                dismissLoading("");
                break;
            case STATE_EMPTY:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                if (noResultView != null) {
                    noResultView.setVisibility(View.VISIBLE);
                }
                dismissLoading("");
                break;
            case STATE_NETWORK_ERROR:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
                if (noResultView != null) {
                    noResultView.setVisibility(View.GONE);
                }
                dismissLoading("");
                break;
            case STATE_LOADING:
                // A dialog that is already showing is reused, so a second load in a row opens no
                // extra dialog. Otherwise a new one is made with the default loading text.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.show();
                } else {
                    progressDialog = DialogHelper.showProgressDialog(getActivity(),getString(R.string.loading));
                }
                progressDialog.setCancelable(true);

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                if (noResultView != null) {
                    noResultView.setVisibility(View.GONE);
                }
                break;
            case STATE_HIDDEN:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                if (noResultView != null) {
                    noResultView.setVisibility(View.GONE);
                }
                dismissLoading("");
                break;
        }
    }

    @Override
    public void onAccountCleared(AccountBean account) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    /**
     * Hook for finding views in the root view and wiring them. It runs from onViewCreated, so
     * before onActivityCreated, loadData and initData.
     */
    public void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Screens without a header never get loadData, while initData runs either way.
        if (showHead) {
            loadData();
        }
        initData(savedInstanceState);
    }

    /**
     * Hook that runs at the end of onActivityCreated, after loadData, with or without a header.
     */
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Hook for putting the fragment's own state into outState; it runs from onSaveInstanceState.
     */
    public void saveState(Bundle outState) {
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        if (getActivity() != null) {
            // Closes the dialog only if it belongs to this request's class, or if either name is
            // blank.
            dismissLoading(request.getClass().getName());
            // Only requests that are not silent log their request info and show the network-error
            // toast.
            BaseRequest baseRequest = (BaseRequest) request;
            if (!baseRequest.isSilent()) {
                Logger.logWithTag("onResponseFailure", baseRequest.getRequestInfo());
                DialogHelper.showToast(getActivity(), getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        if (getActivity() != null) {
            BaseRequest baseRequest = (BaseRequest) request;
            // A response code of 100 shows the login hint dialog. The loading dialog is closed in
            // both cases.
            if (baseRequest.getCode() == 100) {
                DialogHelper.showLoginHint(getActivity());
            }
            // The dialog is matched by the request's class name, the same name a caller passes to
            // showLoadingDialog.
            dismissLoading(request.getClass().getName());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including when returning from another screen.
        StatLogger.getInstance().reportActivation();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden while the activity is still available, before the superclass
        // pauses.
        AppUtils.hideKeyboard(getActivity(), null);
        super.onPause();
    }
}
