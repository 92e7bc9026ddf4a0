/*
 * Holds one wallet trade and passes it between Android components as a Parcelable, writing and
 * reading its four fields in one fixed order.
 */
package com.alvatro.lawyer.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallet trade: date text, amount (negative = out), remark and the trade type's icon URL.
 */
public class TradeDetailItemBean implements Parcelable {
	String	tradeDateView;
	double	tradeAmount;
	String	remark;
	String	tradeTypeLogo;

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	protected TradeDetailItemBean(Parcel in) {
		tradeDateView = in.readString();
		tradeAmount = in.readDouble();
		remark = in.readString();
		tradeTypeLogo = in.readString();
	}

	/**
	 * Android finds CREATOR by name when it unparcels, so it must stay public static final with
	 * this name.
	 */
	public static final Creator<TradeDetailItemBean> CREATOR = new Creator<TradeDetailItemBean>() {
		@Override
		public TradeDetailItemBean createFromParcel(Parcel in) {
			return new TradeDetailItemBean(in);
		}

		@Override
		public TradeDetailItemBean[] newArray(int size) {
			return new TradeDetailItemBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tradeDateView);
		// The double sits second in both this method and the Parcel constructor. Reordering only
		// one side makes later reads return the wrong fields.
		dest.writeDouble(tradeAmount);
		dest.writeString(remark);
		dest.writeString(tradeTypeLogo);
	}

	public String getRemark() {
		return remark;
	}

	public double getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeDateView() {
		return tradeDateView;
	}

	public String getTradeTypeLogo() {
		return tradeTypeLogo;
	}
}
