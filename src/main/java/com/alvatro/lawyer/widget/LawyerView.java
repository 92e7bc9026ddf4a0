/*
 * Card for one profile: avatar, join badge, name, firm, city, up to three specialties and three
 * counters. setLawyer fills every view from a LawyerBean; it can be called again on the same card
 * because each view is overwritten, including the badge visibility and the specialties text.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

public class LawyerView extends RelativeLayout {
    ImageView userIcon;
    ImageView joinImage;
    TextView nameText;
    TextView firmText;
    TextView addressText;
    TextView professedText;
    TextView experiencedText;
    TextView goodText;
    TextView fansText;
    Context context;

    public LawyerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LawyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LawyerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        // With attachToRoot true the returned view is this card, so each findViewById searches the
        // inflated children.
        View rootview = LayoutInflater.from(this.context).inflate(R.layout.lawyer_item_layout, this, true);
        userIcon = (ImageView) rootview.findViewById(R.id.userIcon);
        joinImage = (ImageView) rootview.findViewById(R.id.imgJoin);
        nameText = (TextView) rootview.findViewById(R.id.tvLawyerName);
        firmText = (TextView) rootview.findViewById(R.id.tvFirmName);
        addressText = (TextView) rootview.findViewById(R.id.tvLawyerAddress);
        professedText = (TextView) rootview.findViewById(R.id.tvProfessed);
        experiencedText = (TextView) rootview.findViewById(R.id.tvExperienced);
        goodText = (TextView) rootview.findViewById(R.id.tvGood);
        fansText = (TextView) rootview.findViewById(R.id.tvFansNumber);
    }

    public void setLawyer(LawyerBean lawyerBean) {
        // The avatar is 73dp square; the same pixel size is used to request a thumbnail URL and to
        // resize the loaded image, and the placeholder shows until Picasso finishes loading.
        int icon_width = DisplayUtils.dpToPx(context, 73.0);
        int icon_height = DisplayUtils.dpToPx(context, 73.0);
        Picasso.with(context)
                .load(StringUtils.buildThumbnailUrl(lawyerBean.getHeadImageView(), icon_width, icon_height))
                .resize(icon_width, icon_height)
                .placeholder(R.mipmap.def_loading_image_x)
                .into(userIcon);
        // The badge is shown only when isLawyer is true, enabled when isJoinLawyer is also true
        // and disabled otherwise; for anyone else it is GONE.
        if (lawyerBean.isLawyer()) {
            if (lawyerBean.isJoinLawyer()) {
                joinImage.setEnabled(true);
            } else {
                joinImage.setEnabled(false);
            }
            joinImage.setVisibility(VISIBLE);
        } else {
            joinImage.setVisibility(GONE);
        }
        // The lawyer string resource is appended directly after the real name with no separator.
        nameText.setText(lawyerBean.getRealName() + context.getString(R.string.lawyer));
        firmText.setText(lawyerBean.getLawFirm());
        addressText.setText(lawyerBean.getCityName());
        if (lawyerBean.getLawyerSpecialtys() != null) {
            StringBuffer proBuffer = new StringBuffer();
            // Takes at most the first three specialties, each followed by a space; the break stops
            // early on shorter lists. For five entries A to E the buffer is "A B C " and trim
            // gives "A B C"; an empty list gives "".
            for (int i = 0; i < 3; i++) {
                if (i > lawyerBean.getLawyerSpecialtys().size() - 1) {
                    break;
                }
                proBuffer.append(lawyerBean.getLawyerSpecialtys().get(i) + " ");
            }
            String temp = proBuffer.toString().trim();
            professedText.setText(temp);
        } else {
            professedText.setText("");
        }
        // Each counter is turned into a string and placed into its formatted resource text.
        experiencedText.setText(String.format(context.getString(R.string.lawyer_lvdd_zhishu), lawyerBean.getTotalIntegral() + ""));
        goodText.setText(String.format(context.getString(R.string.lawyer_space_praise), lawyerBean.getSpacePraiseCount() + ""));
        fansText.setText(String.format(context.getString(R.string.lawyer_visits), lawyerBean.getVisitsCount() + ""));
    }
}
