/*
 * Loads one case's details by id and runs the edit, withdraw and delete actions offered from a
 * bottom popup menu. The constructor requests the details at once. The result arrives in
 * onResponseSuccess, which stores the case and passes it to the UI listener. If showPpWindow was
 * called before any data existed, that callback also opens the popup. Withdraw and delete are sent
 * as UrlRequests to the same callback, which tells them apart by raw path, sets the static
 * isNeedUpdate flag, and then either reloads the case or finishes the host Activity.
 */
package com.alvatro.lawyer.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.CaseDetailRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.util.TreeMap;

public class CaseControl extends BaseControl
{

    /**
     * Static flag set after a successful withdraw or delete; it is only ever set to true here, so
     * other screens can read it to learn that the case list changed.
     */
    public static boolean isNeedUpdate = false;

    /**
     * Latest case details; null until the first successful detail response.
     */
    CaseInfoBean mCaseInfo;

    /**
     * Created on the first showing and reused for each later showing.
     */
    PopupWindow mPpWindow;

    View parentView;

    /**
     * The id sent as the caseId parameter by the detail, withdraw and delete requests.
     */
    String caseId = "";

    /**
     * 
     * 案例控制器
     * 
     * @param caseId
     */
    public CaseControl(Context context, String caseId)
    {
        this.mContext = context;
        this.caseId = caseId;
        requestInfo();
    }

    /**
     * Needs mCaseInfo to be loaded, so it may only be called after a detail response. The title is
     * the lawyer name, then the share string, then the case title. The link comes from ShareLinks
     * for the case id.
     */
    public ShareBean getShareBean()
    {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(
                mCaseInfo.getLawyerName() + mContext.getString(
                        R.string.lvdd_case_share) + mCaseInfo.getCaseTitle());
        shareBean.setContent(mCaseInfo.getCaseContent());
        shareBean.setHtml(ShareLinks.getCaseShareLink(mCaseInfo.getCaseId()));
        shareBean.setBitmapUrl(mCaseInfo.getLawyerHead());
        shareBean.setF("22_0_0_0_1");
        shareBean.setTag(mCaseInfo.getCaseId());
        return shareBean;
    }

    /**
     * 进去请求状态中
     */
    boolean isNeedShowPPw;

    /**
     * Inflated popup layout, kept so the withdraw item's visibility can be reset on every showing.
     */
    View mParen;

    /**
     * There are three paths. With no data yet, it shows the loader, requests again and flags the
     * popup to open later. With status "0" it only shows a toast. Otherwise it builds the popup
     * once and shows it at the bottom of parentView.
     */
    public void showPpWindow(View parentView)
    {
        this.parentView = parentView;

        if (mCaseInfo == null)
        {
            showLoadingView();
            requestInfo();
            // onResponseSuccess reads this flag and calls this method again with the saved
            // parentView.
            isNeedShowPPw = true;
        }
        else if (mCaseInfo.getStatus().equals("0")) // 已下架
        {

            DialogHelper.showToastCenter(mContext, mContext.getString(R.string.case_disable));
        }
        else
        {

            // The listener, layout and window are built only once, on the first showing with data.
            if (mPpWindow == null)
            {
                View.OnClickListener listener = new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        switch (v.getId())
                        {
                        case R.id.tvEdit:

                            // Cases that have an image are not sent to the editor. The toast path
                            // breaks out of the switch, and the popup is still dismissed below.
                            if (!StringUtils.isBlank(mCaseInfo.getCaseImage()))
                            {
                                DialogHelper.showToastCenter(mContext, "暂时不支持图片编辑！");
                                break;
                            }

                            // Passes the id and the loaded bean to the editor; request code 2000
                            // lets the host Activity recognise the return.
                            Intent intent = new Intent(mContext, CaseReleaseActivity.class);
                            intent.putExtra("caseId", caseId);
                            intent.putExtra("data", mCaseInfo);
                            ((Activity) mContext).startActivityForResult(intent, 2000);
                            StatLogger.getInstance().addLog("1003", "17_3_0_0_1");

                            break;
                        case R.id.tvRecall:
                            // The withdraw result comes back to onResponseSuccess, which matches
                            // it by the "/lawyer/case/withdraw" path.
                            showLoadingView();
                            TreeMap<String, String> params = new TreeMap<String, String>();
                            params.put("caseId", caseId);

                            UrlRequest urlRequest = UrlRequest.newRequest("/lawyer/case/withdraw",
                                    params, CaseControl.this);
                            urlRequest.execute();
                            break;
                        case R.id.tvDelete:
                            // delete only asks for confirmation; the request is sent from the
                            // dialog.
                            delete();
                            break;

                        default:
                            break;
                        }
                        // Every item, including Cancel, closes the popup after its action.
                        mPpWindow.dismiss();
                    }
                };
                mParen = LayoutInflater.from(mContext).inflate(R.layout.ppw_case_released_operate,
                        null);
                mPpWindow = new PopupWindow(mParen, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                mParen.findViewById(R.id.tvEdit).setOnClickListener(listener);
                mParen.findViewById(R.id.tvRecall).setOnClickListener(listener);
                mParen.findViewById(R.id.tvDelete).setOnClickListener(listener);
                mParen.findViewById(R.id.tvCancel).setOnClickListener(listener);

                mPpWindow.setAnimationStyle(R.style.popupWindowAnimation);
                mPpWindow.setFocusable(true);
                mPpWindow.setOutsideTouchable(false);
                mPpWindow.setBackgroundDrawable(new BitmapDrawable());
                mPpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Restores the host window's full opacity, undoing the dimming applied just before
                // the popup is shown.
                mPpWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
                {

                    @Override
                    public void onDismiss()
                    {
                        if (mContext instanceof Activity)
                        {
                            AppUtils.setWindowAlpha(1f, (Activity) mContext);
                        }
                    }
                });
            }

