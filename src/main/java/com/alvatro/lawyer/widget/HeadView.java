/*
 * Title bar with a title, a left button, two right-hand views and a root whose background can be
 * recoloured. Icons and labels are set on TextViews as compound drawables and text. Clicks on the
 * left and first right view come back to this class's onClick, which forwards them to the
 * ViewClickCallback stored by the setOnClickListener overload; with no callback, the left button
 * finishes the host Activity.
 */
package com.alvatro.lawyer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;

public class HeadView extends RelativeLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView leftView;
    public TextView rightView;
    public TextView rightView2;
    Context context;
    ViewClickCallback listener;
    View headRoot;

    public HeadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.head_layout, this, true);
        headRoot = v.findViewById(R.id.headroot);

        leftView = (TextView) v.findViewById(R.id.imgLeft);
        rightView = (TextView) v.findViewById(R.id.imgRight);
        rightView2 = (TextView) v.findViewById(R.id.imgRight2);
        titleView = (TextView) v.findViewById(R.id.headText);

        // This class is the listener for both views, so their clicks reach onClick below;
        // rightView2 gets no listener here.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // The left button shows the back arrow by default; setLeftImage(0) or setLeftText removes
        // it.
        setLeftImage(R.drawable.button_arrow_back_bg);
    }

    /**
     * 获取根视图
     */
    public View getHeadRoot() {
        return headRoot;
    }

    /**
     * 点击回调；左侧按钮无回调时关闭当前Activity
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                if (null != listener) {
                    listener.onPrimaryClick(v);
                } else {
                    // Without a callback the left button acts as back, but only when the view's
                    // context is an Activity; otherwise the click does nothing.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
                break;
            case R.id.imgRight:
                // A right-button click with no callback is ignored.
                if (null != listener) {
                    listener.onSecondaryClick(v);
                }
                break;
        }
    }

    /**
     * 设置背景颜色
     */
    public void setHeadRootBackgroundColor(int color) {
        headRoot.setBackgroundColor(color);
    }

    public void setLeftImage(int left) {
        Drawable drawable_left = null;
        // Resource id 0 leaves the drawable null, which clears the left icon. setCompoundDrawables
        // draws by the drawable's bounds, so they are set to its minimum size first.
        if (left != 0) {
            drawable_left = getResources().getDrawable(left);
            drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
        }
        leftView.setCompoundDrawables(drawable_left, null, null, null);
    }

    public void setLeftText(String text) {
        // Any left icon is cleared before the text is shown.
        leftView.setCompoundDrawables(null, null, null, null);
        leftView.setText(text);
    }

    /**
     * An overload taking ViewClickCallback, not View.OnClickListener; it only stores the callback
     * for onClick and does not change the header's own click listener.
     */
    public void setOnClickListener(ViewClickCallback listener) {
        this.listener = listener;
    }

    public void setRightImage(int right) {
        Drawable drawable_right = null;
        if (right != 0) {
            drawable_right = getResources().getDrawable(right);
            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        }
        // The icon goes on the right side of rightView, while setRightImage2 puts its icon on the
        // left side of rightView2; id 0 clears it in both.
        rightView.setCompoundDrawables(null, null, drawable_right, null);
    }

    public void setRightImage2(int right) {
        Drawable drawable_right = null;
        if (right != 0) {
            drawable_right = getResources().getDrawable(right);
            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        }
        rightView2.setCompoundDrawables(drawable_right, null, null, null);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * 设置头部title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
