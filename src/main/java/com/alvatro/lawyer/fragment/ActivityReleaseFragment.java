/*
 * Lets the user create a new activity or edit an existing one through a form, and turns that form
 * into request parameters. onViewCreated binds the views and loadData reads the passed activity.
 * onActivityCreated then sizes the banner, requests the activity type list and, when editing,
 * prefills the form through fillForm. The photo and city pickers report back through
 * onActivityResult, the date pickers are handed their target text views, and the chosen type and
 * region codes are kept in view tags. buildSubmitParams checks the fields in a fixed order and
 * returns a sorted map, or null after showing the first problem.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.CityChooseActivity;
import com.alvatro.lawyer.activity.ClipPictureActivity;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.ActivityInfoBean;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.bean.RegionBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.request.DictionaryCategory;
import com.alvatro.lawyer.request.ProfessionListRequest;
import com.alvatro.lawyer.util.DateTimePickerDialog;
import com.alvatro.lawyer.util.DateUtils;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.ImageUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

public class ActivityReleaseFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Banner size in pixels, set in onActivityCreated. The height is 0.5625 of the width, a 16:9
     * shape, and both values are reused for the crop output and the Picasso resize.
     */
    int imageWidth;
    int imageHeight;
    /**
     * Shows child 0 while no image is chosen and child 1 once encodedImage holds one; see
     * refreshImageSwitcher.
     */
    ViewSwitcher imageSwitcher;
    ImageView bannerView;
    /**
     * Added as the last grid entry when fewer than three images are listed after request 1 in
     * onActivityResult.
     */
    ImageBean placeholderImage = new ImageBean();
    ArrayList<ImageBean> imageList = new ArrayList<>();
    ImageGridAdapter imageAdapter;
    /**
     * Filled by onResponseSuccess from the type request; chooseActivityType reads it to build the
     * chooser.
     */
    List<ProfessionItem> activityTypes = new ArrayList<ProfessionItem>();
    /**
     * Set when the user asks for the chooser before the types have loaded, so that the next type
     * response opens it.
     */
    boolean pendingTypeSelection;
    TextView activityTypeView;
    EditText activityNameEdit;
    TextView signUpEndView;
    TextView startTimeView;
    TextView endTimeView;
    TextView cityView;
    EditText addressEdit;
    EditText limitPeopleEdit;
    Switch moneySwitch;
    EditText chargesEdit;
    Switch auditSwitch;
    Switch attachmentSwitch;
    EditText attachmentNameEdit;
    EditText contactPhoneEdit;
    EditText sponsorEdit;
    EditText contentEdit;
    /**
     * The existing activity, taken from the fragment arguments under "data". Null means a new
     * activity is being created.
     */
    ActivityInfoBean activityInfo;
    Switch signUpPeopleSwitch;
    Switch signUpSwitch;

    /**
     * Image source that cropPicture falls back to when the result Intent is null.
     */
    Uri cropUri;
    /**
     * Image value sent as activityImage. It is either the stored value from activityInfo or a
     * Base64 JPEG made after cropping; blank means no image has been chosen yet.
     */
    String encodedImage;

    /**
     * Checks the fields in a fixed order and stops at the first failure. It shows a message
     * dialog, focuses the field for text inputs, and returns null. The sign-up deadline passes
     * when it is earlier than the start time or the same text, but the end time must be strictly
     * after the start. Any exception thrown while checking or building is caught and also gives
     * null.
     */
    public TreeMap<String, String> buildSubmitParams() {
        TreeMap<String, String> params = null;
        try {
            //图片
            if (StringUtils.isBlank(encodedImage)) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u4e0a\u4f20\u4e00\u5f20\u6d3b\u52a8\u5ba3\u4f20\u7167\u7247");
            } else if (StringUtils.isBlank(activityTypeView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u9009\u6d3b\u52a8\u7c7b\u578b");
            } else if (StringUtils.isBlank(activityNameEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u586b\u5199\u6d3b\u52a8\u540d\u79f0");
                activityNameEdit.requestFocus();
            } else if (StringUtils.isBlank(signUpEndView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u9009\u62e9\u62a5\u540d\u622a\u6b62\u65f6\u95f4");
            } else if (StringUtils.isBlank(startTimeView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u9009\u62e9\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4");
            } else if (!DateUtils.isBefore(signUpEndView.getText().toString(), startTimeView.getText().toString())
                    && !signUpEndView.getText().toString().equalsIgnoreCase(startTimeView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(),
                        "\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u62a5\u540d\u622a\u6b62\u65f6\u95f4");
            } else if (StringUtils.isBlank(endTimeView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u9009\u62e9\u6d3b\u52a8\u7ed3\u675f\u65f6\u95f4");
            } else if (!DateUtils.isBefore(startTimeView.getText().toString(), endTimeView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(),
                        "\u6d3b\u52a8\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4");
            } else if (StringUtils.isBlank(cityView.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u9009\u62e9\u6d3b\u52a8\u57ce\u5e02");
            } else if (StringUtils.isBlank(addressEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u586b\u5199\u6d3b\u52a8\u5730\u5740");
                addressEdit.requestFocus();
            } else if (activityInfo != null && !StringUtils.isBlank(limitPeopleEdit.getText().toString()) && activityInfo.getWasSignUpPeople() > Integer.parseInt(limitPeopleEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(),
                        "\u6d3b\u52a8\u9650\u5b9a\u4eba\u6570\u5fc5\u987b\u4e0d\u5c0f\u4e8e\u5df2\u7ecf\u62a5\u540d\u4eba\u6570");
            } else if (moneySwitch.isChecked() && StringUtils.isBlank(chargesEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u8f93\u5165\u8d39\u7528\u91d1\u989d");
                chargesEdit.requestFocus();
            } else if (attachmentSwitch.isChecked() && StringUtils.isBlank(attachmentNameEdit.getText().toString())) {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u586b\u5199\u9644\u4ef6\u7684\u5177\u4f53\u540d\u5b57");
                attachmentNameEdit.requestFocus();
            } else if (!StringUtils.isBlank(contactPhoneEdit.getText().toString()) && StringUtils.isMobileNumber(contactPhoneEdit.getText().toString())) {

                // TreeMap keeps the keys sorted no matter in which order the put calls below run.
                params = new TreeMap<>();
                params.put("activityImage", encodedImage);
                // A blank limit is sent as 0, and fillForm turns a limit of 0 or less back into a
                // blank field.
                params.put("limitedPeople", StringUtils.isBlank(limitPeopleEdit.getText().toString()) ? "0" : limitPeopleEdit.getText().toString());
                // isFree is the inverse of the money switch. A checked switch sends "false" with
                // the entered charges; an unchecked one sends "true" with charges "0".
                params.put("isFree", "" + !moneySwitch.isChecked());

                if (moneySwitch.isChecked()) {
                    params.put("charges", chargesEdit.getText().toString());
                } else {
                    params.put("charges", "0");
                }
                params.put("isRequireAuditing", "" + auditSwitch.isChecked());
                params.put("isRequireAttachment", "" + attachmentSwitch.isChecked());

                if (attachmentSwitch.isChecked()) {
                    params.put("attachmentName", attachmentNameEdit.getText().toString());
                } else {
                    params.put("attachmentName", "");
                }

                params.put("contactPhone", contactPhoneEdit.getText().toString());
                params.put("content", contentEdit.getText().toString());
                // Sends an empty id for a new activity and the existing id when editing.
                params.put("activityId", activityInfo != null ? activityInfo.getActivityId() : "");
                // The type code and region code come from view tags, not from the visible text.
                // The tags are set by fillForm, by the type chooser listener or by the city
                // result.
                params.put("activityTypeCode", activityTypeView.getTag().toString());
                params.put("activityName", activityNameEdit.getText().toString());
                params.put("signUpEndTime", signUpEndView.getText().toString());
                params.put("startTime", startTimeView.getText().toString());
                params.put("endTime", endTimeView.getText().toString());
                params.put("regionCode", cityView.getTag().toString());
                params.put("activitySite", addressEdit.getText().toString());

                params.put("sponsor", sponsorEdit.getText().toString());

                params.put("signUpPeopleIsOpen", String.valueOf(signUpPeopleSwitch.isChecked()));
                params.put("signUpIsOpen", String.valueOf(signUpSwitch.isChecked()));

            } else {
                DialogHelper.showMessageDialog(getActivity(), "\u8bf7\u6b63\u786e\u586b\u5199\u624b\u673a\u53f7");
                contactPhoneEdit.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Sends the picked image to ClipPictureActivity with a 1:0.5625 aspect and an output equal to
     * the banner size; its result comes back as request 5. A null Intent falls back to cropUri,
     * and a null uri starts nothing.
     */
    private void cropPicture(Intent data) {
        try {
            Uri uri;
            if (data == null) {
                uri = cropUri;
            } else {
                uri = data.getData();
            }

            if (uri != null) {
                Intent intent = new Intent(getActivity(), ClipPictureActivity.class);
                intent.setDataAndType(uri, "image/*");
                // 这些参数根据控件的大小，比例来
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 0.5625);

                // outputX,outputY 是剪裁图片的宽高
                intent.putExtra("outputX", imageWidth);
                intent.putExtra("outputY", imageHeight);

                startActivityForResult(intent, 5);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills the form from activityInfo, which must be non-null. It runs from onActivityCreated,
     * after onViewCreated has bound every view. Server times in yyyyMMddHHmmss are shown as
     * yyyy-MM-dd HH:mm, the format the end-date picker parses and buildSubmitParams sends back.
     */
    public void fillForm() {
        encodedImage = activityInfo.getActivityImage();
        if (!StringUtils.isBlank(encodedImage)) {

            // Picasso loads the stored value as an image source, resized and center-cropped to the
            // banner size.
            Picasso.with(getActivity())
                    .load(encodedImage)
                    .resize(imageWidth, imageHeight)
                    .centerCrop()
                    .into(bannerView);
        }
        refreshImageSwitcher();

        activityTypeView.setText(activityInfo.getActivityTypeName());
        activityTypeView.setTag(activityInfo.getActivityTypeCode());

        activityNameEdit.setText(activityInfo.getActivityName());
        activityNameEdit.setSelection(activityNameEdit.getText().toString().length());

        signUpEndView.setText(DateUtils.reformat(activityInfo.
                getSignUpEndTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));

        startTimeView.setText(DateUtils.reformat(activityInfo.getStartTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));

        endTimeView.setText(DateUtils.reformat(activityInfo.getEndTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        cityView.setText(activityInfo.getCityName());
        cityView.setTag(activityInfo.getRegionCode());

        addressEdit.setText(activityInfo.getActivitySite());

        if (activityInfo.getLimitedPeople() > 0) {
            limitPeopleEdit.setText(String.valueOf(activityInfo.getLimitedPeople()));
        } else {
            limitPeopleEdit.setText("");
        }

        // A checked switch means paid, matching the isFree inversion in buildSubmitParams.
        moneySwitch.setChecked(!activityInfo.isFree());
        chargesEdit.setText(String.valueOf(activityInfo.getCharges()));

        signUpSwitch.setChecked(activityInfo.isSignUpIsOpen());

        // The audit and attachment flags arrive as strings and count as on only when equal to "1".
        auditSwitch.setChecked(activityInfo.getIsRequireAuditing().equalsIgnoreCase("1"));
        attachmentSwitch.setChecked(activityInfo.getIsRequireAttachment().equalsIgnoreCase("1"));
        attachmentNameEdit.setText(activityInfo.getAttachmentName());

        contactPhoneEdit.setText(activityInfo.getContactPhone());

        sponsorEdit.setText(activityInfo.getSponsor());

        contentEdit.setText(activityInfo.getContent());

        signUpPeopleSwitch.setChecked(activityInfo.isSignUpPeopleIsOpen());

        // Once anyone has signed up, the paid, audit and attachment switches are disabled so those
        // terms stay as they were.
        if (activityInfo.getWasSignUpPeople() > 0) {
            auditSwitch.setEnabled(false);
            attachmentSwitch.setEnabled(false);
            moneySwitch.setEnabled(false);
        }

        // State 3 disables the three date rows; for this state loadData also leaves the header
        // right text unset.
        if (activityInfo.getState() == 3) {
            contentView.findViewById(R.id.rlActivityRegDate).setEnabled(false);
            contentView.findViewById(R.id.rlActivityStartDate).setEnabled(false);
            contentView.findViewById(R.id.rlActivityEndDate).setEnabled(false);
        }
    }

    /**
     * Keeps the image area in step with encodedImage: the placeholder child when it is blank, the
     * banner child otherwise.
     */
    public void refreshImageSwitcher() {
        if (StringUtils.isBlank(encodedImage)) {
            imageSwitcher.setDisplayedChild(0);
        } else {
            imageSwitcher.setDisplayedChild(1);
        }
    }


    @Override
    protected void onRetry() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageList.clear();
                    ArrayList<String> path = data.getStringArrayListExtra("data");
                    if (path == null) {
                        imageList.add(placeholderImage);
                    } else {
                        for (int i = 0; i < path.size(); i++) {
                            ((ArrayList) imageList).add(path.get(i));
                        }
                        // Keeps a placeholder entry at the end while fewer than three images are
                        // listed.
                        if (imageList.size() < 3) {
                            imageList.add(placeholderImage);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                    refreshImageSwitcher();

                    break;

                case 2:
                    cropPicture(data);
                    break;

                case 3:
                    // The city text shows the parent name and the city name separated by a space.
                    // The tag keeps the city code, which is later sent as regionCode.
                    RegionBean regionBean = (RegionBean) data.getSerializableExtra("city");
                    cityView.setText(regionBean.getParentName() + " " + regionBean.getCityName());
                    cityView.setTag(regionBean.getCityCode());
                    break;

                case 4:
                    cropPicture(data);
                    break;

                case 5:
                    // The cropped bitmap is read from a static field of ClipPictureActivity, not
                    // from the Intent. It is shown directly, then compressed to JPEG and Base64
                    // encoded into encodedImage for submission.
                    if (ClipPictureActivity.croppedBitmap != null) {
                        imageSwitcher.setDisplayedChild(1);
                        Bitmap clipBitmap = ClipPictureActivity.croppedBitmap;
                        bannerView.setImageBitmap(clipBitmap);
                        encodedImage = Base64.encodeToString(ImageUtils.compressToJpeg(clipBitmap), Base64.DEFAULT);
                    }
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        // Inflated without a parent and kept in contentView, which fillForm searches for the date
        // rows.
        contentView = inflater.inflate(R.layout.fragment_activity_release_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.headImgSeparate).setVisibility(View.GONE);

        imageSwitcher = (ViewSwitcher) view.findViewById(R.id.vsImage);
        imageSwitcher.setOnClickListener(this);
        view.findViewById(R.id.tvImageAdd).setOnClickListener(this);
        view.findViewById(R.id.rlActivityType).setOnClickListener(this);
        activityTypeView = (TextView) view.findViewById(R.id.tvActivityType);
        activityNameEdit = (EditText) view.findViewById(R.id.etActivityName);
        view.findViewById(R.id.rlActivityRegDate).setOnClickListener(this);
        signUpEndView = (TextView) view.findViewById(R.id.tvActivityRegDate);
        view.findViewById(R.id.rlActivityStartDate).setOnClickListener(this);
        startTimeView = (TextView) view.findViewById(R.id.tvActivityStartDate);
        view.findViewById(R.id.rlActivityEndDate).setOnClickListener(this);
        endTimeView = (TextView) view.findViewById(R.id.tvActivityEndDate);
        view.findViewById(R.id.llCity).setOnClickListener(this);
        cityView = (TextView) view.findViewById(R.id.tvCity);
        addressEdit = (EditText) view.findViewById(R.id.etActivityAddress);
        limitPeopleEdit = (EditText) view.findViewById(R.id.etActivityRen);
        moneySwitch = (Switch) view.findViewById(R.id.switchMoney);
        final View moneyView = view.findViewById(R.id.llMoneyView);
        moneyView.setVisibility(View.GONE);
        chargesEdit = (EditText) view.findViewById(R.id.etActivityMoney);
        moneySwitch.setOnCheckedChangeListener(new VisibilityCheckListener(this, moneyView));
        auditSwitch = (Switch) view.findViewById(R.id.switchAudit);
        attachmentSwitch = (Switch) view.findViewById(R.id.switchEnclosure);
        final View enclosureView = view.findViewById(R.id.rlActivityEnclosure);
        enclosureView.setVisibility(View.GONE);
        attachmentNameEdit = (EditText) view.findViewById(R.id.etActivityEnclosure);
        attachmentSwitch.setOnCheckedChangeListener(new ViewVisibilityListener(this, enclosureView));
        contactPhoneEdit = (EditText) view.findViewById(R.id.etContactPhone);
        sponsorEdit = (EditText) view.findViewById(R.id.etSponsor);
        contentEdit = (EditText) view.findViewById(R.id.etContent);
        bannerView = (ImageView) view.findViewById(R.id.imgBanner);
        TextView activityFreeDec = (TextView) view.findViewById(R.id.tvActivityFreeDec);
        // The fee description text comes from the application config.
        activityFreeDec.setText(LawyerApplication.getInstance().getConfig().getActivityFeeDesc());
        signUpPeopleSwitch = (Switch) view.findViewById(R.id.switchSignUpPeople);
        signUpSwitch = (Switch) view.findViewById(R.id.switchSign);
        signUpSwitch.setOnCheckedChangeListener(new PlanVisibilityListener(this));
    }

    @Override
    protected void loadData() {
        activityInfo = (ActivityInfoBean) getArguments().getSerializable("data");
        setTitle("");

        if (activityInfo == null) {
            headView.setRightText(getString(R.string.release));
        } else {
            if (activityInfo.getState() != 3) {
                headView.setRightText(getString(R.string.save));
            }
        }

        headView.setOnClickListener(new SubmitPosterListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 10.0);
        imageHeight = (int) (imageWidth * 0.5625);
        imageAdapter = new ImageGridAdapter(getActivity(), imageList, imageWidth, imageHeight);
        // Prefetches the type list while pendingTypeSelection is false, so this response only
        // fills activityTypes.
        ProfessionListRequest.create(DictionaryCategory.ACTIVITY, this).enqueue();

        if (activityInfo != null) {
            fillForm();
        }
    }

    public static String TAG = "ActivityReleaseFragment";

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.vsImage:
            case R.id.tvImageAdd:
                DialogHelper.showPhotoPickerDialog(getActivity(), new ImagePickerListener(this));
                break;
            case R.id.rlActivityType:
                chooseActivityType();
                break;
            case R.id.rlActivityRegDate:
                new DateTimePickerDialog(getActivity(),
                        signUpEndView.getText().toString(),
                        getString(R.string.activity_reg_date))
                        .showDialog(signUpEndView);
                break;
            case R.id.rlActivityStartDate:
                String activityEndDate;
                // With no start time yet, the picker starts from the sign-up deadline instead.
                if (StringUtils.isBlank(startTimeView.getText().toString())) {
                    activityEndDate = signUpEndView.getText().toString();
                } else {
                    activityEndDate = startTimeView.getText().toString();
                }
                new DateTimePickerDialog(getActivity(),
                        activityEndDate,
                        getString(R.string.activity_start_date))
                        .showDialog(startTimeView);
                break;
            case R.id.rlActivityEndDate:
                String activityDate;
                if (StringUtils.isBlank(endTimeView.getText().toString())) {
                    // default end time: one hour after the start time
                    String dateStr = startTimeView.getText().toString();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parse(dateStr, "yyyy-MM-dd HH:mm"));
                    // Adding to HOUR_OF_DAY rolls over into the next day when needed, so 23:30
                    // becomes 00:30 of the following date.
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    // MONTH is zero-based, hence the +1. No field is zero-padded, so a start of
                    // 09:05 gives a starting value ending in 10:5.
                    activityDate = calendar.get(Calendar.YEAR) + "-"
                            + (calendar.get(Calendar.MONTH) + 1) + "-"
                            + calendar.get(Calendar.DATE) + " "
                            + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                            + calendar.get(Calendar.MINUTE);

                } else {
                    activityDate = endTimeView.getText().toString();
                }
                new DateTimePickerDialog(getActivity(),
                        activityDate,
                        getString(R.string.activity_end_date))
                        .showDialog(endTimeView);
                break;
            case R.id.llCity:
                intent = new Intent(getActivity(), CityChooseActivity.class);
                startActivityForResult(intent, 3);
                break;

        }
    }


    /**
     * Shows a non-cancelable list of type names in activityTypes order, so a list index maps back
     * to the same ProfessionItem. The listener that receives the choice is given this fragment.
     */
    public void chooseActivityType() {
        if (activityTypes != null && activityTypes.size() > 0) {
            pendingTypeSelection = false;
            String[] types = new String[activityTypes.size()];
            for (int i = 0; i < activityTypes.size(); i++) {
                types[i] = activityTypes.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.activity_type);
            builder.setCancelable(false);
            builder.setItems(types, new ContactChooserListener(this)).show();
        } else {
            // types not loaded yet: load them and show the chooser when they arrive
            pendingTypeSelection = true;
            showLoading();
            ProfessionListRequest.create(DictionaryCategory.ACTIVITY, this).enqueue();
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object fromRequest, boolean readCache) {
        super.onResponseSuccess(data, fromRequest, readCache);
        if (fromRequest instanceof ProfessionListRequest && data != null) {
            // This replaces the cached type list on every successful type response, including the
            // one started in onActivityCreated().
            activityTypes = (ArrayList<ProfessionItem>) data;
            if (pendingTypeSelection) {
                chooseActivityType();
            }
        }
    }


}
