/*
 * Pairs a payment-success boolean with an int type, and both must be given to the single
 * constructor. Each field can be read or replaced later through its getter and setter.
 */
package com.mitebex.pedometer.evenentity;

public class PaySuccessEntity {
    private boolean isPaySuccess;
    private int type;
    public PaySuccessEntity(boolean isPaySuccess, int type) {
        this.isPaySuccess = isPaySuccess;
        this.type = type;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }

    public void setIsPaySuccess(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
