/*
 * Computes litigation and lawyer fee ranges from a typed amount and a chosen case type, and shows
 * a randomly picked banner. onViewCreated fills the adapter with six fee schedules in a fixed
 * order and wires the amount field, the grid and the link texts. Both the text watcher and
 * CaseTypeClickListener get this fragment, and refreshFees reads the amount field and the
 * adapter's selection. onActivityCreated sends the banner request, and onResponseSuccess stores
 * the picked banner so that a later tap on the image can open its link.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.CaseTypeAdapter;
import com.alvatro.lawyer.request.BannerListRequest;
import com.alvatro.lawyer.request.BannerType;
import com.alvatro.lawyer.bean.SliderBean;
import com.alvatro.lawyer.fee.DamagesFee;
import com.alvatro.lawyer.fee.DivorceFee;
import com.alvatro.lawyer.fee.EnforcementFee;
import com.alvatro.lawyer.fee.FeeSchedule;
import com.alvatro.lawyer.fee.PreservationFee;
import com.alvatro.lawyer.fee.PropertyLitigationFee;
import com.alvatro.lawyer.fee.SummaryProcedureFee;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LawyerFeeFragment extends BaseFragment implements View.OnClickListener {


    CaseTypeAdapter caseTypeAdapter;
    TextView litigationText, lowFeeText, midFeeText, totalFeeText;
    EditText moneyInput;
    /**
     * Holds the banner currently shown. It stays null until a non-empty banner list arrives, and
     * while it is null the image click does nothing.
     */
    SliderBean banner;
    ImageView bannerImage;

    /**
     * Recomputes every fee text from the amount field. Blank input resets the litigation text to
     * zero and clears the three ranges, and an amount below 1 leaves every text as it was.
     */
    public void refreshFees() {

        String sum = moneyInput.getText().toString();

        if (!StringUtils.isBlank(sum)) {
            if (Integer.parseInt(sum) >= 1) {
                int litigation, base, low, high, midlow, midhigh;

                // With no case type selected, the litigation text is not updated and the range
                // comes from the first schedule.
                if (caseTypeAdapter.getSelectedCaseType() != null) {
                    litigation = caseTypeAdapter.getSelectedCaseType().calculate(Integer.parseInt(sum));
                    litigationText.setText(litigation + " " + getString(R.string.yuan));

                    base = caseTypeAdapter.getSelectedCaseType().calculateTiered(Integer.parseInt(sum));
                } else {
                    base = caseTypeAdapter.getCaseType(0).calculateTiered(Integer.parseInt(sum));
                }

                // The range runs from base minus 4000 to base plus 3000, so a base of 10000 gives
                // 6000~13000. That range is halved to 3000~6500 for midFeeText, and totalFeeText
                // shows 9000~19500, because low + midlow is added as integers before the string is
                // joined.
                low = base + 1000 - 5000;
                high = base + 8000 - 5000;

                lowFeeText.setText(low + "~" + high + " " + getString(R.string.yuan));

                midlow = low / 2;

                midhigh = high / 2;

                midFeeText.setText(midlow + "~" + midhigh + " " + getString(R.string.yuan));

                totalFeeText.setText(low + midlow + "~" + (high + midhigh) + " " + getString(R.string.yuan));
            }
        } else {
            litigationText.setText("0" + " " + getString(R.string.yuan));
            lowFeeText.setText("");
            midFeeText.setText("");
            totalFeeText.setText("");
        }
    }

    @Override
    protected void onRetry() {
        // Sends the banner request for BT003 with this fragment as the callback; onActivityCreated
        // also calls it.
        BannerListRequest.newBannerListRequest(BannerType.BT003, this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_tool_lawyer_fee, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        litigationText = (TextView) view.findViewById(R.id.tvLitigation);
        moneyInput = (EditText) view.findViewById(R.id.etMoney);

        lowFeeText = (TextView) view.findViewById(R.id.tvLawyerFee1);
        midFeeText = (TextView) view.findViewById(R.id.tvLawyerFee2);
        totalFeeText = (TextView) view.findViewById(R.id.tvLawyerFee12);
        NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.gvCaseType);

        List<FeeSchedule> caseTypes = new ArrayList<FeeSchedule>();
        caseTypes.add(new PropertyLitigationFee());
        caseTypes.add(new DivorceFee());
        caseTypes.add(new DamagesFee());
        caseTypes.add(new EnforcementFee());
        caseTypes.add(new PreservationFee());
        caseTypes.add(new SummaryProcedureFee());

        // The list order sets the grid positions: position 0 is PropertyLitigationFee, which is
        // also the schedule refreshFees falls back to.
        caseTypeAdapter = new CaseTypeAdapter(getActivity(), caseTypes);
        gridView.setAdapter(caseTypeAdapter);
        gridView.setOnItemClickListener(new CaseTypeClickListener(this));

        moneyInput.addTextChangedListener(new MoneyTextWatcher(this));
        view.findViewById(R.id.tvLitigationStandard).setOnClickListener(this);
        view.findViewById(R.id.tvLawyerFeeStandard).setOnClickListener(this);

        bannerImage = (ImageView) view.findViewById(R.id.imgBanner);
        bannerImage.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The title comes from the "title" argument, which SubToolListFragment.openTool puts in
        // the bundle, so the arguments must be present.
        setTitle(getArguments().getString("title"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRetry();
    }

    @Override
    public void onClick(View view) {

        // Each standard text opens a bundled HTML page from the app's assets under a fixed title.
        // The banner opens only when one is held and its link is not blank.
        switch (view.getId()) {
            case R.id.imgBanner:
                if (banner != null && !StringUtils.isBlank(banner.getLinkUrl())) {
                    WebViewActivity.startWithRefresh(getActivity(), "", banner.getLinkUrl(), true);
                }
                break;
            case R.id.tvLitigationStandard:
                WebViewActivity.startWithRefresh(getActivity(), "诉讼费收费提示", "file:///android_asset/html/litigation.html", true);
                break;
            case R.id.tvLawyerFeeStandard:
                WebViewActivity.startWithRefresh(getActivity(), "律师服务政府指导价", "file:///android_asset/html/laywerfeehint.html", true);
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);

        // For banner requests the data is taken as a list of SliderBean; any other request only
        // reaches the superclass handler.
        if (request instanceof BannerListRequest && data != null) {
            ArrayList<SliderBean> banners = (ArrayList<SliderBean>) data;
            if (banners.size() > 0) {

                bannerImage.setVisibility(View.VISIBLE);
                int width = DisplayUtils.getScreenWidth(getActivity());
                // The image is requested at the screen width and 0.32 of it, so a 1080-pixel
                // screen asks for a 1080 by 345 thumbnail.
                int height = (int) (width * 0.32);

                Random random = new Random();
                // nextInt returns a value from 0 to size minus 1, so each response may show a
                // different banner from the list.
                int index = random.nextInt(banners.size());
                if (index < 0) {
                    index = 0;
                }

                if (index >= banners.size()) {
                    index = banners.size() - 1;
                }
                banner = banners.get(index);
                Picasso.with(getActivity()).load(StringUtils.buildThumbnailUrl(banner.getImageUrl(), width, height)).into(bannerImage);
            } else if (banner == null) {
                bannerImage.setVisibility(View.GONE);
            }
        }
    }
}
