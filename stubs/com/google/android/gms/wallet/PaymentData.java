// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves.
// No payment service is on this device: a ready-to-pay check answers false and a payment request fails.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PaymentData {

    private PaymentData() {
    }

    /** No payment is ever made here, so no intent carries payment data. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return null;
    }

    public String getGoogleTransactionId() {
        return null;
    }

    public UserAddress getShippingAddress() {
        return null;
    }

    public CardInfo getCardInfo() {
        return null;
    }
}
