// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves.
// No payment service is on this device: a ready-to-pay check answers false and a payment request fails.
package com.google.android.gms.wallet;

public final class CardRequirements {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder addAllowedCardNetwork(int network) {
            return this;
        }

        public Builder setAllowPrepaidCards(boolean allow) {
            return this;
        }

        public Builder setBillingAddressFormat(int format) {
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            return this;
        }

        public CardRequirements build() {
            return new CardRequirements();
        }
    }
}
