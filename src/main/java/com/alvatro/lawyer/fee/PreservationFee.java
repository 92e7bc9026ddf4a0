/*
 * Preservation fee is 30 up to 1,000, 1% of the excess up to 100,000, and 0.5% beyond that, with a
 * cap of 5,000.
 */
package com.alvatro.lawyer.fee;

public class PreservationFee extends FeeSchedule{

    public PreservationFee() {
        category = "保全费用";
    }

    @Override
    public int calculate(int amount) {
        int fee = 0;
        if (amount > 0 && amount <= 1000) {
            fee = 30;
            return fee;
        } else if (amount > 1000 && amount <= 100000) {
            fee = (int) (30 + (amount - 1000) * 0.01d);
            return fee;
        } else if (amount > 100000 && amount <= 896000) {
            fee = (int) (1020 + (amount - 100000) * 0.005d);
            return fee;
        } else if (amount > 896000) {
            fee = 5000;
            return fee;
        }
        return fee;
    }
}
