/*
 * Summary procedure fee is one third of the fee from PropertyLitigationFee.calculate, with the
 * same bases, thresholds and rates, truncated to int; non-positive amounts give 0.
 */
package com.alvatro.lawyer.fee;

public class SummaryProcedureFee extends FeeSchedule {

    public SummaryProcedureFee() {
        category = "督促程序";
    }

    @Override
    public int calculate(int amount) {
        double fee = 0;
        if (amount > 0 && amount <= 10000) {
            // 16 is the truncated third of the 50 base fee (16.67).
            fee = 16;
        } else if (amount > 10000 && amount <= 100000) {
            // Division comes before the cast, so only the final third is truncated.
            fee = (50 + (amount - 10000) * 0.025d) / 3;
        } else if (amount > 100000 && amount <= 200000) {
            fee = (2300 + (amount - 100000) * 0.02d) / 3;
        } else if (amount > 200000 && amount <= 500000) {
            // Example: 300,000 gives 5,800 / 3 = 1,933.33, truncated to 1,933.
            fee = (4300 + (amount - 200000) * 0.015d) / 3;
        } else if (amount > 500000 && amount <= 1000000) {
            fee = (8800 + (amount - 500000) * 0.01d) / 3;
        } else if (amount > 1000000 && amount <= 2000000) {
            fee = (13800 + (amount - 1000000) * 0.009d) / 3;
        } else if (amount > 2000000 && amount <= 5000000) {
            fee = (22800 + (amount - 2000000) * 0.008d) / 3;
        } else if (amount > 5000000 && amount <= 10000000) {
            fee = (46800 + (amount - 5000000) * 0.007d) / 3;
        } else if (amount > 10000000 && amount <= 20000000) {
            fee = (81800 + (amount - 10000000) * 0.006d) / 3;
        } else if (amount > 20000000) {
            fee = (141800 + (amount - 20000000) * 0.005d) / 3;
        }
        return (int) fee;
    }
}
