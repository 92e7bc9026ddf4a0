/*
 * Shows a dialog with the signed-in lawyer's avatar, name and a QR code to share. Pixel sizes are
 * worked out once in the constructor. onCreate then loads the avatar, builds the title and encodes
 * a share page made from that title and the lawyer code.
 */
package com.alvatro.lawyer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.CircleImageView;

public class LawyerQrCodeDialog extends Dialog {
    Context context;
    int logoSize;
    int qrSize;

    public LawyerQrCodeDialog(Context context) {
        super(context,R.style.dialog);
        this.context = context;
        // Both sizes are converted from dp to pixels here, so the thumbnail request, the Picasso
        // resize and the QR bitmap all use the same pixel dimensions.
        logoSize = DisplayUtils.dpToPx(this.context, 50.0);
        qrSize = DisplayUtils.dpToPx(this.context, 215.0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lawyer_qrcode_layout);
        try {
            CircleImageView logoView = (CircleImageView) findViewById(R.id.imgUserLogo);
            AccountBean bean = AccountManager.getInstance().getAccount();

            // A blank head image skips the network load and shows the placeholder directly.
            if (!StringUtils.isBlank(bean.getUser().getHeadImage())) {
                // Asking for a logoSize-square thumbnail keeps the download small. Picasso still
                // resizes and centre-crops it so non-square images fill the circle.
                String logoUrl = StringUtils.buildThumbnailUrl(bean.getUser().getHeadImage(), logoSize, logoSize);
                Picasso.with(context).load(logoUrl).resize(logoSize, logoSize).centerCrop().placeholder(R.mipmap.def_loading_image_x).into(logoView);
            } else
                logoView.setImageResource(R.mipmap.def_loading_image_x);
            TextView lawerTitle = (TextView) findViewById(R.id.tvLawerName);
            lawerTitle.setText(bean.getUser().getRealName() + context.getString(R.string.lawyer));

            ImageView imgQRCode = (ImageView) findViewById(R.id.imgQRCode);
            // The title is read back from the TextView, so the encoded share page carries exactly
            // the text the user sees.
            imgQRCode.setImageBitmap(AppUtils.createQrCode(ShareLinks.createTagShareBean(lawerTitle.getText().toString(), bean.getUser().getLawyerCode()).getHtml(), qrSize, qrSize));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
