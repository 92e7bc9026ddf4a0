/*
 * Collects the lawyer's certification form and uploads it together with two photo files. initData
 * fills the fields from the account's stored certification. onClick hands picking to a
 * photo-picker dialog or to the city and specialty screens, and their answers come back through
 * onActivityResult, which updates the views and the two Uri fields. onLoadMore checks the fields
 * in a fixed order, builds a key-sorted parameter map and starts the upload. onSuccess and
 * onFailure then post their handling to the main thread. Across these calls the state lives in the
 * two Uri fields, the region code kept as cityView's tag, and the static specialty list.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.CityChooseActivity;
import com.alvatro.lawyer.activity.ProfessionActivity;
import com.alvatro.lawyer.bean.AuthInfoBean;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.bean.RegionBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.upload.UploadListener;
import com.alvatro.lawyer.upload.UploadRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lawyer certification form: avatar and practising-certificate photos, real name, law firm,
 * certificate number, city and up to four specialties (ProfessionActivity). The header's right
 * button submits it all for audit to /lawyer/auth/submit; the certificate photo goes first, the
 * avatar second.
 */
public class AuthFragment2 extends BaseFragment implements View.OnClickListener, UploadListener {

    /**
     * The chosen specialties. ProfessionFragment starts from it and ProfessionTitleListener
     * replaces it when the choice is confirmed.
     */
    public static List<ProfessionItem> selectedProfessions = new ArrayList<ProfessionItem>();

    /**
     * Picked pictures: set by AvatarPhotoListener / AuthPhotoListener before the camera starts,
     * or from the album's answer.
     */
    Uri avatarUri;
    /**
     * The certificate picture, shown in photoView and sent as the first upload file; avatarUri is
     * the avatar, sent second.
     */
    Uri photoUri;

    ImageView avatarView;
    ImageView photoView;
    EditText nameEdit;
    EditText lawFirmEdit;
    EditText certificateEdit;
    /**
     * Its text is only the shown name. Its tag holds the region code that onLoadMore checks and
     * sends as regionCode.
     */
    TextView cityView;
    TextView professionView;
    TextView stateView;
    /**
     * The pixel size matching 60 dp, set in initData. Every picture on this form is resized to a
     * square of this size and center-cropped.
     */
    int imageSize;

