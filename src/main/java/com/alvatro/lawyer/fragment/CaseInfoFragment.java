/*
 * Edits a case: the form is filled from a bean passed in the arguments or from a CaseDetailRequest
 * reply, then checked and written as a JSON cache entry through UploadCacheManager. Title bar
 * clicks go through CaseEditTitleBarListener either to showPopupWindow(), whose options call
 * saveCase() with status "0" or "1", or to handleBack(), which may ask through
 * DraftConfirmListener whether to save a draft. onViewCreated() must run before fillCaseData(),
 * because it injects the views and sets the source tags that fillCaseData() compares and
 * saveCase() sends. caseId decides whether details are fetched, whether back closes without
 * asking, and what id is saved.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ProfessionListActivity;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.js.CaseControl;
import com.alvatro.lawyer.request.CaseDetailRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseInfoFragment extends BaseFragment implements OnClickListener {
    @ViewById(viewId = R.id.etContent)
    EditText contentEdit;
    @ViewById(viewId = R.id.etReprint)
    EditText reprintEditText;
    @ViewById(viewId = R.id.tvProName)
    TextView professionName;
    @ViewById(viewId = R.id.etTitle)
    EditText titleEdit;
    @ViewById(viewId = R.id.imgReprintLine)
    ImageView reprintLine;
    @ViewById(viewId = R.id.radioGroup)
    RadioGroup sourceGroup;
    @ViewById(viewId = R.id.radioOriginal)
    RadioButton originalRadio;
    @ViewById(viewId = R.id.radioReprint)
    RadioButton reprintRadio;

    View       popupView;
    PopupWindow popupWindow;

    final String logTagMoney = "DialogMoneyFragment";
    final String logTagLink  = "DialogLinkFragment";
    /*case id*/
    String        caseId;
    ProfessionItem profession;
    /**
     * Null until a bean arrives from the arguments or from a successful detail reply. While it is
     * null, the cache id and push status checks are skipped.
     */
    CaseInfoBean  caseInfo;
    List<String>  images = new ArrayList<String>();

    /**
     * A "data" bean in getArguments() is used as is. Without one the case is fetched by caseId. The bean's
     * caseId is taken only when no caseId was given.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "data" bean is read only when arguments exist. With no bean, onRetry() runs, and it
        // does nothing when caseId is blank.
        Object params = getArguments() == null ? null : getArguments().getSerializable("data");
        if (params == null) {
            onRetry();
        } else {
            caseInfo = (CaseInfoBean) params;
            if (StringUtils.isBlank(caseId)) {
                caseId = caseInfo.getCaseId();
            }
            fillCaseData();
            if (caseInfo.getCacheImages() != null) {
                images.addAll(caseInfo.getCacheImages());
            }
        }
    }

    public void fillCaseData() {
        // The title bar's save button follows caseInfo: it is enabled once a case is loaded and
        // disabled when this runs with none.
        if (caseInfo != null) {
            headView.rightView.setEnabled(true);
            // Rebuilding profession from the category name and code makes saveCase() send the
            // loaded category unless the user picks another.
            profession = new ProfessionItem();
            profession.setName(caseInfo.getCategoryName());
            profession.setId(caseInfo.getCategoryCode());
            professionName.setText(profession.getName());
            titleEdit.setText(caseInfo.getCaseTitle());
            titleEdit.setSelection(titleEdit.getText().length());
            Logger.logWithTag("CaseInfoFragment", caseInfo.getCaseContentHtml());
            // Plain newlines become <br> before Html.fromHtml(), which would otherwise fold them
            // into spaces. saveCase() does the reverse on the edited plain text.
            String strContent = caseInfo.getCaseContentHtml().replace("\n", "<br>");
            contentEdit.setText(Html.fromHtml(strContent));
            // The tags compared here are set in onViewCreated(View, Bundle), so this must run after it. Any
            // source code other than the original tag is shown as a reprint with its author.
            if (caseInfo.getCaseSourceCode().equals(originalRadio.getTag().toString())) {
                originalRadio.setChecked(true);
            } else {
                reprintRadio.setChecked(true);
                reprintEditText.setText(caseInfo.getSourceAuthor());
            }
        } else {
            headView.rightView.setEnabled(false);
        }
    }

    @Override
    protected void onRetry() {
        // A blank caseId leaves nothing to fetch, so no loading view is shown and no request goes
        // out.
        if (!StringUtils.isBlank(caseId)) {
            showLoading();
            // The fragment is passed as the listener, and onResponseSuccess() picks this reply out
            // by its request type.
            CaseDetailRequest request = CaseDetailRequest.buildCaseDetailRequest(caseId, this);
            request.enqueue();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything, so a cancelled pick keeps the previous profession.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    profession = (ProfessionItem) data.getSerializableExtra("item");
                    professionName.setText(profession.getName());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_case_info_not_image, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because every @ViewById field stays null until ViewInjector
        // fills it from this view.
        ViewInjector.inject(this, view);
        view.findViewById(R.id.rlCaseChoose).setOnClickListener(this);
        sourceGroup.setOnCheckedChangeListener(new CaseSourceCheckListener(this));
        // The check listener is registered before this default check. When the check changes the
        // selection, the listener hides the reprint author fields. The tags set next are the
        // values saveCase() sends as caseSourceCode.
        originalRadio.setChecked(true);
        originalRadio.setTag("CASE_SOURCE_01");
        reprintRadio.setTag("CASE_SOURCE_02");
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.add_case));
        if (getArguments() != null) {
            // A null getArguments() leaves caseId unset, which makes this a new case.
            caseId = getArguments().getString("caseId");
        }
        headView.setRightText(getString(R.string.save));
        headView.setOnClickListener(new CaseEditTitleBarListener(this));
    }

    public boolean handleBack() {
        boolean isNeedIntercept = false;
        // && binds tighter than ||, so the screen closes at once either when nothing was entered
        // (no profession, blank title and blank content) or when a caseId exists, whatever was
        // typed. Example: a new case with only a title typed asks about a draft, while an edited
        // case never asks.
        if (profession == null && StringUtils.isBlank(titleEdit.getText().toString()) && StringUtils.isBlank(contentEdit.getText().toString()) || !StringUtils.isBlank(caseId)) {
            getActivity().finish();
        } else {
            // true means the confirm dialog was shown instead of finishing the activity.
            isNeedIntercept = true;
            DialogHelper.showConfirmDialog(getActivity(), "是否保存草稿？", new DraftConfirmListener(this));
        }

        return isNeedIntercept;
    }

    /***
     * 显示popupWindow
     */
    public void showPopupWindow() {
        try {
            // The popup is built once and reused, so its listeners, animation and input mode are
            // set only on the first show.
            if (popupWindow == null) {
                popupView = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_case_release_operate, null);
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupView.findViewById(R.id.tvSaveDraft).setOnClickListener(this);
                popupView.findViewById(R.id.tvSave).setOnClickListener(this);
                popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
                popupWindow.setAnimationStyle(R.style.popupWindowAnimation);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOnDismissListener(new CaseInfoPopupDismissListener(this));
            }

            // 已发布的文案不再显示保存草稿
            if (!StringUtils.isBlank(caseId) && caseInfo != null && caseInfo.getPushStatus().equals("1")) {
                // Because the popup is reused, once the draft option is hidden it is not shown
                // again for this fragment.
                popupView.findViewById(R.id.tvSaveDraft).setVisibility(View.GONE);
            }

            // The window is dimmed to 0.7 while the popup shows. CaseInfoPopupDismissListener restores it
            // to 1.
            AppUtils.setWindowAlpha(0.7f, getActivity());
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status "0" comes from the draft option and the draft dialog, and "1" from the save option.
     * Every save needs a profession and a title. Status "1" also needs the reprint author when
     * reprint is checked, and otherwise the content. Only the first failing check is reported;
     * focus moves to that field and nothing is saved.
     */
    public void saveCase(String pushStatus) {
        String title = titleEdit.getText().toString();
        if (profession == null) {
            DialogHelper.showMessageDialog(getActivity(), "请选择文案类型");
        } else if (StringUtils.isBlank(title)) {
            titleEdit.requestFocus();
            DialogHelper.showMessageDialog(getActivity(), "标题不能为空");
        } else {
            if (pushStatus.equalsIgnoreCase("1")) {
                if (reprintRadio.isChecked() && StringUtils.isBlank(reprintEditText.getText().toString())) {
                    DialogHelper.showMessageDialog(getActivity(), "请" + reprintEditText.getHint());
                    reprintEditText.requestFocus();
                    return;
                } else if (StringUtils.isBlank(contentEdit.getText().toString())) {
                    DialogHelper.showMessageDialog(getActivity(), "请" + getString(R.string.content_hint));
                    contentEdit.requestFocus();
                    return;
                }
            }
            try {
                JSONObject jo = new JSONObject();
                jo.put("categoryCode", profession == null ? "" : profession.getId());
                // Original sends an empty sourceAuthor and reprint sends the typed author. With
                // neither radio checked, both keys are left out.
                if (originalRadio.isChecked()) {
                    jo.put("caseSourceCode", originalRadio.getTag().toString());
                    jo.put("sourceAuthor", "");
                } else if (reprintRadio.isChecked()) {
                    jo.put("caseSourceCode", reprintRadio.getTag().toString());
                    jo.put("sourceAuthor", reprintEditText.getText().toString());
                }
                jo.put("caseTitle", title);
                // The content goes back as plain text with newlines turned into <br>. Markup from
                // the loaded HTML is not kept, since toString() drops the spans.
                jo.put("caseContentHtml", contentEdit.getText().toString().replaceAll("\n", "<br>"));
                jo.put("caseId", caseId == null ? "" : caseId);
                jo.put("pushStatus", pushStatus);
                jo.put("lawyerCode", AccountManager.getInstance().getAccount().getUser().getLawyerCode());
                Logger.logWithTag("CaseInfoFragment", jo.toString());
                JSONArray arr = new JSONArray();
                UpLoadCacheBean bean = new UpLoadCacheBean();
                // A cache id other than -1 is copied onto the bean, so the saved entry carries the
                // id of the cache entry the case came from.
                if (caseInfo != null && caseInfo.getCacheId() != -1) {
                    bean.set_id(caseInfo.getCacheId());
                    CaseControl.isNeedUpdate = true;
                }
                bean.setState(1);
                bean.setCacheData(CacheType.Case, jo, arr);
                UploadCacheManager.getInstance().saveCache(bean);
                // Different stat events are logged for a new case and for an edited one.
                if (StringUtils.isBlank(caseId)) {
                    StatLogger.getInstance().addLog("1003", "17_3_0_1_0");
                } else {
                    StatLogger.getInstance().addLog("1003", "17_3_0_1_1");
                }
                CaseControl.isNeedUpdate = true;
                Intent intent = new Intent();
                // The result intent tells the calling activity which status was saved before this
                // screen closes.
                intent.putExtra("pushStatus", pushStatus);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean isCache) {
        super.onResponseSuccess(data, request, isCache);
        // Only detail replies are handled here. A failed one shows the network error and the
        // server message, and keeps the save button disabled.
        if (request instanceof CaseDetailRequest) {
            CaseDetailRequest detailRequest = (CaseDetailRequest) request;
            if (detailRequest.isSuccess()) {
                caseInfo = (CaseInfoBean) data;
                fillCaseData();
            } else {
                showNetworkError();
                DialogHelper.showMessageDialog(getActivity(), detailRequest.getMessage());
                headView.rightView.setEnabled(false);
            }

        }
    }


    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        // A transport failure shows the network error and disables the save button.
        showNetworkError();
        headView.rightView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both save options dismiss the popup, even when saveCase() stopped on a validation
            // message.
            case R.id.tvSaveDraft:
                saveCase("0");
                popupWindow.dismiss();
                break;
            case R.id.tvSave:
                saveCase("1");
                popupWindow.dismiss();
                break;
            case R.id.rlCaseChoose:
                Intent intent = new Intent(getActivity(), ProfessionListActivity.class);
                intent.putExtra("title_key", "选择文案类型");
                // Request code 0 must match the case in onActivityResult(int, int, Intent).
                startActivityForResult(intent, 0);
                break;
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

}
