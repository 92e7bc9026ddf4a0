/*
 * Lets a lawyer bid on a tender order: it shows the client's budget range from the
 * OrderTenderInfoBean passed in the arguments, collects a quote, a plan text and optional images,
 * and submits them after a confirmation dialog. Images come back from ImageChooseActivity through
 * FileUtils.recentPaths. They are removed through ImageLongClickListener and DeleteImageListener,
 * which edit imageBeans and the grid directly. On confirm, onClick fills bidParams and
 * selectedImageUrls, which SubmitBidListener then hands to the upload. onViewCreated binds the
 * views before onActivityCreated uses them to build the adapter and the budget text.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ImageChooseActivity;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.bean.OrderTenderInfoBean;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BidFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key under which the caller must put a serializable OrderTenderInfoBean;
     * onActivityCreated reads it and dereferences it without a null check.
     */
    public static String TENDER_ORDER_INFO_KEY = "tenderOrderInfo";
    /**
     * Log tag, also used by UploadProgressCallback.
     */
    public static String TAG = "LawyerBidFragment";

    /**
     * Rebuilt from imageBeans on each confirm tap and read by SubmitBidListener as the files to
     * upload.
     */
    List<String> selectedImageUrls = new ArrayList<String>();
    /**
     * Backing list shared by the grid adapter, the chooser intent and DeleteImageListener; every
     * change to it must be followed by adapter.notifyDataSetChanged().
     */
    ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
    ImageGridAdapter adapter;
    GridView gridView;
    TextView budgetView;
    EditText moneyEdit;
    EditText planEdit;

    /**
     * Form fields for the bid upload, cleared and refilled on each confirm so a repeated tap never
     * keeps stale values; as a TreeMap it iterates them in sorted key order.
     */
    TreeMap<String, String> bidParams = new TreeMap<String, String>();
    OrderTenderInfoBean tenderOrderInfo;

    @Override
    protected void onRetry() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // requestCode is not checked. The chooser starts from the images already here, so any OK
        // result replaces the list with every path in FileUtils.recentPaths.
        if (resultCode == activity.RESULT_OK) {
            imageBeans.clear();
            for (String string : FileUtils.recentPaths) {
                ImageBean b = new ImageBean();
                b.setImageUrl(string);
                imageBeans.add(b);
            }
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        this.contentView = inflater.inflate(R.layout.fragment_lawyer_bid, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        moneyEdit = (EditText) view.findViewById(R.id.etMoneyBegin);
        budgetView = (TextView) view.findViewById(R.id.tvUserBudget);
        planEdit = (EditText) view.findViewById(R.id.etPlan);
        view.findViewById(R.id.rlAddPic).setOnClickListener(this);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // Starts hidden; it becomes visible only when onActivityResult or DeleteImageListener
        // finds at least one image.
        gridView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        this.setTitle(getString(R.string.want_bid));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tenderOrderInfo = (OrderTenderInfoBean) getArguments().getSerializable(TENDER_ORDER_INFO_KEY);
        // 113 dp converted to pixels is passed as both width and height, so every thumbnail cell
        // is square.
        int imageWidth = DisplayUtils.dpToPx(getActivity(), 113.0);
        adapter = new ImageGridAdapter(getActivity(), imageBeans, imageWidth, imageWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(new ImageLongClickListener(this));
        // Budget bounds are cast to int, dropping any fraction: min 1000.0 and max 3000.5 give
        // "1000" and "3000", each followed by the yuan string, joined with a dash and prefixed by
        // bid_hint_1.
        String budgetMin = String.valueOf((int) tenderOrderInfo.getBudgetMin()) + this.getString(R.string.yuan);
        String budgetMax = String.valueOf((int) tenderOrderInfo.getBudgetMax()) + this.getString(R.string.yuan);
        String budget = budgetMin + "-" + budgetMax;
        budgetView.setText(this.getString(R.string.bid_hint_1) + budget);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAddPic:
                Intent intent = new Intent(getActivity(), ImageChooseActivity.class);
                Bundle bundle = new Bundle();
                // The chooser receives the current images under "data", which is why
                // onActivityResult can replace the whole list with the chooser's result.
                bundle.putInt(ImageChooseFragment.EXTRA_NUM, 0);
                bundle.putParcelableArrayList("data", imageBeans);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            case R.id.btnConfirm:
                //input check
                String money = moneyEdit.getText().toString();
                // A blank quote stops here with a toast; the plan is checked only after the quote
                // passes.
                if (StringUtils.isBlank(money)) {
                    DialogHelper.showToastRes(getActivity(), R.string.bid_hint_2);
                    break;
                }
                String plan = planEdit.getText().toString().trim();
                if (StringUtils.isBlank(plan)) {
                    DialogHelper.showToastRes(getActivity(), R.string.bid_hint_3);
                    break;
                }
                selectedImageUrls.clear();
                for (int i = 0; i < imageBeans.size(); i++) {
                    selectedImageUrls.add(imageBeans.get(i).getImageUrl());
                }
                // The single entered amount is sent as both quoteMin and quoteMax.
                bidParams.clear();
                bidParams.put("orderCode", this.tenderOrderInfo.getOrderCode());
                bidParams.put("quoteMin", money);
                bidParams.put("quoteMax", money);
                bidParams.put("lawyerScheme", this.planEdit.getText().toString().trim());
                // Nothing is sent yet: the upload starts only when the user confirms this dialog
                // through SubmitBidListener.OnFirstListener.
                String hint = String.format(getString(R.string.bid_hint_4), money);
                DialogHelper.showConfirmDialog(getActivity(), hint, new SubmitBidListener(this));
            default:
                break;
        }
    }
}
