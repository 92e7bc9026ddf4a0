/*
 * Lists the comments of one case in pages of 16 and lets the user add a comment. The case id and
 * state come from arguments, and a tap on the bottom bar goes through CommentOpenListener, which
 * opens the popup only when state is "1". The popup's send button posts through
 * CommentSendListener. List pages and the post reply both return to onDataLoaded, which, after a
 * successful post, clears the input, closes the popup and reloads from offset 0. The helper
 * listeners read and write the fragment's caseId, state, commentInput and inputVisible directly.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.adapter.CommentAdapter;
import com.alvatro.lawyer.bean.CommentBean;
import com.alvatro.lawyer.bean.CommentInfoBean;
import com.alvatro.lawyer.request.CommentListRequest;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseListFragment {

    String caseId;
    /**
     * Compared with "1" to decide whether commenting is open; defaults to "" so the comparison
     * never sees null.
     */
    String state;
    PopupWindow popupWindow;
    EditText commentInput;
    // whether the soft keyboard is currently shown
    boolean inputVisible;
    List<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.edit_comment_layout, null);
        // The comment bar is 50dp high, and a tap on it leads to showCommentWindow.
        setBottomView(layout, DisplayUtils.dpToPx(getActivity(), 50.0));
        layout.setOnClickListener(new CommentOpenListener(CommentFragment.this));
    }

    @Override
    public void requestData() {
        // Fetches 16 comments for caseId, starting at offset pageNo.
        CommentListRequest.buildCommentListRequest(caseId, pageNo, 16, this).enqueue();
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.comment_all));
    }

    public void showCommentWindow() {
        // The popup, its listeners and the keyboard listener are created once and reused on later
        // opens, so the keyboard listener is added only once.
        if (null == popupWindow) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_comment_write, null);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            TextView sendButton = (TextView) popupView.findViewById(R.id.btnSend);
            commentInput = (EditText) popupView.findViewById(R.id.etComment);
            commentInput.addTextChangedListener(new CommentTextWatcher(CommentFragment.this, sendButton));
            popupWindow.setOnDismissListener(new CommentPopupDismissListener(CommentFragment.this));
            sendButton.setOnClickListener(new CommentSendListener(CommentFragment.this));
            AppUtils.addKeyboardListener(getActivity(), new CommentInputCallback(CommentFragment.this));
        }
        // Dims the activity to 0.7 while the popup is open; CommentPopupDismissListener sets it
        // back to 1.
        AppUtils.setWindowAlpha(0.7f, getActivity());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // A toggle would hide a keyboard that is already open, so it is called only when
        // inputVisible says the keyboard is hidden.
        if (!inputVisible) AppUtils.toggleKeyboard(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty defaults keep caseId and state non-null; a blank caseId makes the comment bar do
        // nothing.
        caseId = getArguments().getString("caseId", "");
        state = getArguments().getString("state", "");
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5));
        adapter = new CommentAdapter(getActivity(), comments);
        listView.setAdapter(adapter);
        showContent();
        refreshList();
    }

    @Override
    public void onDataLoaded(Object data, Object source) {
        if (source instanceof CommentListRequest) {
            if (null != data) {
                CommentBean commentBean = (CommentBean) data;
                if (commentBean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                if (commentBean.isFirst()) {
                    comments.clear();
                }
                comments.addAll(commentBean.getContents());
                adapter.notifyDataSetChanged();
                // Offset for the next page is the number of rows held, e.g. 16 after one full
                // page.
                pageNo = adapter.getCount();
            }
            // Checked even when data is null, so an empty first load shows the no-result view.
            if (adapter.getCount() == 0) showNoResult();
        } else if (source instanceof UrlRequest) {
            UrlRequest request = (UrlRequest) source;
            if (request.isSuccess()) {
                // commentInput and popupWindow are set here because the popup's send button is
                // what posts a UrlRequest to this fragment.
                commentInput.setText(null);
                DialogHelper.showToastCenter(getActivity(), getString(R.string.comment_success));
                popupWindow.dismiss();
                pageNo = 0;
                requestData();
            } else if (AccountManager.getInstance().isLoggedIn()) {
                DialogHelper.showToastCenter(getActivity(), getString(R.string.comment_fail) + "\n" + request.getMessage());
            }
        }
    }


}
