/*
 * Damages fee is a flat 100 up to 50,000, then 1% of the excess (600 at 100,000), then 0.5%.
 * Example: 80,000 gives 100 + 300 = 400, and non-positive amounts give 0.
 */
package com.alvatro.lawyer.fee;

public class DamagesFee extends FeeSchedule {

    public DamagesFee() {
        category = "损害赔偿";
    }

    @Override
    public int calculate(int amount) {
        int fee = 0;
        if (amount > 0 && amount <= 50000) {
            fee = 100;
        } else if (amount > 50000 && amount <= 100000) {
            fee = (int) (100 + (amount - 50000) * 0.01d);
        } else if (amount > 100000) {
            fee = (int) (600 + (amount - 100000) * 0.005d);
        }
        return fee;
    }
}
