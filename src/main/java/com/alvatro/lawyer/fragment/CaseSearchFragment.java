/*
 * Searches cases by typed keyword or by a chosen lawyer, on one list view that switches between
 * two adapters. At start and on every resume it lists recommended lawyers under a text header
 * through RecommendLawyerAdapter. Picking a lawyer fills the lawyer card and lists that lawyer's
 * cases, and the search button lists cases for the keyword; both show through CaseAdapter. Replies
 * for all three request types arrive in onDataLoaded(), which tells them apart by type. The
 * adapter on screen decides what onItemClick() does, and keyword, selectedLawyer and pageNo decide
 * what requestData() asks for.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.CaseAdapter;
import com.alvatro.lawyer.adapter.LawyerItemHolder;
import com.alvatro.lawyer.adapter.RecommendLawyerAdapter;
import com.alvatro.lawyer.bean.CaseBean;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.CaseListRequest;
import com.alvatro.lawyer.request.InviteRequest;
import com.alvatro.lawyer.request.RecommendLawyersRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseSearchFragment extends BaseListFragment implements OnClickListener {
    View rightButton;
    EditText searchEdit;
    ImageView cleanButton;


    /**
     * Views of the lawyer card found in the layout, not added as a list header. showLawyerDetail()
     * fills them.
     */
    LawyerItemHolder         headerHolder;
    View                     headerView;
    RecommendLawyerAdapter   lawyerAdapter;
    /**
     * Built once in onLoadMore(). It is attached as a list header only while recommendations show.
     */
    TextView                 recommendHeader;
    /**
     * Shared with lawyerAdapter and replaced in place on each recommendation reply, so the adapter
     * sees the new data.
     */
    List<LawyerBean>         lawyerList = new ArrayList<>();
    /**
     * Shared with CaseAdapter. It is cleared on a first page or a new search, and appended to
     * otherwise.
     */
    List<CaseInfoBean>       caseList   = new ArrayList<>();
    /**
     * Text of the last search. When it is blank and no lawyer is selected, requestData() sends
     * nothing.
     */
    String                   keyword;
    LawyerBean               selectedLawyer;
    /**
     * The last visibility asked of the clean button. It starts at 0, which equals View.VISIBLE, so
     * the first GONE call from onViewCreated() does run.
     */
    int currentState;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // layoutRes must be set before super.inflateContent uses it.
        layoutRes = R.layout.fragment_case_serach_pull_listview_layout;
        super.inflateContent(inflater);
        extraView = inflater.inflate(R.layout.search_head_layout, null);
        extraHeight = (int) getResources().getDimension(R.dimen.head_height);
        showHead = false;
        hideEmptyView = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recLawyer sits in contentView outside the list, so showing or hiding it never shifts
        // list positions.
        headerView = contentView.findViewById(R.id.recLawyer);
        headerHolder = new LawyerItemHolder(headerView);
        listView.setDivider(getResources().getDrawable(R.drawable.separate_line));
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5));
        searchEdit = (EditText) view.findViewById(R.id.etSearch);
        searchEdit.setHint(R.string.case_search_hint);
        view.findViewById(R.id.imgLeft).setOnClickListener(this);
        rightButton = view.findViewById(R.id.imgRight);
        rightButton.setOnClickListener(this);
        rightButton.setEnabled(false);
        cleanButton = (ImageView) view.findViewById(R.id.imgClean);
        cleanButton.setOnClickListener(this);
        // Hides the clean button almost at once, with a 10 ms shrink.
        animateCleanButton(View.GONE, 10);
    }

    /**
     * Nothing loads here; onActivityCreated() and onResume() start the first requests.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onLoadMore() runs before adapter is created, which is allowed because it only installs
        // the recommendation list and never touches adapter.
        onLoadMore();
        // CaseAdapter wraps caseList, so later clears and appends appear after
        // notifyDataSetChanged().
        adapter = new CaseAdapter(getActivity(), caseList, false);
        searchEdit.addTextChangedListener(new TextInputWatcher(this));
    }

    /**
     * 将律师详细信息赋值到UI上
     */
    public void showLawyerDetail(LawyerBean lawyer) {
        try {
            // 50 dp in pixels is used as both the thumbnail size in the URL and the resize target.
            int userIconLength = DisplayUtils.dpToPx(getActivity(), 50.0);
            selectedLawyer = lawyer;
            headerView.setVisibility(View.VISIBLE);
            // The recommend header is removed before the case adapter is set. With no other
            // headers, the list then holds CaseAdapter unwrapped, and onItemClick() can index
            // caseList directly.
            listView.removeHeaderView(recommendHeader);
            headerHolder.userIcon.setOnClickListener(this);
            Picasso.with(getActivity()).load(StringUtils.buildThumbnailUrlNoEffect(selectedLawyer.getHeadImageView(), userIconLength, userIconLength)).resize(userIconLength, userIconLength).placeholder(R.mipmap.def_loading_image_x).into(headerHolder.userIcon);
            if (selectedLawyer.isLawyer()) {
                headerHolder.joinIcon.setEnabled(selectedLawyer.isJoinLawyer());
                headerHolder.joinIcon.setVisibility(View.VISIBLE);
            } else {
                headerHolder.joinIcon.setVisibility(View.GONE);
            }

            headerHolder.lawyerName.setText((selectedLawyer.getRealName() + getString(R.string.lawyer)));
            headerHolder.firmName.setText(selectedLawyer.getLawFirm());
            // An already followed lawyer gets a disabled button with no new click listener.
            // Otherwise the button sends an InviteRequest through onClick().
            if (selectedLawyer.isAttention()) {
                headerHolder.attentionText.setEnabled(false);
                headerHolder.attentionText.setText(R.string.attention_ok);
                headerHolder.attentionText.setBackgroundResource(R.drawable.transparent);
            } else {
                headerHolder.attentionText.setEnabled(true);
                headerHolder.attentionText.setText(R.string.attention);
                headerHolder.attentionText.setBackgroundResource(R.drawable.button_blue_stroke_white_solid_small_normal);
                headerHolder.attentionText.setOnClickListener(this);
            }
            listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), -1.0));
            listView.setAdapter(adapter);
            searchEdit.setText(selectedLawyer.getRealName());
            searchEdit.setSelection(searchEdit.getText().length());
            // keyword is cleared and pageNo reset, so requestData() asks for page 0 of this
            // lawyer's cases by lawyer code alone, even though the name is shown in the search
            // box.
            keyword = "";
            pageNo = 0;
            onRetry();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the case page with the current account's lawyerCode appended as ownLawyerCode. The
     * share bean takes its link from ShareLinks and uses the case id as its tag.
     */
    public void shareCase(CaseInfoBean caseInfo) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(caseInfo.getLawyerName() + getString(R.string.lvdd_case_share) + caseInfo.getCaseTitle());
        shareBean.setContent(caseInfo.getCaseContent());
        shareBean.setHtml(ShareLinks.getCaseShareLink(caseInfo.getCaseId()));
        shareBean.setBitmapUrl(caseInfo.getLawyerHead());
        shareBean.setF("22_0_0_0_1");
        shareBean.setTag(caseInfo.getCaseId());
        WebViewActivity.startWithShare(getActivity(), getString(R.string.case_info), caseInfo.getHtml() + "&ownLawyerCode=" + AccountManager.getInstance().getAccount().getUser().getLawyerCode(), shareBean, true);
    }

    @Override
    public void requestData() {
        // With no keyword and no chosen lawyer nothing is sent. Each request asks for 16 items;
        // with no lawyer the lawyer code is empty, and pageNo is whatever the last reply or reset
        // left.
        if (!StringUtils.isBlank(keyword) || selectedLawyer != null) {
            CaseListRequest request = CaseListRequest.buildCaseListRequest(selectedLawyer != null ? selectedLawyer.getLawyerCode() : "", pageNo, 16, "0", keyword, this);
            request.enqueue();
        }
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof RecommendLawyersRequest) {
            // A null recommendation reply leaves the previous list as it is.
            if (data != null) {
                List<LawyerBean> lawyers = (List<LawyerBean>) data;
                // Called with true on every recommendation reply, the same value used for a last
                // case page.
                setLoadingMore(true);
                lawyerList.clear();
                lawyerList.addAll(lawyers);
                lawyerAdapter.notifyDataSetChanged();
            }
        } else if (request instanceof CaseListRequest) {
            CaseListRequest caseRequest = (CaseListRequest) request;
            if (caseRequest.isSuccess() && data != null) {
                CaseBean splitPage = (CaseBean) data;
                // isLast decides the setLoadingMore() value. isFirst clears the old results, so a
                // first page replaces them and later pages append.
                if (splitPage.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                if (splitPage.isFirst()) {
                    caseList.clear();
                }
                caseList.addAll(splitPage.getContents());
                if (caseList.size() > 0) {
                    // When the list has a header, getAdapter() returns the HeaderViewListAdapter
                    // wrapper, so this check is true only when CaseAdapter was set with no header
                    // attached.
                    if ((listView.getAdapter() instanceof CaseAdapter)) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // When switching from recommendations, the recommend header and the lawyer
                        // card are dropped before the case adapter is set.
                        if (listView.getHeaderViewsCount() > 0) {
                            listView.removeHeaderView(recommendHeader);
                            if (headerView != null) {
                                headerView.setVisibility(View.GONE);
                            }
                        }
                        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), -1.0));
                        listView.setAdapter(adapter);
                    }
                    // pageNo takes the adapter's item count rather than growing by one, and
                    // requestData() sends that count next.
                    pageNo = adapter.getCount();
                } else {
                    // A reply that leaves the list empty shows a toast and refreshes the list.
                    DialogHelper.showToastCenter(getActivity(), getString(R.string.case_search_not_data));
                    adapter.notifyDataSetChanged();
                }
            } else if (caseList.size() == 0) {
                DialogHelper.showToastCenter(getActivity(), getString(R.string.case_search_not_data));
                adapter.notifyDataSetChanged();
            }
        } else if (request instanceof InviteRequest) {
            InviteRequest inviteRequest = (InviteRequest) request;
            if (!inviteRequest.isSuccess()) {
                DialogHelper.showToastCenter(getActivity(), inviteRequest.getMessage());
            } else {
                // A successful request marks the card's button as followed and reloads the
                // recommendations.
                headerHolder.attentionText.setEnabled(false);
                headerHolder.attentionText.setText(R.string.attention_ok);
                headerHolder.attentionText.setBackgroundResource(R.drawable.transparent);
                DialogHelper.showToastCenter(getActivity(), getString(R.string.attention_success));
                RecommendLawyersRequest.recommendLawyers(this).enqueue();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recommendations are requested again on every call of onResume().
        RecommendLawyersRequest.recommendLawyers(this).enqueue();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // In case mode no header is attached, so positions match caseList.
        if (listView.getAdapter() instanceof CaseAdapter) {
            shareCase(caseList.get(position));
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter && position - 1 >= 0) {
            Object item = listView.getAdapter().getItem(position);
            if (item instanceof LawyerBean) {
                showLawyerDetail((LawyerBean) item);
            }
        }
    }

    /**
     * Switches the list back to recommendations: 0.5 dp divider, lawyer card hidden, and the
     * header attached before lawyerAdapter is set, so the adapter gets wrapped.
     */
    public void onLoadMore() {
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.5));
        // The header view is built once: 30 dp tall, screen wide, with 15 dp left padding.
        if (recommendHeader == null) {
            recommendHeader = new TextView(getActivity());
            recommendHeader.setHeight(DisplayUtils.dpToPx(getActivity(), 30.0));
            recommendHeader.setWidth(DisplayUtils.getScreenWidth(getActivity()));
            recommendHeader.setBackgroundResource(R.color.common_bg);
            recommendHeader.setTextColor(getResources().getColor(R.color.hint_color));
            recommendHeader.setTextSize(15);
            recommendHeader.setGravity(Gravity.CENTER_VERTICAL);
            recommendHeader.setPadding(DisplayUtils.dpToPx(getActivity(), 15.0), 0, 0, 0);
            recommendHeader.setText("特别推荐");
        }

        // Removing the header first keeps it from being attached twice when this runs again.
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(recommendHeader);
        }
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(recommendHeader);
        // The recommendation adapter is created once over lawyerList and then reused.
        if (lawyerAdapter == null) {
            lawyerAdapter = new RecommendLawyerAdapter(getActivity(), lawyerList, "21_0_0_6_0");
        }
        listView.setAdapter(lawyerAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                getActivity().finish();
                break;
            case R.id.imgRight:
                // Clears the current results at once, takes the typed text as keyword and reloads
                // from page 0. selectedLawyer is left as it is, so a chosen lawyer still filters.
                caseList.clear();
                adapter.notifyDataSetChanged();
                keyword = searchEdit.getText().toString();
                pageNo = 0;
                onRetry();
                AppUtils.hideKeyboard(getActivity(), searchEdit);
                break;
            case R.id.userIcon: {
                // Opens the selected lawyer's info page. The click listener on userIcon is set in
                // showLawyerDetail().
                if (selectedLawyer != null) {
                    WebViewActivity.startWithShare(getActivity(), selectedLawyer.getRealName() + getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(selectedLawyer.getLawyerCode()), ShareBean.create(selectedLawyer), false);
                }
                break;
            }
            case R.id.tvAttention: {
                if (selectedLawyer != null) {
                    // onDataLoaded() handles the reply to this request.
                    InviteRequest.create(selectedLawyer.getLawyerCode(), "1", this).enqueue();
                }
                break;
            }
            case R.id.imgClean: {
                searchEdit.setText("");
                break;
            }
            default:
                break;
        }
    }

    /**
     * A call asking for the last requested visibility does nothing, so repeated calls do not
     * restart the animation. Both animations scale around the button's centre (pivot 0.5, 0.5 of
     * its own size).
     */
    public void animateCleanButton(int visibility, int duration) {
        if (this.currentState != visibility) {
            // When hiding, the view stays visible while it shrinks. CaseSearchVisibilityRunnable applies
            // the new visibility after the same duration.
            if (visibility == View.GONE) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration);
                cleanButton.startAnimation(scaleAnimation);
                LawyerApplication.postDelayed(new CaseSearchVisibilityRunnable(this, visibility), duration);
            } else {
                // When showing, the visibility is set first so the grow from zero to full size can
                // be seen.
                cleanButton.setVisibility(visibility);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(duration);
                cleanButton.startAnimation(scaleAnimation);
            }

            // currentState changes as the animation starts, before a delayed hide has applied
            // GONE.
            this.currentState = visibility;
        }
    }
}
