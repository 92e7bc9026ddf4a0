/*
 * Share screen: it builds a ShareHelper on the activity, prepares it and wires the share buttons
 * to its methods. It also shows the logged-in lawyer code (or the login_out text), a QR code for
 * buildShareUrl(5), and the config's invite description when that is not blank.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

public class ShareFragment extends BaseFragment implements View.OnClickListener {

    ShareHelper shareHelper;

    ImageView qrCodeImage;
    TextView inviteCodeText;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_share_layout, null);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.share_app_title));
    }

    @Override
    public void initData(Bundle viewCreated) {
        super.initData(viewCreated);

        shareHelper = new ShareHelper(getActivity());
        shareHelper.prepareShare();
        contentView.findViewById(R.id.tvweixin).setOnClickListener(this);
        contentView.findViewById(R.id.tvweixinpyq).setOnClickListener(this);
        contentView.findViewById(R.id.tvQQ).setOnClickListener(this);
        inviteCodeText = (TextView) contentView.findViewById(R.id.tvYaoCode);
        qrCodeImage = (ImageView) contentView.findViewById(R.id.imgQRCode);

        if (AccountManager.getInstance().isLoggedIn()) {
            inviteCodeText.setText(AccountManager.getInstance().getAccount().getUser().getLawyerCode());
        } else {
            inviteCodeText.setText(R.string.login_out);
        }
        // tvsina_web gets a listener only when isWeiboInstalled is true; otherwise it is disabled
        // and onClick never sees it.
        if (shareHelper.isWeiboInstalled()) {
            contentView.findViewById(R.id.tvsina_web).setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.tvsina_web).setEnabled(false);
        }

        // A blank or missing description keeps the layout's default text.
        if (!StringUtils.isBlank(LawyerApplication.getInstance().getConfig().getInviteShareDesc())) {
            ((TextView) contentView.findViewById(R.id.tvShareInvite)).setText(LawyerApplication.getInstance().getConfig().getInviteShareDesc());
        }

        // 235 dp is converted to pixels once and used for both sides, which gives a square bitmap.
        int imageSize = DisplayUtils.dpToPx(getActivity(), 235.0);
        qrCodeImage.setImageBitmap(AppUtils.createQrCode(shareHelper.buildShareUrl(5), imageSize, imageSize));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button maps to one ShareHelper call; the two tvweixin buttons differ only in
            // the int passed to shareToWeixin.
            case R.id.tvweixin:
                shareHelper.shareToWeixin(0);
                break;
            case R.id.tvweixinpyq:
                shareHelper.shareToWeixin(1);
                break;
            case R.id.tvQQ:
                shareHelper.shareToQQ();
                break;
            case R.id.tvsina_web:
                shareHelper.shareToWeibo();
        }
    }

    @Override
    protected void onRetry() {

    }
 }