            if (mCaseInfo != null)
            {
                // The withdraw item is hidden for push status "0" or "2" and shown for "1"; any
                // other value leaves its previous visibility.
                if (mCaseInfo.getPushStatus().equalsIgnoreCase("2")
                        || mCaseInfo.getPushStatus().equalsIgnoreCase("0"))
                {
                    mParen.findViewById(R.id.tvRecall).setVisibility(View.GONE);
                }
                else if (mCaseInfo.getPushStatus().equalsIgnoreCase("1"))
                {
                    mParen.findViewById(R.id.tvRecall).setVisibility(View.VISIBLE);
                }
            }

            // Dims the host Activity window to 0.7 while the popup is open; onDismiss restores it.
            if (mContext instanceof Activity)
            {
                AppUtils.setWindowAlpha(1f, (Activity) mContext);
                AppUtils.setWindowAlpha(0.7f, (Activity) mContext);
            }

            mPpWindow.showAtLocation(this.parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows a confirmation dialog; only its first button sends the delete request, whose result is
     * handled in onResponseSuccess.
     */
    public void delete()
    {
        DialogHelper.showConfirmDialog(mContext, mContext.getString(R.string.delete_hit),
                new DialogActionListener()
                {
                    @Override
                    public void OnFirstListener()
                    {
                        TreeMap<String, String> params = new TreeMap<String, String>();
                        params.put("caseId", caseId);
                        UrlRequest urlRequest = UrlRequest.newRequest("/lawyer/case/delete", params,
                                CaseControl.this);
                        urlRequest.execute();
                    }

                    @Override
                    public void OnSecondListener()
                    {
                    }
                });
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean isFromCache)
    {
        // The base call dismisses the loader and handles code 100 before the type-specific
        // handling below.
        super.onResponseSuccess(data, request, isFromCache);

        if (request instanceof CaseDetailRequest)
        {
            CaseDetailRequest caseDetailRequest = (CaseDetailRequest) request;
            if (caseDetailRequest.isSuccess())
            {
                mCaseInfo = (CaseInfoBean) data;

                // A pending popup opens now, and the flag is cleared whether or not it opened, so
                // a single showPpWindow call leads to at most one deferred opening.
                if (mCaseInfo != null && isNeedShowPPw)
                {
                    showPpWindow(parentView);
                }
                isNeedShowPPw = false;

                if (mOnUIUpdateListener != null)
                {
                    mOnUIUpdateListener.onUpdateUI(mCaseInfo);
                }
            }
            else
            {
                // On failure the server's message is shown and mCaseInfo keeps its previous value.
                DialogHelper.showToast(mContext, caseDetailRequest.getMessage());
            }
        }
        else if (request instanceof UrlRequest)
        {
            UrlRequest urlRequest = (UrlRequest) request;
            if (urlRequest.isSuccess())
            {
                // Both actions use UrlRequest, so the raw path decides which result this is.
                if (urlRequest.getRawUrl().equalsIgnoreCase("/lawyer/case/withdraw"))
                {
                    isNeedUpdate = true;
                    // Refetches the details so the listener receives the new push status and the
                    // withdraw item is updated on the next showing.
                    requestInfo();
                    DialogHelper.showToastCenter(mContext, mContext.getString(R.string.recall_ok));
                }
                else if (urlRequest.getRawUrl().equalsIgnoreCase("/lawyer/case/delete"))
                {
                    // Sets the flag, shows a toast and, when the context is an Activity, finishes
                    // it with RESULT_OK so the screen that opened it can refresh.
                    isNeedUpdate = true;

                    DialogHelper.showToastCenter(mContext, mContext.getString(R.string.delete_ok));

                    if (mContext instanceof Activity)
                    {
                        ((Activity) mContext).setResult(Activity.RESULT_OK);
                        ((Activity) mContext).finish();
                    }

                }
            }
            else
            {
                DialogHelper.showToast(mContext, urlRequest.getMessage());
            }
        }
    }

    /**
     * Called from the constructor, from showPpWindow when data is missing, and after a withdraw;
     * each call reports back to onResponseSuccess.
     */
    public void requestInfo()
    {
        CaseDetailRequest caseDetailRequest = CaseDetailRequest.buildCaseDetailRequest(caseId, this);
        caseDetailRequest.execute();
    }

}
