/*
 * Lets a WebView-based case editor ask native code to delete an image. The page calls showDialog
 * with the image url and a js string. The user is asked to confirm. The matching img markup is
 * then removed from the fragment's editor HTML.
 */
package com.alvatro.lawyer.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.fragment.CaseReleaseFragment;
import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;

/**
 * Javascript与Native交互接口
 */
public class CaseJavaScriptInterface
{
    Context mContext;

    CaseReleaseFragment fragment;

    public CaseJavaScriptInterface(Context context, CaseReleaseFragment fragment)
    {
        this.fragment = fragment;
        mContext = context;
    }

    /**
     * 删除图片
     * 
     * @param url
     * @param js
     */
    @JavascriptInterface
    public void showDialog(String url, String js)
    {
        Logger.d("CaseInfoFragment", url);
        // Rebuilds the img tag from the same url and js arguments. Removal works only when this
        // string matches the editor HTML character for character.
        final String html = "<img src=\"" + url + "\" style=\"max-width:100%;\" onclick=\"showDialog('"
                + url + "','" + js + "')\">";
        Logger.d("CaseInfoFragment", html);

        DialogHelper.showConfirmDialog(mContext, "是否删除图片？", new DialogActionListener()
        {

            @Override
            public void OnFirstListener()
            {
                LawyerApplication.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // String.replace removes every occurrence of the tag, and the result is
                        // written back to the editor.
                        String nowhtml = fragment.editor.getHtml().replace(html, "");
                        fragment.editor.setHtml(nowhtml);
                    }
                });
            }

            @Override
            public void OnSecondListener()
            {}
        });
    }
}
