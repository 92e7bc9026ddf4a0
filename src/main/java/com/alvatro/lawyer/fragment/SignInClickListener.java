/*
 * Handles the sign-in button of a sign-up row. It shows the fragment's loading state and sends the
 * row's signUpId to /activity/signIn, with the fragment as the callback.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.request.UrlRequest;

import java.util.TreeMap;

class SignInClickListener implements View.OnClickListener {

    final ActivitySignUpListFragment fragment;

    SignInClickListener(ActivitySignUpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.showLoading();
            // The clicked view's tag must hold an ActivitySignUpItemBean. The fragment's
            // onDataLoaded handles the UrlRequest result.
            ActivitySignUpItemBean signUp = (ActivitySignUpItemBean) v.getTag();
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("signUpId", signUp.getSignUpId());
            UrlRequest.newRequest("/activity/signIn", params, fragment).enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
