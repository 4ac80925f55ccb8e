// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves.
// No payment service is on this device: a ready-to-pay check answers false and a payment request fails.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class CardInfo {

    private CardInfo() {
    }

    public String getCardNetwork() {
        return null;
    }

    public int getCardClass() {
        return 0;
    }

    public UserAddress getBillingAddress() {
        return null;
    }
}
