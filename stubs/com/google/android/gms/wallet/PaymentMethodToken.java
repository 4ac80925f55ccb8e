// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves.
// No payment service is on this device: a ready-to-pay check answers false and a payment request fails.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {

    private PaymentMethodToken() {
    }

    public String getToken() {
        return null;
    }
}
