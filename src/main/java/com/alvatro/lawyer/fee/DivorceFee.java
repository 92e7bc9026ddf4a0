/*
 * Divorce fee is a flat 50 up to 200,000, then 0.5% of the excess, truncated. Example: 300,000
 * gives 50 + 500 = 550, and non-positive amounts give 0.
 */
package com.alvatro.lawyer.fee;

public class DivorceFee extends FeeSchedule{

    public DivorceFee() {
        category = "离婚诉讼";
    }

    @Override
    public int calculate(int amount) {
        int fee = 0;
        if (amount > 0 && amount <= 200000) {
            fee = 50;
            return fee;
        } else if (amount > 200000) {
            fee = (int) (50 + (amount - 200000) * 0.005d);
            return fee;
        }
        return fee;
    }
}
