/*
 * Shows a paged list of cases in one of two modes, chosen by the lawyerCode argument. With a blank
 * code it adds a two-tab header whose radio buttons, through CaseTabCheckListener and the delayed
 * SliderInitRunnable, call moveSlider, which animates an underline and reloads with caseState "0"
 * or "1". With a code it uses the own-case adapter, puts locally cached uploads ahead of server
 * results on the first page, and reloads when UploadCacheManager reports a Case cache change.
 * Every response lands in onDataLoaded, which fills the shared cases list, sets pageNo for the
 * next request and refreshes the adapter.
 */
package com.alvatro.lawyer.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvatro.lawyer.activity.CaseReleaseActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.adapter.CaseAdapter;
import com.alvatro.lawyer.bean.CaseBean;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.callback.CacheTypeCallback;
import com.alvatro.lawyer.request.CaseDeleteRequest;
import com.alvatro.lawyer.request.CaseListRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseListFragment extends BaseListFragment implements CacheTypeCallback {

    ImageView slider;
    RadioGroup tabGroup;
    /**
     * Left edge of the tab area in pixels, computed in onActivityCreated and added to every slider
     * target.
     */
    int sliderOffset;
    /**
     * Both tabs are positioned using only the first button's width, so the tabs are treated as
     * equal in width.
     */
    RadioButton[] tabButtons = new RadioButton[2];
    /**
     * The same list object is handed to CaseAdapter, so changes made here show after
     * notifyDataSetChanged.
     */
    List<CaseInfoBean> cases = new ArrayList<CaseInfoBean>();
    /**
     * Blank selects tab mode; any other value selects own-case mode.
     */
    String lawyerCode;
    /**
     * Status sent with each list request; "0" until a tab sets it from its index.
     */
    String caseState = "0";
    ShareHelper avatarLoader;

    /**
     * Stores the code under "lawyerCode", where inflateContent reads it back; a blank code gives
     * tab mode.
     */
    public static CaseListFragment newInstance(String lawyerCode) {
        CaseListFragment fragment = new CaseListFragment();
        Bundle args = new Bundle();
        args.putString("lawyerCode", lawyerCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void inflateContent(LayoutInflater inflater) {
        lawyerCode = getArguments().getString("lawyerCode");
        layoutRes = R.layout.fragment_case_pull_listview_layout;
        // Only tab mode gets the tab header, with head_height as its height; own-case mode leaves
        // extraView unset, so code that touches extraView must stay in the tab branch.
        if (StringUtils.isBlank(lawyerCode)) {
            extraView = inflater.inflate(R.layout.case_type_layout, null);
            extraHeight = (int) getResources().getDimension(R.dimen.head_height);
        }
        showHead = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onCacheTypeChanged(UpLoadCacheBean.CacheType cacheType) {
        // Other cache types are ignored; a Case change reloads every row already shown rather than
        // resetting to page one.
        if (cacheType == UpLoadCacheBean.CacheType.Case) {
            reloadCases();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Registered here and removed in onDestroy, so cache changes reach onCacheTypeChanged
            // from this point until the fragment is destroyed.
            UploadCacheManager.getInstance().registerObserver(this);
            showContent();
            // The header is not selectable and shifts every list position by one, which is why
            // onItemClick reads cases.get(position - 1).
            listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null), null, false);
            if (StringUtils.isBlank(lawyerCode)) {
                // Half of what remains when 178dp is taken from the screen width, e.g. a 1080px
                // screen where 178dp is 534px gives 273.
                sliderOffset = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 178.0)) / 2;
                adapter = new CaseAdapter(getActivity(), cases, false);
                listView.setAdapter(adapter);
                tabButtons[0] = (RadioButton) extraView.findViewById(R.id.sliding1);
                tabButtons[1] = (RadioButton) extraView.findViewById(R.id.sliding2);
                slider = (ImageView) extraView.findViewById(R.id.imgLine);
                // Kept hidden until SliderInitRunnable shows it, so the underline does not appear
                // before it has been moved.
                slider.setVisibility(View.GONE);
                tabGroup = (RadioGroup) extraView.findViewById(R.id.slidingTab);
                tabGroup.setOnCheckedChangeListener(new CaseTabCheckListener(CaseListFragment.this));
                // In tab mode refreshList is never called. Requests come from moveSlider, either
                // through the tab listener or the delayed SliderInitRunnable.
                tabButtons[0].setChecked(true);
                // The 500 ms delay gives layout time to size the tab buttons, whose widths
                // moveSlider needs; before layout, getWidth returns 0.
                LawyerApplication.postDelayed(new SliderInitRunnable(CaseListFragment.this), 500L);
                extraView.findViewById(R.id.imgSearch).setOnClickListener(new CaseSearchClickListener(CaseListFragment.this));
            } else {
                // Own-case mode uses the adapter variant built with true, loads the account's head
                // image into avatarLoader, and loads the first page through refreshList.
                setupOwnCaseAdapter();
                avatarLoader = new ShareHelper(getActivity());
                avatarLoader.setImageUrl(AccountManager.getInstance().getAccount().getUser().getHeadImage());
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the own-case adapter over the same cases list and attaches it; exceptions are only
     * printed.
     */
    public void setupOwnCaseAdapter() {
        try {
            adapter = new CaseAdapter(getActivity(), cases, true);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(Object data, Object source) {
        try {
            if (source instanceof CaseListRequest) {
                CaseListRequest request = (CaseListRequest) source;
                if (request.isSuccess()) {
                    if (null != data) {
                        CaseBean bean = (CaseBean) data;
                        if (bean.isLast()) {
                            setLoadingMore(true);
                        } else {
                            setLoadingMore(false);
                        }
                        // A first page replaces the list; in own-case mode the cached uploads from
                        // getCaseInfos(false) are placed in front of the server results.
                        if (bean.isFirst()) {
                            cases.clear();
                            if (!StringUtils.isBlank(lawyerCode))
                                cases.addAll(UploadCacheManager.getInstance().getCaseInfos(false));
                        }
                        // In lawyerCode mode, server cases whose id appears in the cached-upload
                        // id string are skipped, so a case is not shown twice.
                        String ids = UploadCacheManager.getInstance().getCaseIdsString();
                        if (StringUtils.isBlank(lawyerCode) || StringUtils.isBlank(ids))
                            cases.addAll(bean.getContents());
                        else {
                            for (int i = 0; i < bean.getContents().size(); i++) {
                                if (!ids.contains(bean.getContents().get(i).getCaseId())) {
                                    cases.add(bean.getContents().get(i));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Next offset is page number times page size, e.g. pageNumber 2 with
                        // pageSize 16 sets pageNo to 32 for the next requestData.
                        pageNo = bean.getPageNumber() * bean.getPageSize();
                    }
                } else {
                    // Errors are shown only when the list is still empty or the code is 100 or
                    // 103; otherwise the loaded rows stay and no message appears.
                    if (adapter.getCount() == 0 || request.getCode() == 100 || request.getCode() == 103) {
                        showNoResult();
                        DialogHelper.showToastCenter(getActivity(), request.getMessage());
                    }
                }
            } else if (source instanceof CaseDeleteRequest) {
                CaseDeleteRequest request = (CaseDeleteRequest) source;
                if (request.isSuccess()) {
                    // Removes only the first case whose id matches data case-insensitively;
                    // returning straight after remove ends the loop before the iterator is used
                    // again, and pageNo becomes the new row count.
                    for (CaseInfoBean caseInfoBean : cases) {
                        if (caseInfoBean.getCaseId().equalsIgnoreCase(data.toString())) {
                            cases.remove(caseInfoBean);
                            adapter.notifyDataSetChanged();
                            pageNo = adapter.getCount();
                            return;
                        }
                    }
                } else {
                    DialogHelper.showMessageDialog(getActivity(), request.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void requestData() {
        // Asks for 16 rows starting at offset pageNo for the current caseState; a blank lawyerCode
        // makes this the tab-mode request.
        CaseListRequest.buildCaseListRequest(lawyerCode, pageNo, 16, caseState, "", this).enqueue();
    }

    public void moveSlider(int position) {
        // Centers the underline in its tab, with gap equal to the tab width minus 76.5dp. For a
        // 200px tab where 76.5dp is 150px, gap is 50, so position 1 targets 25 + 200 +
        // sliderOffset.
        int gap = tabButtons[0].getWidth() - DisplayUtils.dpToPx(getActivity(), 76.5);
        int offset = gap / 2 + tabButtons[0].getWidth() * position;
        // Animates translationX, starting from the slider's current x.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", slider.getX(), offset + sliderOffset);
        ObjectAnimator.ofPropertyValuesHolder(slider, p1).setDuration(500).start();
        // The tab index becomes the state string, so tab 0 sends "0" and tab 1 sends "1".
        setCaseState(position + "");
    }

    /**
     * Resets to offset 0 and requests at once, so switching tabs starts from the first page.
     */
    public void setCaseState(String caseState) {
        this.caseState = caseState;
        pageNo = 0;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CaseInfoBean caseInfoBean = cases.get(position - 1);
        // A blank id marks a locally cached case. Cache state 1 only shows a hint; any other state
        // reopens the case in CaseReleaseActivity with the bean as "data".
        if (StringUtils.isBlank(caseInfoBean.getCaseId())) {
            if (caseInfoBean.getCacheState() == 1) {
                DialogHelper.showToastCenter(getActivity(), getString(R.string.case_cache_hint));
            } else {
                Intent intent = new Intent(getActivity(), CaseReleaseActivity.class);
                intent.putExtra("caseId", caseInfoBean.getCaseId());
                intent.putExtra("data", caseInfoBean);
                // Started on the host activity with request code 2000, so the result is delivered
                // to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 2000);
            }
        } else {
            // Server cases open in a web view with a share payload of title, content, share link,
            // lawyer avatar and the case id as tag; the current user's lawyer code is appended to
            // the case URL as ownLawyerCode.
            ShareBean shareBean = new ShareBean();
            shareBean.setTitle(caseInfoBean.getLawyerName() + getString(R.string.lvdd_case_share) + caseInfoBean.getCaseTitle());
            shareBean.setContent(caseInfoBean.getCaseContent());
            shareBean.setHtml(ShareLinks.getCaseShareLink(caseInfoBean.getCaseId()));
            shareBean.setBitmapUrl(caseInfoBean.getLawyerHead());
            shareBean.setF("22_0_0_0_1");
            shareBean.setTag(caseInfoBean.getCaseId());
            WebViewActivity.startWithShare(getActivity(), getString(R.string.case_info), caseInfoBean.getHtml() + "&ownLawyerCode=" + AccountManager.getInstance().getAccount().getUser().getLawyerCode(), shareBean, true);
            StatLogger.getInstance().addLog("1003", "17_1_0_0_3");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 0 restarts from page one, request 1 reloads every row
        // already shown, and other codes do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    pageNo = 0;
                    requestData();
                }
                break;
                case 1: {
                    reloadCases();
                }
                break;
            }
        }
    }

    public void reloadCases() {
        // Refetches from offset 0 with a size that covers the rows already shown, at least 16:
        // with 20 rows it asks for 21, with 5 rows for 16.
        CaseListRequest.buildCaseListRequest(lawyerCode, 0, adapter.getCount() >= 16 ? adapter.getCount() + 1 : 16, caseState, "", this).enqueue();
    }


    /**
     * Same effect as request code 0 in onActivityResult: back to offset 0 with 16 rows.
     */
    public void refreshCases() {
        pageNo = 0;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the manager stops calling this
        // fragment.
        UploadCacheManager.getInstance().unregisterObserver(this);
    }
}
