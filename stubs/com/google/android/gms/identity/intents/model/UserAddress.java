// Stand-in for UserAddress of com.google.android.gms:play-services-identity, which no registry
// serves. Only Google Pay results carry one, and the Google Pay stand-in makes none.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {

    private UserAddress() {
    }

    public String getName() { return null; }

    public String getPhoneNumber() { return null; }

    public String getEmailAddress() { return null; }

    public String getPostalCode() { return null; }

    public String getCountryCode() { return null; }

    public String getAdministrativeArea() { return null; }

    public String getLocality() { return null; }

    public String getAddress1() { return null; }

    public String getAddress2() { return null; }

    public String getAddress3() { return null; }

    public String getAddress4() { return null; }

    public String getAddress5() { return null; }

    public String getSortingCode() { return null; }

    public String getCompanyName() { return null; }

    public boolean isPostBox() { return false; }
}
