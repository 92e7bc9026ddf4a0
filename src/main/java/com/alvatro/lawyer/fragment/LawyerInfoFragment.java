/*
 * Edits the signed-in lawyer's profile. onViewCreated injects the annotated views, and
 * onActivityCreated then fills them from the account held by AccountManager. Long texts are edited
 * in EditActivity under request codes 5, 6 and 7 and are written straight into accountBean on
 * return, while education is picked from a single-choice dialog. Saving validates the form, copies
 * every field into accountBean and sends an UpdateInfoRequest with this fragment as listener. When
 * onResponseSuccess reports success, the account is stored locally and the screen closes.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.CityChooseActivity;
import com.alvatro.lawyer.activity.EditActivity;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.common.LawyerConstants;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.request.UpdateInfoRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class LawyerInfoFragment extends BaseFragment implements View.OnClickListener {

    @ViewById(viewId = R.id.etAddress)
    EditText addressEdit;
    @ViewById(viewId = R.id.etTellPhone)
    EditText phoneEdit;
    @ViewById(viewId = R.id.switchPhone)
    Switch phoneSwitch;
    @ViewById(viewId = R.id.etWebsite)
    EditText websiteEdit;
    @ViewById(viewId = R.id.etQQ)
    EditText qqEdit;
    @ViewById(viewId = R.id.etWeiXin)
    EditText weixinEdit;
    @ViewById(viewId = R.id.etMail)
    EditText mailEdit;
    @ViewById(viewId = R.id.tvEducation)
    TextView educationLabel;
    /**
     * Shows the education name, while its tag holds the matching code from
     * LawyerConstants.educationCodes; saving requires both.
     */
    @ViewById(viewId = R.id.tvEducationXueLiInfo)
    TextView educationView;
    /**
     * The text of the three info views is also the source saveAccountInfo copies back, so
     * refreshExperienceViews must keep it in step with accountBean.
     */
    @ViewById(viewId = R.id.tvEducationInfo)
    TextView educationInfoView;
    @ViewById(viewId = R.id.tvWorkExperience)
    TextView workExperienceLabel;
    @ViewById(viewId = R.id.tvWorkExperienceInfo)
    TextView workExperienceView;
    @ViewById(viewId = R.id.etConcept)
    EditText conceptEdit;
    @ViewById(viewId = R.id.tvMainResults)
    TextView majorResultsView;
    @ViewById(viewId = R.id.tvMainResultsInfo)
    TextView majorResultsInfoView;
    @ViewById(viewId = R.id.etLawyerDec)
    EditText introEdit;


    /**
     * Account being edited; set in loadAccountInfo and changed in place by this fragment,
     * OfficePhoneSwitchListener and onActivityResult.
     */
    AccountBean accountBean;

    public void loadAccountInfo() {
        accountBean = AccountManager.getInstance().getAccount();

        String address = accountBean.getUser().getAddress();
        // Only the part after the last slash is shown: "Province/City/Street 5" becomes "Street
        // 5".
        if (!StringUtils.isBlank(address) && address.indexOf("/") > -1) {
            String items[] = address.split("/");
            address = items[items.length - 1];
        }
        if (!StringUtils.isBlank(address)) {
            addressEdit.setText(address);
            // Puts the cursor after the last character.
            addressEdit.setSelection(address.length());
        }

        // Falls back to the account's mobile number when no office phone is set; if the form is
        // then saved, that number is stored as the office phone.
        phoneEdit.setText(StringUtils.isBlank(accountBean.getUser().getOfficePhone()) ? accountBean.getMobilePhone() : accountBean.getUser().getOfficePhone());
        phoneSwitch.setChecked(accountBean.getUser().officePhoneIsOpen());
        // The listener is attached after setChecked, so filling in the switch does not itself send
        // an update.
        phoneSwitch.setOnCheckedChangeListener(new OfficePhoneSwitchListener(this));
        websiteEdit.setText(accountBean.getUser().getWebsite());
        qqEdit.setText(accountBean.getUser().getQq());
        weixinEdit.setText(accountBean.getUser().getWeixin());
        mailEdit.setText(accountBean.getUser().getEmail());

        educationView.setText(accountBean.getUser().getEducationName());
        educationView.setTag(accountBean.getUser().getEducationCode());
        conceptEdit.setText(accountBean.getUser().getPracticeConcept());
        introEdit.setText(accountBean.getUser().getLawyerIntro());
        refreshExperienceViews();
    }


    public void saveAccountInfo() {
        try {
            // Address, phone and mail are required; the first blank one of them, in that order,
            // gets focus.
            if (StringUtils.isBlank(addressEdit.getText().toString()) || StringUtils.isBlank(phoneEdit.getText().toString()) || StringUtils.isBlank(mailEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.required_null));
                if (StringUtils.isBlank(addressEdit.getText().toString())) {
                    addressEdit.requestFocus();
                } else if (StringUtils.isBlank(phoneEdit.getText().toString())) {
                    phoneEdit.requestFocus();
                } else if (StringUtils.isBlank(mailEdit.getText().toString())) {
                    mailEdit.requestFocus();
                }
                return;
            }
            // Both the name text and the code tag must be present; a name without a code is
            // rejected too.
            if (StringUtils.isBlank(educationView.getText().toString()) || educationView.getTag() == null) {
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.education_xueli_hint));
                return;
            }
            // The practice concept may be at most 40 characters: 40 passes, while 41 shows
            // concept_hint_2.
            if (conceptEdit.getText().toString().length() > 40) {
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.concept_hint_2));
                return;
            }
            accountBean.getUser().setEducationCode(educationView.getTag().toString());
            String address = addressEdit.getText().toString();
            // Slashes become spaces so that loadAccountInfo, which keeps only the text after the
            // last slash, shows the whole address next time: "Room 3/4" is saved as "Room 3 4".
            address = address.replace("/", " ");
            accountBean.getUser().setAddress(address);
            accountBean.getUser().setOfficePhone(phoneEdit.getText().toString());
            accountBean.getUser().setWebsite(websiteEdit.getText().toString());
            accountBean.getUser().setQq(qqEdit.getText().toString());
            accountBean.getUser().setWeixin(weixinEdit.getText().toString());
            accountBean.getUser().setEmail(mailEdit.getText().toString());
            // These three values come from the info views, which refreshExperienceViews empties
            // when the stored text is blank.
            accountBean.getUser().setEducationExperience(educationInfoView.getText().toString());
            accountBean.getUser().setWorkExperience(workExperienceView.getText().toString());
            accountBean.getUser().setMajorAchievement(majorResultsInfoView.getText().toString());
            accountBean.getUser().setLawyerIntro(introEdit.getText().toString());
            accountBean.getUser().setPracticeConcept(conceptEdit.getText().toString());

            // accountBean is already changed at this point, but it is persisted locally only in
            // onResponseSuccess, and only when the server reports success.
            progressDialog = DialogHelper.showProgressDialog(getActivity(), getString(R.string.loading));
            UpdateInfoRequest.create(accountBean, this).enqueue();
        } catch (Exception e) {
            // Any exception during validation or sending is only printed, and the form stays open.
            e.printStackTrace();
        }
    }


    public void refreshExperienceViews() {
        // Each of the three sections follows one rule: blank text hides the info view, puts the
        // optional hint on its label and clears the text; otherwise the hint is removed and the
        // text is shown.
        if (StringUtils.isBlank(accountBean.getUser().getEducationExperience())) {
            educationInfoView.setVisibility(View.GONE);
            educationLabel.setHint(R.string.optional);
            educationInfoView.setText("");
        } else {
            educationLabel.setHint("");
            educationInfoView.setVisibility(View.VISIBLE);
            educationInfoView.setText(accountBean.getUser().getEducationExperience());
        }

        if (StringUtils.isBlank(accountBean.getUser().getWorkExperience())) {
            workExperienceView.setVisibility(View.GONE);
            workExperienceLabel.setHint(R.string.optional);
            workExperienceView.setText("");
        } else {
            workExperienceLabel.setHint("");
            workExperienceView.setVisibility(View.VISIBLE);
            workExperienceView.setText(accountBean.getUser().getWorkExperience());
        }

        if (StringUtils.isBlank(accountBean.getUser().getMajorAchievement())) {
            majorResultsInfoView.setVisibility(View.GONE);
            majorResultsView.setHint(R.string.optional);
            majorResultsInfoView.setText("");
        } else {
            majorResultsView.setHint("");
            majorResultsInfoView.setVisibility(View.VISIBLE);
            majorResultsInfoView.setText(accountBean.getUser().getMajorAchievement());
        }
    }

    @Override
    protected void onRetry() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the previous text is kept. Codes 5, 6 and 7 match the
        // EditActivity launches in onClick, which return the edited text under "context".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    accountBean.getUser().setEducationExperience(data.getStringExtra("context"));
                    refreshExperienceViews();
                    break;
                case 6:
                    accountBean.getUser().setWorkExperience(data.getStringExtra("context"));
                    refreshExperienceViews();
                    break;
                case 7:
                    accountBean.getUser().setMajorAchievement(data.getStringExtra("context"));
                    refreshExperienceViews();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        this.contentView = inflater.inflate(R.layout.fragment_lawyer_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any annotated field is used; onActivityCreated relies on it through
        // loadAccountInfo.
        ViewInjector.inject(this, view);
        contentView.findViewById(R.id.llEducation).setOnClickListener(this);
        contentView.findViewById(R.id.llWorkExperience).setOnClickListener(this);
        contentView.findViewById(R.id.llMainResults).setOnClickListener(this);
        contentView.findViewById(R.id.llEducationXueLi).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // headView is the base class's title bar; its click callback routes the back and save
        // buttons.
        headView.setTitle(getString(R.string.perfect_data));
        headView.setRightText(getString(R.string.save));
        headView.setOnClickListener(new InfoTitleBarListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the injected views exist when they are filled.
        loadAccountInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCity:
                Intent intent = new Intent(getActivity(), CityChooseActivity.class);
                startActivityForResult(intent, 9);
                break;
            case R.id.llEducation:
                // Each long-text editor gets a title and the current text under "context", and
                // returns the edited text under the same key.
                Intent intent2 = new Intent(getActivity(), EditActivity.class);
                Bundle data2 = new Bundle();
                data2.putString("title", getString(R.string.education));
                data2.putString("context", educationInfoView.getText().toString());
                intent2.putExtras(data2);
                startActivityForResult(intent2, 5);
                break;
            case R.id.llWorkExperience:
                Intent intent3 = new Intent(getActivity(), EditActivity.class);
                Bundle data3 = new Bundle();
                data3.putString("title", getString(R.string.workExperience));
                data3.putString("context", workExperienceView.getText().toString());
                intent3.putExtras(data3);
                startActivityForResult(intent3, 6);
                break;
            case R.id.llMainResults:
                Intent intent4 = new Intent(getActivity(), EditActivity.class);
                Bundle data4 = new Bundle();
                data4.putString("title", getString(R.string.mainResults));
                data4.putString("context", majorResultsInfoView.getText().toString());
                intent4.putExtras(data4);
                startActivityForResult(intent4, 7);
                break;
            case R.id.llEducationXueLi:
                // Preselects the row whose code matches the tag, ignoring case; with no tag or no
                // match, row 0 is checked. Example: a tag equal to educationCodes[2] checks row 2.
                int position = 0;
                if (educationView.getTag() != null) {
                    for (int i = 0; i < LawyerConstants.educationCodes.length; i++) {
                        if (LawyerConstants.educationCodes[i].equalsIgnoreCase(educationView.getTag().toString())) {
                            position = i;
                            break;
                        }
                    }
                }

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.education_xueli);
                builder.setCancelable(true);
                builder.setSingleChoiceItems(LawyerConstants.educationNames, position, new EducationChoiceListener(this)).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache)
    {
        super.onResponseSuccess(data, request, fromCache);
        // The response may arrive after the fragment has left its activity; in that case nothing
        // is shown.
        if (getActivity() == null) {
            return;
        }
        if (request instanceof UpdateInfoRequest) {
            UpdateInfoRequest updateInfoRequest = (UpdateInfoRequest) request;
            // On success it shows the server message, saves the edited account and closes; on
            // failure it shows the message in a dialog and keeps the edits on screen for another
            // try.
            if (updateInfoRequest.isSuccess()) {
                DialogHelper.showToast(getActivity(), updateInfoRequest.getMessage());
                AccountManager.getInstance().saveAccount(accountBean);
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), updateInfoRequest.getMessage());
            }
        }
    }
}
