/*
 * Base type of the fee schedules: each subclass replaces category in its constructor and
 * implements calculate, which maps a whole amount to a whole fee. calculateTiered is a separate
 * eight-tier schedule inherited by every subclass.
 */
package com.alvatro.lawyer.fee;

public abstract class FeeSchedule {

    public abstract int calculate(int amount);

    /**
     * Default label, kept by any subclass whose constructor does not replace it.
     */
    protected String category = "财产诉公";

    public String getCategory() {
        return category;
    }

    public int calculateTiered(int amount) {
        double fee = 0;
        if (amount > 0 && amount <= 50000) {
            fee = 5000d;
        } else if (amount > 50000 && amount <= 100000) {
            fee = 5000d + (amount - 50000) * 0.08d;
        } else if (amount > 100000 && amount <= 500000) {
            // Each base equals the previous tier's value at its threshold, e.g. 100,000 gives
            // 5,000 + 4,000 = 9,000; fractions are truncated by the cast.
            fee = 9000d + (amount - 100000) * 0.05d;
        } else if (amount > 500000 && amount <= 1000000) {
            fee = 29000d + (amount - 500000) * 0.04d;
        } else if (amount > 1000000 && amount <= 5000000) {
            fee = 49000d + (amount - 1000000) * 0.03d;
        } else if (amount > 5000000 && amount <= 10000000) {
            fee = 169000d + (amount - 5000000) * 0.02d;
        } else if (amount > 10000000 && amount <= 50000000) {
            fee = 269000d + (amount - 10000000) * 0.01d;
        } else if (amount > 50000000) {
            fee = 669000d + (amount - 50000000) * 0.005d;
        }
        return (int) fee;

    }
}
