/*
 * Holds one withdrawal record (identifiers, payout account, amount, status, remark and two
 * creation-date strings) and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same ten fields in the same order, and CREATOR is what
 * the platform calls to rebuild single instances or arrays. No setters are declared here, so in
 * this class the fields are filled only from a Parcel and read through the getters.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawLogItemBean implements Parcelable {

    String withdrawId;
    String batchNo;
    String payAccountNo;
    String payAccountName;
    String payAccountType;
    double withdrawAmount;
    String status;
    String remark;
    String createDate;
    String createDateView;

    /**
     * Reads in exactly the order writeToParcel writes: withdrawAmount is read with readDouble
     * between payAccountType and status, and shifting any read would misalign every field after
     * it.
     */
    protected WithdrawLogItemBean(Parcel in) {
        withdrawId = in.readString();
        batchNo = in.readString();
        payAccountNo = in.readString();
        payAccountName = in.readString();
        payAccountType = in.readString();
        withdrawAmount = in.readDouble();
        status = in.readString();
        remark = in.readString();
        createDate = in.readString();
        createDateView = in.readString();
    }

    /**
     * Platform hook for unparcelling; newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<WithdrawLogItemBean> CREATOR = new Creator<WithdrawLogItemBean>() {
        @Override
        public WithdrawLogItemBean createFromParcel(Parcel in) {
            return new WithdrawLogItemBean(in);
        }

        @Override
        public WithdrawLogItemBean[] newArray(int size) {
            return new WithdrawLogItemBean[size];
        }
    };

    public static Creator<WithdrawLogItemBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateView() {
        return createDateView;
    }

    public String getPayAccountName() {
        return payAccountName;
    }

    public String getPayAccountNo() {
        return payAccountNo;
    }

    public String getPayAccountType() {
        return payAccountType;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    /**
     * Mirror of the Parcel constructor; adding a field means adding it at the matching position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(withdrawId);
        dest.writeString(batchNo);
        dest.writeString(payAccountNo);
        dest.writeString(payAccountName);
        dest.writeString(payAccountType);
        dest.writeDouble(withdrawAmount);
        dest.writeString(status);
        dest.writeString(remark);
        dest.writeString(createDate);
        dest.writeString(createDateView);
    }
}
