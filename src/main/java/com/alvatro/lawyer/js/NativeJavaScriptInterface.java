/*
 * Exposes methods that page JavaScript in a WebView calls to trigger native screens and actions.
 * These cover following or inviting a lawyer, messaging, case pages, comments, sharing, dialling,
 * login and the keyboard. Actions that need an approved lawyer account check AccountManager first;
 * otherwise they offer a dialog whose confirm button opens the authentication screen.
 * clickInviteLawyer, clickConcernLawyer and clickShare use the WebViewFragment, which only the
 * two-argument constructor sets.
 */
package com.alvatro.lawyer.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.LawyerInfoActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.CommentFragment;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.fragment.FriendTabFragment;
import com.alvatro.lawyer.fragment.NoteCommentFragment;
import com.alvatro.lawyer.fragment.WebViewFragment;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class NativeJavaScriptInterface
{

    /**
     * An Activity rather than a plain Context, because clickLogin needs startActivityForResult.
     */
    Activity mContext;

    WebViewFragment mWebViewFragment;

    String TAG = "NativeJavaScriptInterface";

    public NativeJavaScriptInterface(Activity context, WebViewFragment webViewFragment)
    {
        mContext = context;
        mWebViewFragment = webViewFragment;
    }

    /**
     * Leaves mWebViewFragment null; with this form, use only the methods that do not touch the
     * fragment.
     */
    public NativeJavaScriptInterface(Activity context)
    {
        mContext = context;
    }

    @JavascriptInterface
    public void clickInviteLawyer(String toLawyerCode, String value)
    {
        Log.i(TAG, "clickInviteLawyer toLawyerCode=" + toLawyerCode + ",state=" + value);
        // The page's state is appended to the stat code, so value "1" logs "23_0_0_2_1" and each
        // state is a distinct event.
        StatLogger.getInstance().addLog("1003", "23_0_0_2_" + value);
        if (AccountManager.getInstance().isLawyerApproved())
        {
            mWebViewFragment.handleAction(toLawyerCode, value);
        }
        else
        {
            // Not approved: the confirm button opens AuthFragment2, and the second button does
            // nothing.
            DialogHelper.showCustomConfirmDialog(mContext,
                    mContext.getString(R.string.no_lawyer_hint),
                    mContext.getString(R.string.auth_now), new DialogActionListener()
                    {

                        @Override
                        public void OnFirstListener()
                        {
                            NormalActivity.start(mContext, AuthFragment2.class.getName());
                        }

                        @Override
                        public void OnSecondListener()
                        {
                        }
                    });
        }
    }

    @JavascriptInterface
    public void clickConcernLawyer(String toCode, String value)
    {
        Log.i(TAG, "clickConcernLawyer toCode=" + toCode + ",state=" + value);
        // The same pattern as the invite action, with stat prefix "23_0_0_1_" and the request
        // handed to submitRequest.
        StatLogger.getInstance().addLog("1003", "23_0_0_1_" + value);
        if (AccountManager.getInstance().isLawyerApproved())
        {
            mWebViewFragment.submitRequest(toCode, value);
        }
        else
        {
            DialogHelper.showCustomConfirmDialog(mContext,
                    mContext.getString(R.string.no_lawyer_hint),
                    mContext.getString(R.string.auth_now), new DialogActionListener()
                    {

                        @Override
                        public void OnFirstListener()
                        {
                            NormalActivity.start(mContext, AuthFragment2.class.getName());
                        }

                        @Override
                        public void OnSecondListener()
                        {
                        }
                    });
        }
    }

    @JavascriptInterface
    public void clickToFansList(final String lawyerCode)
    {
        // Opens the fans list only when the code equals the logged-in lawyer's own code; for any
        // other code nothing happens.
        if (AccountManager.getInstance().getAccount().getUser().getLawyerCode().equals(lawyerCode))
        {
            NormalActivity.start(mContext, FriendTabFragment.class.getName());
        }
    }

    @JavascriptInterface
    public void clickSendMsg(String fansName, String fansId)
    {
        Log.i(TAG, "clickSendMsg receiverName=" + fansName + ",receiverCode=" + fansId);
        StatLogger.getInstance().addLog("1003", "23_0_0_3_0");
        if (AccountManager.getInstance().isLawyerApproved())
        {
            String receiverName = fansName;
            // An id whose first character is "A" or "a" gets the lawyer suffix, so name "X" with
            // id "A12" is shown as "X" followed by that string.
            if (fansId.substring(0, 1).equalsIgnoreCase("A"))
            {
                receiverName = fansName + mContext.getString(R.string.lawyer);
            }

            ChatInfoBean chatBean = new ChatInfoBean();
            chatBean.setReceiverCode(fansId);
            chatBean.setReceiverName(receiverName);
            // The same receiver name is used for the chat title and for the bean.
            ChatActivity.startChat(mContext, receiverName, chatBean, ChatFragment.TYPE_MESSAGE);
        }
        else
        {
            DialogHelper.showCustomConfirmDialog(mContext,
                    mContext.getString(R.string.no_lawyer_hint),
                    mContext.getString(R.string.auth_now), new DialogActionListener()
                    {

                        @Override
                        public void OnFirstListener()
                        {
                            NormalActivity.start(mContext, AuthFragment2.class.getName());
                        }

                        @Override
                        public void OnSecondListener()
                        {
                        }
                    });
        }
    }

    @JavascriptInterface
    public void clickCaseDetails(String caseTitle, String caseId)
    {

        // Opens the case detail link built from title and id in a new WebViewActivity.
        WebViewActivity.startWithShare(mContext, mContext.getString(R.string.case_info),
                ShareLinks.getCaseDetailLink(caseTitle, caseId), null, true);
    }

    @JavascriptInterface
    public void clickCommentMore(String caseTitle, String caseId)
    {
        // This and clickNextPage both call startWithRefresh; they differ only in the id passed and
        // the final flag.
        WebViewActivity.startWithRefresh(mContext, caseTitle, caseId, false);
    }

    @JavascriptInterface
    public void clickNextPage(String caseTitle, String nextCaseId)
    {
        WebViewActivity.startWithRefresh(mContext, caseTitle, nextCaseId, true);
    }

    @JavascriptInterface
    public void clickUpdateLawyerInfo()
    {
        LawyerInfoActivity.launchLawyerInfo(mContext);
    }

    @JavascriptInterface
    public void clickTellPhone(String mobile)
    {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile, null));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void clickShare(String url, String imgUrl, String title, String content)
    {
        ShareHelper shareHelper = new ShareHelper(mContext);
        shareHelper.setShareInfo(title, content, url);
        shareHelper.setImageUrl(imgUrl);
        // The share popup is anchored to the fragment's WebView.
        shareHelper.showSharePopup(mWebViewFragment.webView);
    }

    @JavascriptInterface
    public void clickCaseCommentList(String caseId, String state)
    {

        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        // The case's status: CommentFragment opens the write popup only for "1".
        bundle.putString("state", state);
        NormalActivity.startWithExtras(mContext, CommentFragment.class.getName(), bundle);
    }

    @JavascriptInterface
    public void clickLogin()
    {
        // Not logged in opens login with request code 1000, and logged in but unapproved offers
        // authentication. An approved lawyer gets no action.
        if (!AccountManager.getInstance().isLoggedIn()) // 是否登录
        {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivityForResult(intent, 1000);
        }
        else if (!AccountManager.getInstance().isLawyerApproved())
        {
            DialogHelper.showCustomConfirmDialog(mContext,
                    mContext.getString(R.string.no_lawyer_hint),
                    mContext.getString(R.string.auth_now), new DialogActionListener()
                    {

                        @Override
                        public void OnFirstListener()
                        {
                            NormalActivity.start(mContext, AuthFragment2.class.getName());
                        }

                        @Override
                        public void OnSecondListener()
                        {
                        }
                    });
        }
    }

    @JavascriptInterface
    public void clickLawyerNoteComment(String id, String commentsCount)
    {
        Log.i(TAG, "commentCount=" + commentsCount);
        // A blank count or one of 0 or less opens the send-comment screen for the note directly;
        // otherwise the comment list opens. For example, "0" leads to the send screen and "3" to
        // the list.
        if (StringUtils.isBlank(commentsCount) || Integer.parseInt(commentsCount) <= 0)
        {
            Bundle bundle = new Bundle();
            bundle.putString(CommentSendFragment.ARG_ID, id);
            bundle.putString(CommentSendFragment.ARG_URL, "/lawyer/note/comment/add");
            NormalActivity.startWithExtras(mContext, CommentSendFragment.class.getName(), bundle);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("noteId", id);
            NormalActivity.startWithExtras(mContext, NoteCommentFragment.class.getName(), bundle);
        }
    }

    @JavascriptInterface
    public void clickShowKeyboard()
    {
        // Toggles the soft keyboard, showing it if hidden and hiding it if shown.
        AppUtils.toggleKeyboard(mContext);
    }
}
