/*
 * Base class for controllers that send network requests and receive their results through
 * ResponseCallback. Subclasses share its context, its single progress dialog and an optional UI
 * listener. A subclass calls showLoadingView before a request, and both callbacks here then close
 * that dialog through dismissDialog. A success whose request code is 100 first sends the user to
 * the login screen. dismissDialog keeps a dialog on screen for at least about one second by
 * re-posting itself every 500 ms.
 */
package com.alvatro.lawyer.js;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.BaseRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;

import java.util.Date;

public class BaseControl implements ResponseCallback
{
    /**
     * Host context; when it is null the callbacks and showLoadingView do nothing, so a subclass
     * must set it before any response can arrive.
     */
    Context mContext;

    ProgressDialog mProgressDialog;

    OnUIUpdateListener mOnUIUpdateListener;

    /**
     * Wall-clock milliseconds when the current dialog was shown; dismissDialog measures from this
     * value.
     */
    long progressTimes;

    public interface OnUIUpdateListener
    {
        /**
         * notify UI to update
         * 
         * @param object
         *            can be null or not
         */
        void onUpdateUI(Object object);
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean isFromCache)
    {
        if (mContext != null)
        {
            // Code 100 is handled as an expired login: the login screen opens and a toast is
            // shown, and the dialog is still dismissed below.
            if (((BaseRequest) request).getCode() == 100)
            {
                // login expired
                LoginActivity.launchLogin(mContext);
                DialogHelper.showToast(mContext, mContext.getString(R.string.login_fail));
            }

            dismissDialog();
        }
    }

    @Override
    public void onResponseFailure(VolleyError volleyError, Object request)
    {
        if (mContext != null)
        {
            dismissDialog();
            BaseRequest baseRequest = (BaseRequest) request;
            // Silent requests still close the dialog but log nothing and show no toast.
            if (!baseRequest.isSilent())
            {
                Logger.d("onResponseFailure", baseRequest.getRequestInfo());
                DialogHelper.showToast(mContext, mContext.getString(R.string.network_error));
            }
        }
    }

    /**
     * Shows the loading dialog, replacing one that is already showing.
     */
    public void showLoadingView()
    {
        if (mContext == null)
        {
            return;
        }

        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }

        // The time is recorded before the dialog is created, so the one-second minimum counts from
        // here.
        progressTimes = new Date().getTime();
        if (mProgressDialog != null && mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }
        else
        {
            mProgressDialog = DialogHelper.showProgressDialog(mContext,
                    mContext.getString(R.string.loading));
        }
        mProgressDialog.setCancelable(true);
    }

    public void dismissDialog()
    {
        try
        {
            if (mProgressDialog != null && mProgressDialog.isShowing())
            {
                // Example: a response 300 ms after showing takes the else branch and retries at
                // 800 ms. That is still too early, so it retries again and closes the dialog at
                // about 1300 ms.
                if ((new Date().getTime() - progressTimes) > 1000)
                {
                    if (mContext != null && mProgressDialog != null && mProgressDialog.isShowing())
                    {
                        mProgressDialog.dismiss();
                    }
                }
                else
                {
                    // Re-enters this method; the outer isShowing check ends the loop once the
                    // dialog has been closed some other way.
                    LawyerApplication.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dismissDialog();
                        }
                    }, 500);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the checks or the dismissal is printed and swallowed, so it does
            // not propagate into the response callback.
            e.printStackTrace();
        }
    }

    public void setOnUIUpdateListener(OnUIUpdateListener onUIUpdateListener)
    {
        this.mOnUIUpdateListener = onUIUpdateListener;
    }
}
