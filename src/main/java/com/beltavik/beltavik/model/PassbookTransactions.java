/*
 * Read-only row of the passbook answer. Gson sets the three strings from same-named JSON keys and
 * skips any other keys.
 */
package com.beltavik.beltavik.model;

public class PassbookTransactions {
    private String paymentStatus;
    private String date;
    private String paymentAmt;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getDate() {
        return date;
    }

    public String getPaymentAmt() {
        return paymentAmt;
    }
}