    /**
     * Left empty: opening the form makes no request of its own, so there is nothing to retry.
     */
    @Override
    protected void onRetry() {
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Inflated without a parent; initViews looks up every form view inside this content view.
        contentView = inflater.inflate(R.layout.fragment_auth2, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.auth));
        headView.setRightText(getString(R.string.auth_submit));
        headView.setOnClickListener(new HeadClickListener(this));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        avatarView = (ImageView) contentView.findViewById(R.id.imgAvatar);
        photoView = (ImageView) contentView.findViewById(R.id.imgCertificate);
        nameEdit = (EditText) contentView.findViewById(R.id.etName);
        lawFirmEdit = (EditText) contentView.findViewById(R.id.etLawFirm);
        certificateEdit = (EditText) contentView.findViewById(R.id.etCertificateNumber);
        cityView = (TextView) contentView.findViewById(R.id.tvCity);
        professionView = (TextView) contentView.findViewById(R.id.tvProfession);
        stateView = (TextView) contentView.findViewById(R.id.tvAuthState);
        contentView.findViewById(R.id.rlAvatar).setOnClickListener(this);
        contentView.findViewById(R.id.rlCertificate).setOnClickListener(this);
        contentView.findViewById(R.id.llCity).setOnClickListener(this);
        contentView.findViewById(R.id.llProfession).setOnClickListener(this);
    }

    /**
     * Fills the form from the stored certification of the account.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Computed once here, before any Picasso call below or in onActivityResult uses it.
        imageSize = DisplayUtils.dpToPx(getActivity(), 60.0);
        AuthInfoBean auth = AccountManager.getInstance().getAccount().getAuthentication();
        String[] states = getResources().getStringArray(R.array.auth_status);
        int state = AccountManager.getInstance().getAccount().getAuditingStatus();
        // The auditing status indexes the auth_status array. A value outside it, such as -1 or the
        // array length, shows empty text instead of throwing.
        stateView.setText(state >= 0 && state < states.length ? states[state] : "");
        if (!StringUtils.isBlank(auth.getAuditingOpinion())) {
            // The auditor's opinion, when present, follows the status after a full-width colon.
            stateView.append("：" + auth.getAuditingOpinion());
        }
        nameEdit.setText(auth.getRealName());
        lawFirmEdit.setText(auth.getLawFirm());
        certificateEdit.setText(auth.getCertificateNumber());
        cityView.setText(auth.getRegionCodeDesc());
        // Keeping the stored code as the tag lets an unchanged city pass the check in onLoadMore
        // without the city picker being opened.
        cityView.setTag(auth.getRegionCode());
        // A new list is made, so later edits to the static list do not touch the list held by the
        // account's certification.
        selectedProfessions = new ArrayList<ProfessionItem>(auth.getSpecialtyList());
        showProfessions();
        // Showing the stored pictures leaves avatarUri and photoUri null. A form filled only from
        // the account therefore still fails the photo checks until both pictures are picked.
        if (!StringUtils.isBlank(auth.getHead())) {
            Picasso.with(getActivity()).load(auth.getHead()).resize(imageSize, imageSize).centerCrop()
                    .placeholder(R.mipmap.def_user_icon).into(avatarView);
        }
        if (!StringUtils.isBlank(auth.getCertificateImage())) {
            Picasso.with(getActivity()).load(auth.getCertificateImage()).resize(imageSize, imageSize).centerCrop()
                    .placeholder(R.mipmap.def_loading_image_x).into(photoView);
        }
    }

    /**
     * Joins the names with the ideographic comma: items A and B give "A、B", and an empty list
     * clears the text.
     */
    void showProfessions() {
        StringBuilder names = new StringBuilder();
        for (ProfessionItem item : selectedProfessions) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(item.getName());
        }
        professionView.setText(names.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAvatar:
                DialogHelper.showPhotoPickerDialog(getActivity(), new AvatarPhotoListener(this));
                break;
            case R.id.rlCertificate:
                DialogHelper.showPhotoPickerDialog(getActivity(), new AuthPhotoListener(this));
                break;
            case R.id.llCity:
                // Answered in onActivityResult as case 7, which reads a RegionBean extra named
                // "city".
                startActivityForResult(new Intent(getActivity(), CityChooseActivity.class), 7);
                break;
            case R.id.llProfession:
                // The answer carries no data. Case 4 only redraws from selectedProfessions, which
                // the specialty screen has already updated.
                startActivityForResult(new Intent(getActivity(), ProfessionActivity.class), 4);
                break;
            default:
                break;
        }
    }

    /**
     * Camera answers (2, 5) leave the picture in the file whose Uri the listener kept; album answers
     * (3, 6) carry its Uri. 7 is the city, 4 the specialties.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or screen leaves every view unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                avatarUri = data.getData();
                // shown as a camera picture is
            case 2:
                Picasso.with(getActivity()).load(avatarUri).resize(imageSize, imageSize).centerCrop().into(avatarView);
                break;
            case 6:
                photoUri = data.getData();
                // shown as a camera picture is
            case 5:
                Picasso.with(getActivity()).load(photoUri).resize(imageSize, imageSize).centerCrop().into(photoView);
                break;
            case 7:
                // Shown as parent name, a space, then city name. Only the city code goes into the
                // tag for submission.
                RegionBean region = (RegionBean) data.getSerializableExtra("city");
                cityView.setText(region.getParentName() + " " + region.getCityName());
                cityView.setTag(region.getCityCode());
                break;
            case 4:
                showProfessions();
                break;
            default:
                break;
        }
    }

    /**
     * Submits the form for audit. Both photos must be picked here; the first missing item is
     * named in a message and nothing is sent.
     */
    public void onLoadMore() {
        // Each Uri is turned into a file path for the upload. A blank or null path counts as a
        // missing picture in the checks below.
        String avatarPath = avatarUri == null ? null : FileUtils.getPathFromUri(getActivity(), avatarUri);
        String photoPath = photoUri == null ? null : FileUtils.getPathFromUri(getActivity(), photoUri);
        String message = null;
        // Only the first failing check sets the message. For example, with the name and the city
        // both empty, only the name hint appears.
        if (StringUtils.isBlank(avatarPath)) {
            message = getString(R.string.auth_avatar_hint);
        } else if (StringUtils.isBlank(photoPath)) {
            message = getString(R.string.auth_photo_hint);
        } else if (StringUtils.isBlank(nameEdit.getText().toString())) {
            message = getString(R.string.auth_name_hint);
        } else if (StringUtils.isBlank(lawFirmEdit.getText().toString())) {
            message = getString(R.string.auth_law_firm_hint);
        } else if (StringUtils.isBlank(certificateEdit.getText().toString())) {
            message = getString(R.string.auth_certificate_hint);
        } else if (cityView.getTag() == null || StringUtils.isBlank(cityView.getTag().toString())) {
            message = getString(R.string.auth_city_hint);
        } else if (selectedProfessions.isEmpty()) {
            message = getString(R.string.auth_profession_hint);
        }
        if (message != null) {
            DialogHelper.showMessageDialog(getActivity(), message);
            return;
        }

        // Specialty ids are joined with commas: ids 3 and 8 give "3,8".
        StringBuilder ids = new StringBuilder();
        for (ProfessionItem item : selectedProfessions) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(item.getId());
        }
        // A TreeMap keeps the keys sorted: certificateNumber, lawFirm, realName, regionCode,
        // specialtyIds.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("realName", nameEdit.getText().toString());
        params.put("lawFirm", lawFirmEdit.getText().toString());
        params.put("certificateNumber", certificateEdit.getText().toString());
        params.put("regionCode", cityView.getTag().toString());
        params.put("specialtyIds", ids.toString());
        List<String> files = new ArrayList<String>();
        files.add(photoPath);
        files.add(avatarPath);
        // Kept in the base field; both upload callbacks call dismissLoading first.
        progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
        new UploadRequest(params, files, LawyerApplication.getServerUrl() + "/lawyer/auth/submit", this).execute();
    }

    /**
     * Progress is not shown; only the loading dialog runs until an answer or a failure arrives.
     */
    @Override
    public void onProgress(int index, int total, int rawTotalSize, int sentSize) {
    }

    /**
     * Upload answers arrive on the upload thread; the screen is changed on the main thread.
     */
    @Override
    public void onSuccess(Object task, final Message msg) {
        LawyerApplication.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading("");
                // The loading dialog is dismissed before the check, so it closes even if the
                // fragment has left its activity; then no answer is shown.
                if (getActivity() == null) {
                    return;
                }
                // arg1 carries the status and obj the message text. Status 200 gets a dialog whose
                // confirmation goes to AuditConfirmListener; any other status gets a plain message
                // dialog.
                if (msg.arg1 == 200) {
                    DialogHelper.showDialog(getActivity(), msg.obj.toString(), new AuditConfirmListener(AuthFragment2.this));
                } else {
                    DialogHelper.showMessageDialog(getActivity(), msg.obj.toString());
                }
            }
        });
    }

    @Override
    public void onFailure(Object task) {
        // Reached when no answer came back: a network-error toast, shown only while the fragment
        // is still attached.
        LawyerApplication.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading("");
                if (getActivity() != null) {
                    DialogHelper.showToast(getActivity(), getString(R.string.network_error));
                }
            }
        });
    }
}
