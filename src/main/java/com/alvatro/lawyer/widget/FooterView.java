/*
 * Footer with a rotating loading image whose visibility follows a small integer status.
 * Construction inflates the layout, starts the rotation once and sets status 1, so the footer is
 * visible from the start; later setStatus calls show or hide it.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

public class FooterView extends LinearLayout {

    private View rootView;
    private Context context;
    private int status;
    private ImageView loadingAnimView;
    private OnClickListener clickListener;
    private View rootContainer;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // The inflated layout is attached to this view and stretched to fill it.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.footer_progressbar_latest_layout, this, true);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootContainer = rootView.findViewById(R.id.root);
        this.loadingAnimView = (ImageView) rootView.findViewById(R.id.loadingAnim);
        DialogHelper.startRotateAnimation(loadingAnimView);
        this.setStatus(1);
    }

    public ImageView getLoadingImageView() {
        return loadingAnimView;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Keeps a reference to the listener and still installs it on the view itself, so clicks
        // reach it as they would on a plain LinearLayout.
        clickListener = listener;
        super.setOnClickListener(clickListener);
    }

    public void setStatus(int status) {
        this.status = status;
        // Status 0 hides the footer with GONE, so it takes no space; 1 and 2 both show it; any
        // other value is stored but leaves visibility as it was.
        switch (status) {
            case 0:
                this.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                this.setVisibility(View.VISIBLE);
                break;
        }
    }
}
