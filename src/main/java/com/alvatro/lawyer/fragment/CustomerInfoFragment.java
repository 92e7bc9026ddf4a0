/*
 * Shows one customer's details: avatar, remark, nick name, real name, city, email and address. The
 * "data" argument takes one of two paths. A CustomerInfoBean is shown at once. An
 * OrderProductInfoBean only gives a title and a user code: the view starts a CustomerDetailRequest
 * and keeps both buttons disabled until onResponseSuccess stores the result, fills the views and
 * enables them. The remark button opens RemarkActivity for a result, and onActivityResult writes
 * the returned remark back. The message button opens a chat with this customer.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.RemarkActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.CustomerInfoBean;
import com.alvatro.lawyer.bean.OrderProductInfoBean;
import com.alvatro.lawyer.request.CustomerDetailRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.CircleImageView;

import java.io.Serializable;

public class CustomerInfoFragment extends BaseFragment implements View.OnClickListener {
    CircleImageView avatarView;
    TextView remarkView;
    TextView nickView;
    TextView nameView;
    TextView cityView;
    TextView emailView;
    TextView addressView;
    /**
     * Null until it is set from the arguments or from the detail response. fillInfo,
     * onActivityResult and onClick all read it.
     */
    CustomerInfoBean customerInfo;
    /**
     * Does nothing while customerInfo is null. An exception from a nested getter, such as a null
     * user or city, is caught and printed. Views set before it keep their new text and the rest
     * stay as they were.
     */
    public void fillInfo(){
        try {
            if (null != customerInfo) {
                // The placeholder icon shows until Picasso loads the head image.
                Picasso.with(getActivity()).load(customerInfo.getUser().getHeadImageView()).placeholder(R.mipmap.def_user_icon).into(avatarView);
                // A blank remark, meaning empty or whitespace only, is shown as an empty field.
                if(StringUtils.isBlank(customerInfo.getRemarks())){
                    remarkView.setText("");
                }else {
                remarkView.setText(customerInfo.getRemarks());}
                nickView.setText(customerInfo.getUser().getNickName());
                nameView.setText(customerInfo.getUser().getRealName());
                // Parent name, a space, then city name; parent "A" with city "B" shows "A B".
                cityView.setText(customerInfo.getUser().getCity().getParentName() + " " + customerInfo.getUser().getCity().getCityName());
                if(StringUtils.isBlank(customerInfo.getUser().getEmail())){
                    emailView.setText("");
                }else {
                    emailView.setText(customerInfo.getUser().getEmail());
                }
                addressView.setText(customerInfo.getUser().getAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is expected to carry the "remark" extra. customerInfo takes the new
        // remark too, so a later remark click or chat uses it.
        if (resultCode == Activity.RESULT_OK) {
            String remark = intent.getStringExtra("remark");
            remarkView.setText(remark);
            customerInfo.setRemarks(remark);
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Inflated with no parent here; onActivityCreated looks up the child views afterwards.
        contentView = inflater.inflate(R.layout.fragment_customer_info, null);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        avatarView = (CircleImageView) contentView.findViewById(R.id.user_icon);
        remarkView = (TextView) contentView.findViewById(R.id.tvRemarks);
        nickView = (TextView) contentView.findViewById(R.id.tvNick);
        nameView = (TextView) contentView.findViewById(R.id.tvName);
        cityView = (TextView) contentView.findViewById(R.id.tvCityName);
        emailView = (TextView) contentView.findViewById(R.id.tvEail);
        addressView = (TextView) contentView.findViewById(R.id.tvAddress);
        contentView.findViewById(R.id.btnRemark).setOnClickListener(this);
        contentView.findViewById(R.id.btnSendMessage).setOnClickListener(this);
        // Any other type, or no value, leaves customerInfo null, so the fillInfo call below
        // changes nothing.
        Serializable s = getArguments().getSerializable("data");
        if (s instanceof OrderProductInfoBean) {
                OrderProductInfoBean clientServiceInfobean = (OrderProductInfoBean) s;
                setTitle(clientServiceInfobean.getUserName());
                // The response comes back through onResponseSuccess, which fills the views.
                CustomerDetailRequest.create(clientServiceInfobean.getUserCode(), this).enqueue();
                // Disabled because customerInfo stays null until the detail response arrives, and
                // the remark and message clicks read it.
                contentView.findViewById(R.id.btnRemark).setEnabled(false);
                contentView.findViewById(R.id.btnSendMessage).setEnabled(false);
        } else if (s instanceof CustomerInfoBean) {
            customerInfo = (CustomerInfoBean) s;
            setTitle(customerInfo.getUser().getNickName());
        }
        // On the order path this runs before the response, so the fields stay unfilled until then.
        fillInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRemark:
                Intent intent = new Intent(getActivity(), RemarkActivity.class);
                // The current remark is passed so RemarkActivity can show it. Request code 0
                // brings the result back through onActivityResult.
                intent.putExtra("remark", customerInfo.getRemarks());
                intent.putExtra("userCode", customerInfo.getUser().getUserCode());
                startActivityForResult(intent, 0);
                StatLogger.getInstance().addLog("1003","19_1_0_1_0");
                break;
            case R.id.btnSendMessage:
                ChatInfoBean chatInfoBean = new ChatInfoBean();
                chatInfoBean.setReceiverCode(customerInfo.getUser().getUserCode());
                // The remark, not the nick name, is used as the receiver name and as the chat
                // title.
                chatInfoBean.setReceiverName(customerInfo.getRemarks());
                ChatActivity.startChat(getActivity(), customerInfo.getRemarks(),chatInfoBean, ChatFragment.TYPE_MESSAGE);
                StatLogger.getInstance().addLog("1003","19_1_0_1_1");
                break;
        }
    }



    @Override
    public void onResponseSuccess(Object response, Object requestObject, boolean fromCache) {
        super.onResponseSuccess(response, requestObject, fromCache);
        if (response != null) {
            // The cast assumes the only response arriving here is the CustomerInfoBean from
            // CustomerDetailRequest.
            customerInfo = (CustomerInfoBean) response;
            fillInfo();
            // Re-enables the buttons disabled in onActivityCreated, now that customerInfo is no
            // longer null.
            contentView.findViewById(R.id.btnRemark).setEnabled(true);
            contentView.findViewById(R.id.btnSendMessage).setEnabled(true);
        }
    }
}
