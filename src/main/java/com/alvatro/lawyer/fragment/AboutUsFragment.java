/*
 * Shows the about-us page and the entry to the feedback form. initData calls onRetry, which shows
 * the loading state and sends AboutUsRequest with this fragment as its callback. A successful
 * answer carrying HTML is loaded into the web view with the server URL as base. A failed or empty
 * answer shows the network-error state. Tapping the feedback row opens FeedbackActivity.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.FeedbackActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.AboutUsRequest;

/**
 * About us: the platform's introduction from /system/aboutUs shown in a WebView, whose load
 * progress WebChromeHandler puts on progressBar, and the entry to the feedback form.
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // initViews looks up its views in contentView, so this inflate must run before it.
        contentView = inflater.inflate(R.layout.fragment_about_us, null);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        webView = (WebView) contentView.findViewById(R.id.webView);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        webView.setWebChromeClient(new WebChromeHandler(this));
        contentView.findViewById(R.id.rlFeedback).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.about_us));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        onRetry();
    }

    @Override
    protected void onRetry() {
        showLoading();
        AboutUsRequest.create(this).enqueue();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlFeedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean cached) {
        super.onResponseSuccess(data, request, cached);
        // The answer can arrive after the fragment has left its activity; returning here avoids
        // touching the views and resources of a detached fragment.
        if (getActivity() == null) {
            return;
        }
        if (((AboutUsRequest) request).isSuccess() && data != null) {
            // Relative links and images in the HTML resolve against the server URL given as base,
            // and the text is read as UTF-8.
            webView.loadDataWithBaseURL(LawyerApplication.getServerUrl(), (String) data, "text/html", "utf-8", null);
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        showNetworkError();
    }
}
