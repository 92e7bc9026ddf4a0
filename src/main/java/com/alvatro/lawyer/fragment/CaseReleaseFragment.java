/*
 * Edits and saves a case article: a category, a title, an original-or-reprint source with an
 * optional author, and rich HTML content with inline images and links. The case either comes in
 * through the fragment arguments as a CaseInfoBean or is fetched by id through CaseDetailRequest,
 * and either way fillCaseInfo copies it into the views. Helper listener classes in the same
 * package read this fragment's package-visible fields to toggle the toolbar, the reprint field and
 * the window dimming. Saving goes from the title bar to the operate popup and then to submitCase,
 * which validates, builds a JSON payload, stores it in the upload cache and finishes the activity.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.js.CaseControl;
import com.alvatro.lawyer.js.CaseJavaScriptInterface;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.CaseDetailRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.richeditor.RichEditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for the category row, every editor toolbar button and the three popup
 * entries, and onClick dispatches all of them by view id.
 */
public class CaseReleaseFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(viewId = R.id.editor) public RichEditor editor;
    @ViewById(viewId = R.id.hsRich) View richToolbarScroll;
    /**
     * Built on the first showOperatePopup call and reused afterwards; popupView holds its inflated
     * content.
     */
    PopupWindow operatePopup;
    View popupView;
    /**
     * Case being edited; null until it arrives from the arguments or the detail request, and
     * fillCaseInfo keeps the save button disabled while it is null.
     */
    CaseInfoBean caseInfo;
    /**
     * Chosen category; its id is sent as categoryCode, and a full save is refused while this item
     * or its id is missing.
     */
    ProfessionItem professionItem;
    @ViewById(viewId = R.id.tvProName) TextView professionNameView;
    @ViewById(viewId = R.id.etTitle) EditText titleEdit;
    /**
     * Read from the "caseId" argument in loadData; a blank value means a new case, which skips the
     * network load and logs the new-case statistic on save.
     */
    String caseId;
    @ViewById(viewId = R.id.radioGroup) RadioGroup sourceGroup;
    @ViewById(viewId = R.id.radioOriginal) RadioButton originalRadio;
    @ViewById(viewId = R.id.radioReprint) RadioButton reprintRadio;
    @ViewById(viewId = R.id.etReprint) EditText reprintEditText;
    @ViewById(viewId = R.id.imgReprintLine) ImageView reprintLine;
    final String moneyDialogTag = "DialogMoneyFragment";
    final String linkDialogTag = "DialogLinkFragment";
    /**
     * Local paths of images picked into the editor, kept without duplicates, plus any images
     * cached with the case; submitCase uploads only those still found in the HTML.
     */
    List<String> imageList = new ArrayList<String>();

    public void fillCaseInfo() {
        // The title bar's save button is enabled only when there is a case to fill in.
        if (caseInfo != null) {
            headView.rightView.setEnabled(true);
            // Rebuilding the category from the case lets a later save keep it unless the user
            // picks another from the list.
            professionItem = new ProfessionItem();
            professionItem.setName(caseInfo.getCategoryName());
            professionItem.setId(caseInfo.getCategoryCode());
            professionNameView.setText(professionItem.getName());

            titleEdit.setText(caseInfo.getCaseTitle());
            // Moves the cursor to the end of the restored title.
            titleEdit.setSelection(titleEdit.getText().length());
            editor.setHtml(caseInfo.getCaseContentHtml());
            // Relies on the tags assigned in onViewCreated: a source code of CASE_SOURCE_01 checks
            // original, and any other value checks reprint and restores the author text.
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

    /**
     * Opens the bottom popup offering save, save draft and cancel, dimming the window to 0.7 alpha
     * first; PopupDismissListener sets it back to 1.0 on close. Exceptions are printed and
     * swallowed.
     */
    public void showOperatePopup() {
        try {
            // The popup and its click wiring are created once; later calls only dim the window and
            // show it again.
            if (operatePopup == null) {
                popupView = LayoutInflater.from(getActivity()).inflate(R.layout.ppw_case_release_operate, null);
                operatePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, true);
                popupView.findViewById(R.id.tvSaveDraft).setOnClickListener(this);
                popupView.findViewById(R.id.tvSave).setOnClickListener(this);
                popupView.findViewById(R.id.tvCancel).setOnClickListener(this);
                operatePopup.setAnimationStyle(R.style.popupWindowAnimation);
                operatePopup.setFocusable(true);
                operatePopup.setOutsideTouchable(false);
                operatePopup.setBackgroundDrawable(new BitmapDrawable());
                operatePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                operatePopup.setOnDismissListener(new PopupDismissListener(this));
            }
            AppUtils.setWindowAlpha(0.7f, getActivity());
            operatePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRetry() {
        // Loads the case from the server only when an id exists; a new case has nothing to fetch,
        // and the reply arrives in onResponseSuccess or onResponseFailure.
        if (!StringUtils.isBlank(caseId)) {
            showLoading();
            CaseDetailRequest.buildCaseDetailRequest(caseId, this).enqueue();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return here, so the code below assumes data is present.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
        // Request code 0 is the category list opened from rlCaseChoose, which returns the chosen
        // ProfessionItem under "item".
        case 0:
            professionItem = (ProfessionItem) data.getSerializableExtra("item");
            professionNameView.setText(professionItem.getName());
            break;
        // Request code 6 is the gallery pick; the content URI is resolved to a file path that
        // becomes the image source in the editor and is recorded for upload. Example: picking the
        // same photo twice inserts it twice but leaves one entry in imageList.
        case 6:
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String uriString = FileUtils.getPathFromUri(getActivity(), selectedImage);
                Logger.logWithTag(CaseTextChangeListener.TAG, uriString);
                // The second argument is the current time in milliseconds as text.
                editor.insertImage(uriString, new Date().getTime() + "");
                if (!imageList.contains(uriString)) {
                    imageList.add(uriString);
                }

            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Only inflates the layout here; the fields are bound from the root view later in
        // onViewCreated.
        contentView = inflater.inflate(R.layout.fragment_case_info, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Has to run before anything below, because every @ViewById field used in this method is
        // null until injection.
        ViewInjector.inject(this, root);
        root.findViewById(R.id.rlCaseChoose).setOnClickListener(this);
        editor.setEditorHeight(400);
        editor.setEditorWidth(DisplayUtils.getScreenWidth(getActivity()));
        editor.setEditorFontSize(15);
        editor.setEditorFontColor(Color.BLACK);

        editor.setEditorBackgroundColor(getResources().getColor(R.color.common_bg));
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder(getString(R.string.content_hint));

        editor.setOnTextChangeListener(new CaseTextChangeListener(this));
        // The formatting toolbar starts hidden, and EditorFocusListener shows it only while the
        // editor has focus.
        richToolbarScroll.setVisibility(View.GONE);
        editor.setOnFocusChangeListener(new EditorFocusListener(this));
        // Exposes a CaseJavaScriptInterface to the editor's page under the name androidLawyer.
        editor.addJavascriptInterface(new CaseJavaScriptInterface(getActivity(), this),"androidLawyer");
        root.findViewById(R.id.action_undo).setOnClickListener(this);
        root.findViewById(R.id.action_redo).setOnClickListener(this);
        root.findViewById(R.id.action_bold).setOnClickListener(this);
        root.findViewById(R.id.action_italic).setOnClickListener(this);
        root.findViewById(R.id.action_subscript).setOnClickListener(this);
        root.findViewById(R.id.action_superscript).setOnClickListener(this);
        root.findViewById(R.id.action_strikethrough).setOnClickListener(this);
        root.findViewById(R.id.action_underline).setOnClickListener(this);
        root.findViewById(R.id.action_heading1).setOnClickListener(this);
        root.findViewById(R.id.action_heading2).setOnClickListener(this);
        root.findViewById(R.id.action_heading3).setOnClickListener(this);
        root.findViewById(R.id.action_heading4).setOnClickListener(this);
        root.findViewById(R.id.action_heading5).setOnClickListener(this);
        root.findViewById(R.id.action_heading6).setOnClickListener(this);
        root.findViewById(R.id.action_txt_color).setOnClickListener(this);
        root.findViewById(R.id.action_bg_color).setOnClickListener(this);

        root.findViewById(R.id.action_indent).setOnClickListener(this);
        root.findViewById(R.id.action_outdent).setOnClickListener(this);
        root.findViewById(R.id.action_align_left).setOnClickListener(this);
        root.findViewById(R.id.action_align_center).setOnClickListener(this);
        root.findViewById(R.id.action_align_right).setOnClickListener(this);
        root.findViewById(R.id.action_blockquote).setOnClickListener(this);
        root.findViewById(R.id.action_insert_image).setOnClickListener(this);
        root.findViewById(R.id.action_insert_link).setOnClickListener(this);
        sourceGroup.setOnCheckedChangeListener(new SourceCheckedListener(this));
        // Checking original after the listener is attached lets SourceCheckedListener hide the
        // reprint field whenever this call changes the checked button.
        originalRadio.setChecked(true);

        // These tags are the source codes sent as caseSourceCode and compared against in
        // fillCaseInfo.
        originalRadio.setTag("CASE_SOURCE_01");
        reprintRadio.setTag("CASE_SOURCE_02");
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.add_case));
        if (getArguments() != null) {
            // Sets caseId, which onRetry needs before it can load anything.
            caseId = getArguments().getString("caseId");
        }
        // The right title button acts as save; TitleBarClickListener opens the operate popup from
        // it.
        headView.setRightText(getString(R.string.save));
        headView.setOnClickListener(new TitleBarClickListener(this));
    }

    /**
     * A pushStatus of "1" is a full save that needs a category, a title, an author when reprint is
     * chosen, and content, checked in that order and stopping at the first gap with a dialog. Any
     * other value, "0" for drafts, only needs a title. Valid input is queued in the upload cache,
     * not sent from here.
     */
    public void submitCase(String pushStatus) {
        String caseTitle = titleEdit.getText().toString();
        if (pushStatus.equalsIgnoreCase("1")) {
            if (professionItem == null || StringUtils.isBlank(professionItem.getId())) {
                DialogHelper.showMessageDialog(getActivity(), "请选择文案类型");
                return;
            }

            if (StringUtils.isBlank(caseTitle)) {
                titleEdit.requestFocus();
                DialogHelper.showMessageDialog(getActivity(), "请" + titleEdit.getHint().toString());
                return;
            }
            if (reprintRadio.isChecked() && StringUtils.isBlank(reprintEditText.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "请" + reprintEditText.getHint());
                reprintEditText.requestFocus();
                return;
            }

            if (StringUtils.isBlank(editor.getHtml())) {
                DialogHelper.showMessageDialog(getActivity(), "请" + getString(R.string.content_hint));
                editor.requestFocus();
                return;
            }
        } else {
            if (StringUtils.isBlank(caseTitle)) {
                titleEdit.requestFocus();
                DialogHelper.showMessageDialog(getActivity(), "标题不能为空");
                return;
            }
        }
        try {
            JSONObject params = new JSONObject();
            // a draft may be saved before a category is chosen
            params.put("categoryCode", professionItem == null ? "" : professionItem.getId());
            // Only the checked radio's tag is sent; if neither radio is checked, both source keys
            // are left out of the payload.
            if (originalRadio.isChecked()) {
                params.put("caseSourceCode", originalRadio.getTag().toString());
                params.put("sourceAuthor", "");
            } else if (reprintRadio.isChecked()) {
                params.put("caseSourceCode", reprintRadio.getTag().toString());
                params.put("sourceAuthor", reprintEditText.getText().toString());
            }

            params.put("caseTitle", caseTitle);
            params.put("caseContentHtml", editor.getHtml() == null ? "" : editor.getHtml());
            // An empty caseId in the payload stands for a new case.
            params.put("caseId", caseId == null ? "" : caseId);
            params.put("pushStatus", pushStatus);
            params.put("lawyerCode", AccountManager.getInstance().getAccount().getUser().getLawyerCode());
            Logger.logWithTag(CaseTextChangeListener.TAG, params.toString());

            // only upload images still present in the content
            JSONArray photos = new JSONArray();
            for (int i = 0; i < imageList.size(); i++) {
                // Uses a plain substring test on the HTML. Example: with imageList [a.jpg, b.jpg]
                // and HTML that still refers only to a.jpg, photos becomes [a.jpg].
                if (!StringUtils.isBlank(imageList.get(i)) && editor.getHtml().contains(imageList.get(i))) {
                    photos.put(imageList.get(i));
                }
            }
            UpLoadCacheBean uploadBean = new UpLoadCacheBean();
            // A case that came from the upload cache keeps its cache id, so the new entry carries
            // the same _id and CaseControl.isNeedUpdate is raised; -1 marks a case with no cache
            // entry.
            if (caseInfo != null&&caseInfo.getCacheId()!=-1) {
                uploadBean.set_id(caseInfo.getCacheId());
                CaseControl.isNeedUpdate = true;
            }
            uploadBean.setState(1);
            uploadBean.setCacheData(UpLoadCacheBean.CacheType.Case, params, photos);
            UploadCacheManager.getInstance().saveCache(uploadBean);
            // New cases and edits of existing cases log different statistic codes.
            if (StringUtils.isBlank(caseId)) {
                StatLogger.getInstance().addLog("1003", "17_3_0_1_0");
            }else{
                StatLogger.getInstance().addLog("1003", "17_3_0_1_1");
            }
            // Returns pushStatus to the caller so it can tell a full save from a draft.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("pushStatus", pushStatus);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle data) {
        super.onActivityCreated(data);
        // A CaseInfoBean passed as "data" is used directly with no network load; otherwise onRetry
        // tries to fetch the case by caseId.
        Serializable caseObj = getArguments() == null ? null : getArguments().getSerializable("data");
        if (caseObj == null) {
            onRetry();
        } else {
            caseInfo = (CaseInfoBean) caseObj;
            fillCaseInfo();
            // Images cached with the case join imageList so they still pass the upload filter in
            // submitCase.
            if(caseInfo.getCacheImages()!=null){
                imageList.addAll(caseInfo.getCacheImages());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlCaseChoose:
            // The result of this request code 0 is handled in onActivityResult.
            Intent intent = new Intent(getActivity(), ProfessionListActivity.class);
            intent.putExtra("title_key", "选择文案类型");
            startActivityForResult(intent, 0);
            break;
        case R.id.action_undo:
            editor.undo();
            break;
        case R.id.action_redo:
            editor.redo();
            break;
        case R.id.action_insert_image:
            // Picks from external images; the result comes back as request code 6.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(photoPickerIntent, 6);
            // Puts focus back in the editor, so EditorFocusListener keeps the toolbar shown.
            editor.requestFocus();
            break;
        case R.id.action_insert_link:

            editor.requestFocus();
            // Any link dialog already added under the same tag is removed in this transaction
            // before the new one is shown.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Create and show the dialog.
            Fragment prev = getFragmentManager().findFragmentByTag(linkDialogTag);
            if (prev != null) {
                ft.remove(prev);
            }
            InsertLinkDialogFragment newFragment = new InsertLinkDialogFragment();
            newFragment.setArguments(new Bundle());
            newFragment.show(ft, linkDialogTag);
            // Request code 2 has no case in onActivityResult; the link is inserted straight into
            // the editor by LinkDialogConfirmListener.
            newFragment.setTargetFragment(this, 2);
            break;
        case R.id.action_bold:
            editor.setBold();
            break;
        case R.id.action_italic:
            editor.setItalic();
            break;
        case R.id.action_subscript:
            editor.setSubscript();
            break;
        case R.id.action_superscript:
            editor.setSuperscript();
            break;
        case R.id.action_strikethrough:
            editor.setStrikeThrough();
            break;
        case R.id.action_underline:
            editor.setUnderline();
            break;
        case R.id.action_heading1:
            editor.setHeading(1);
            break;
        case R.id.action_heading2:
            editor.setHeading(2);
            break;
        case R.id.action_heading3:
            editor.setHeading(3);
            break;
        case R.id.action_heading4:
            editor.setHeading(4);
            break;
        case R.id.action_heading5:
            editor.setHeading(5);
            break;
        case R.id.action_heading6:
            editor.setHeading(6);
            break;
        case R.id.action_indent:
            editor.setIndent();
            break;
        case R.id.action_outdent:
            editor.setOutdent();
            break;

        case R.id.action_align_left:
            editor.setAlignLeft();
            break;

        case R.id.action_align_center:
            editor.setAlignCenter();
            break;

        case R.id.action_align_right:
            editor.setAlignRight();
            break;

        case R.id.action_blockquote:
            editor.setBlockquote();
            break;
        // submitCase runs before dismiss, so on success the activity is already finishing; if
        // validation fails the popup still closes and the edits remain.
        case R.id.tvSave:
            submitCase("1");
            operatePopup.dismiss();
            break;
        case R.id.tvCancel:
            operatePopup.dismiss();
            break;
        // Draft save: only the title is checked.
        case R.id.tvSaveDraft:
            submitCase("0");
            operatePopup.dismiss();
            break;
        default:
            break;
        }

    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
        showNetworkError();
        // A failed load leaves the save button disabled.
        headView.rightView.setEnabled(false);
    }

    @Override
    public void onResponseSuccess(Object result, Object request, boolean isCache) {
        super.onResponseSuccess(result, request, isCache);
        // Only CaseDetailRequest replies are handled; when the server reports failure, its message
        // is shown and saving is disabled.
        if (request instanceof CaseDetailRequest) {
            CaseDetailRequest r = (CaseDetailRequest) request;
            if (r.isSuccess()) {
                caseInfo = (CaseInfoBean) result;
                fillCaseInfo();
            } else {
                showNetworkError();
                DialogHelper.showMessageDialog(getActivity(), r.getMessage());
                headView.rightView.setEnabled(false);
            }
        }
    }
}
