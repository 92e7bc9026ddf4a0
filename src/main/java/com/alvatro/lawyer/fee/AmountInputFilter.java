/*
 * Keeps an amount field to a non-negative number no larger than maxAmount, with at most
 * decimalDigits decimals. filter drops an edit by returning the replaced part of dest unchanged,
 * and accepts it by returning that part followed by source. Null lets deletions through as typed.
 */
package com.alvatro.lawyer.fee;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter {
    private int maxAmount = 10000;//最大值
    public int decimalDigits = 2;//小数点后的位数
    Pattern pattern = Pattern.compile("[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String dValue = dest.toString();
        System.out.println(dValue);

        if (!"".equals(source.toString())) {
            Matcher matcher = pattern.matcher(source);
            // Once dest holds a dot, source must be digits only; before that, digits or a lone dot
            // are allowed.
            if (dValue.contains(".") ? !matcher.matches(): !(matcher.matches() || source.equals("."))) { //判断是否是数字或.
                return dest.subSequence(dstart, dend);
            }
            if (!source.toString().equals("")) {
                // The check assumes source is typed at the end, and the leading 0 lets a lone dot
                // parse. Example: 9999 plus 9 gives 99999, over 10000, and is rejected.
                double mDValue = Double.parseDouble("0" + dValue + source.toString());
                if (mDValue > maxAmount) {
                    return dest.subSequence(dstart, dend);
                } else { //金额相当，而且不能在.后输入小数（如，10000.）
                    if (mDValue == maxAmount && source.toString().equals(".")) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
            if (dValue.contains(".")) { //找到小数点的位置
                int index = dValue.indexOf(".");
                // Example: editing at the end of 12.34 gives index 2, dend 5 and mod 3, which is
                // over 2, so the edit is rejected.
                int mod = dend - index; //光标与小数点的距离
                if (mod > decimalDigits) {
                    return dest.subSequence(dstart, dend);
                }
            }

            return dest.subSequence(dstart, dend) + source.toString();
        }

        return null;
    }


}
