/*
 * Enforcement fee from five tiers whose bases meet at each threshold, with the sum truncated to
 * int; non-positive amounts give 0.
 */
package com.alvatro.lawyer.fee;

public class EnforcementFee extends FeeSchedule{


    public EnforcementFee() {
        category = "执行费用";
    }

    @Override
    public int calculate(int amount) {
        double fee = 0;
        if (amount > 0 && amount < 10000) {
            fee = 50;
        } else if (amount >= 10000 && amount <= 500000) {
            fee = 50 + (amount - 10000) * 0.015d;
        } else if (amount >= 500000 && amount <= 5000000) {
            fee = 7400 + (amount - 500000) * 0.01d;
        } else if (amount >= 5000000 && amount <= 10000000) {
            fee = 52400 + (amount - 5000000) * 0.005d;
        } else if (amount > 10000000) {
            fee = 77400 + (amount - 10000000) * 0.001d;
        }

        return (int) fee;
    }
}
