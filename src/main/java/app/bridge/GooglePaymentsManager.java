/*
 * Builds a Google Pay payment request from a script-side LuaTable, launches it, and hands the
 * outcome back to script callbacks. It also runs an isReadyToPay check. getPaymentData stores the
 * callbacks and calls buildPaymentDataRequest. That method applies merchant info, then the payment
 * summary; either can stop the build by sending a step code to resultCallback. After those two, it
 * applies card networks, shipping and billing to builders held per instance, and the resolved
 * task's activity result comes back through onActivityResult. The static pendingPaymentDataTask
 * and instance together mark a session in progress. getInstance reuses the manager while that
 * session is pending and otherwise creates a fresh one with empty builders. Each ending path
 * clears both statics. A successful result is wrapped in PaymentDataTable, which reads PaymentData
 * fields only when the script asks for a key.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardInfo;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.ShippingAddressRequirements;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.js.api.JSTable;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Concrete class to manage the payment and token generation for the G-Pay.
 */
public class GooglePaymentsManager extends KonyActivityLifeCycleListener implements OnCompleteListener {

    // Payment result key strings
    private static final String PAYMENT_TOKEN_KEY = "paymentToken";
    /**
     * Key inside the selectedCardInfo table that PaymentDataTable builds; the other result keys
     * here are the top-level keys its getTable answers.
     */
    private static final String CARD_NETWORK_KEY = "cardNetwork";
    private static final String CARD_PAYMENT_METHOD_KEY = "cardPaymentMethod";
    private static final String TRANSACTION_ID_KEY = "transactionID";
    private static final String SELECTED_CARD_INFO_KEY = "selectedCardInfo";
    private static final String SHIPPING_ADDRESS_INFO_KEY = "shippingAddressInfo";
    private static final String BILLING_ADDRESS_INFO_KEY = "billingAddressInfo";

    // Payment request key strings
    private static final String PAYMENT_CARDS_INFO_KEY = "paymentCardsInfo";
    /**
     * Keys read from the request table passed to getPaymentData or isReadyToPay, and from its
     * nested merchant, summary and card tables.
     */
    private static final String PAYMENT_METHOD_TYPE_KEY = "paymentMethodType";
    private static final String PAYMENT_CARD_NETWORKS_KEY = "paymentCardNetworks";
    private static final String BILLING_ADDRESS_FORMAT_KEY = "billingAddressFormat";
    private static final String MERCHANT_INFO_KEY = "merchantInfo";
    private static final String TOKENIZATION_TYPE_KEY = "tokenizationType";
    private static final String GATEWAY_KEY = "gateway";
    private static final String GATEWAY_MERCHANT_ID_KEY = "gatewayMerchantId";
    private static final String PAYMENT_SUMMARY_KEY = "paymentSummary";

    /**
     * Read from the shipping table; only String entries in its list are used as country codes.
     */
    private static final String ALLOWED_SHIPPING_COUNTRIES_KEY = "allowedShippingCountryCodes";
    /**
     * Used both to read the key from merchantInfo and as the tokenization parameter name it is
     * forwarded under.
     */
    private static final String PUBLIC_KEY_KEY = "publicKey";

    // Price and address key strings
    private static final String PRICE_DETAILS_KEY = "priceDetails";
    /**
     * Keys for the nested priceDetails table and for the address tables: name, postalAddress,
     * email and phoneNumber are read as requirement flags and also written back as fields of
     * returned addresses.
     */
    private static final String PRICE_KEY = "price";
    private static final String PRICE_STATUS_KEY = "priceStatus";
    private static final String ADDITIONAL_PARAMETERS_KEY = "additionalParameters";
    private static final String CURRENCY_CODE_KEY = "currencyCode";
    private static final String POSTAL_CODE_KEY = "postalCode";
    private static final String LOCALITY_KEY = "locality";
    private static final String COUNTRY_KEY = "country";
    private static final String ADMINISTRATIVE_AREA_KEY = "administrativeArea";
    private static final String COMPANY_NAME_KEY = "companyName";
    private static final String AREA_KEY = "area";
    private static final String SORTING_CODE_KEY = "sortingCode";
    private static final String IS_POST_BOX_KEY = "isPostBox";
    private static final String POSTAL_ADDRESS_KEY = "postalAddress";
    private static final String NAME_KEY = "name";
    private static final String PHONE_NUMBER_KEY = "phoneNumber";
    private static final String EMAIL_KEY = "email";
    /**
     * merchantID is forwarded as the gatewayMerchantId tokenization parameter, and merchantName as
     * the gateway parameter.
     */
    private static final String MERCHANT_ID_KEY = "merchantID";
    private static final String MERCHANT_NAME_KEY = "merchantName";

    /**
     * Strings returned by methodTypeName for the card class reported in the selected card.
     */
    private static final String DEBIT_METHOD_TYPE = "KONY_METHODTYPE_DEBIT";
    private static final String CREDIT_METHOD_TYPE = "KONY_METHODTYPE_CREDIT";
    private static final String PREPAID_METHOD_TYPE = "KONY_METHODTYPE_PREPAID";
    private static final String UNKNOWN_METHOD_TYPE = "KONY_METHODTYPE_UNKNOWN";

    /**
     * Each network name is looked up with the string CardInfo.getCardNetwork() returns, and
     * networkConstants maps it to the script-side constant paired with it here.
     */
    private static final String VISA_NETWORK_NAME = "VISA";
    private static final String VISA_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_VISA";
    private static final String MASTERCARD_NETWORK_NAME = "MASTERCARD";
    private static final String MASTERCARD_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_MASTERCARD";
    private static final String AMEX_NETWORK_NAME = "AMEX";
    private static final String AMEX_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_AMEX";
    private static final String DISCOVER_NETWORK_NAME = "DISCOVER";
    private static final String DISCOVER_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_DISCOVER";

    private static final String INTERAC_NETWORK_NAME = "INTERAC";
    private static final String INTERAC_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_INTERAC";

    private static final String JCB_NETWORK_NAME = "JCB";
    private static final String JCB_NETWORK_CONSTANT = "KONY_PAYMENT_NETWORK_JCB";

    private static final String LOG_TAG = "KonyPaymentsManager";

    /**
     * A tokenizationType equal to 15 selects tokenization type 3; any other value, or none, keeps
     * type 1.
     */
    private static final int TOKENIZATION_DIRECT_CODE = 15;
    /**
     * Card class codes matched in methodTypeName; 0 maps to the unknown type.
     */
    private static final int PREPAID_METHOD_CODE = 3;
    private static final int DEBIT_METHOD_CODE = 2;
    private static final int CREDIT_METHOD_CODE = 1;
    private static final int DIRECT_ZERO_CODE = 0;
    /**
     * Script price status values: 13 becomes status 1 and 11 becomes status 2 in
     * applyPaymentSummary; anything else becomes 3.
     */
    private static final int PRICE_STATUS_FINAL_CODE = 13;
    private static final int PRICE_STATUS_ESTIMATED_CODE = 11;
    /**
     * A method type of 8 turns on prepaid cards instead of being mapped to an allowed payment
     * method.
     */
    private static final int PREPAID_CARDS_CODE = 8;

    /**
     * DIRECT_FOUR, FIVE and SIX are the results toNetworkCode gives for inputs 0, 1 and 5.
     */
    private static final int DIRECT_SIX_CODE = 6;
    private static final int DIRECT_FOUR_CODE = 4;
    private static final int DIRECT_FIVE_CODE = 5;
    private static final int DIRECT_SEVEN_CODE = 7;
    private static final int DIRECT_NINE_CODE = 9;
    private static final int DIRECT_TWELVE_CODE = 12;
    private static final int DIRECT_TEN_CODE = 10;
    private static final int DIRECT_FOURTEEN_CODE = 14;


    /**
     * Passed to AutoResolveHelper.resolveTask and matched in onActivityResult, so only this flow's
     * result is handled there.
     */
    public static final int ACTIVITY_REQUEST_CODE = 991;

    /**
     * Static so getInstance can tell a session is running; while it is non-null, getInstance
     * returns the stored manager so the result reaches the object holding the callbacks.
     */
    public static Task<PaymentData> pendingPaymentDataTask;

    /**
     * Cleared together with pendingPaymentDataTask by every path that ends a session.
     */
    private static GooglePaymentsManager instance;

    public PaymentsClient paymentsClient;

    /**
     * paymentDataCallback gets the PaymentDataTable on success, and readyToPayCallback gets the
     * isReadyToPay Boolean. resultCallback gets integer step or status codes.
     */
    private Function paymentDataCallback;
    private Function readyToPayCallback;
    private Function resultCallback;

    /**
     * These builders keep every value added to them for the life of this instance, so request
     * state is only fresh when getInstance creates a new manager.
     */
    private CardRequirements.Builder cardRequirementsBuilder;
    private ShippingAddressRequirements.Builder shippingRequirementsBuilder;
    private PaymentDataRequest.Builder paymentDataRequestBuilder;
    private PaymentMethodTokenizationParameters.Builder tokenizationBuilder;
    private TransactionInfo.Builder transactionInfoBuilder;

    /**
     * Kept so isReadyToPay can ignore calls while an earlier check is still running.
     */
    private Task<Boolean> readyToPayTask = null;

    /**
     * Codes sent to resultCallback when a build stops. 101 means price missing with a non-final
     * status, and 102 means currency missing. 103 and 104 mean gateway name or merchant ID
     * missing, and 107 means public key missing for direct tokenization.
     */
    private static final int STEP_SUMMARY_FAILED = 101;
    private static final int STEP_SUMMARY_OK = 102;
    private static final int STEP_GATEWAY_TOKEN = 103;
    private static final int STEP_MERCHANT_ID_MISSING = 104;
    private static final int STEP_DIRECT_TOKEN = 107;

    /**
     * Shared by every instance and returned directly by getNetworkConstants, so a change made by a
     * caller is seen everywhere.
     */
    private static Hashtable<String, String> networkConstants = new Hashtable<String, String>();
    static {
        networkConstants.put(MASTERCARD_NETWORK_NAME, MASTERCARD_NETWORK_CONSTANT);
        networkConstants.put(VISA_NETWORK_NAME, VISA_NETWORK_CONSTANT);
        networkConstants.put(DISCOVER_NETWORK_NAME, DISCOVER_NETWORK_CONSTANT);
        networkConstants.put(AMEX_NETWORK_NAME, AMEX_NETWORK_CONSTANT);
        networkConstants.put(INTERAC_NETWORK_NAME, INTERAC_NETWORK_CONSTANT);
        networkConstants.put(JCB_NETWORK_NAME, JCB_NETWORK_CONSTANT);
    }

    /**
     * Wallet environment value: 3 is the test environment and 1 production in the Wallet API. The
     * constructor sets it to 1 when the debug flag is off. Because the field is static, it then
     * stays 1 for all later instances.
     */
    public static int ENVIRONMENT = 3;

    /**
     * Each construction makes a new PaymentsClient and empty builders, which is how getInstance
     * gives every new session clean request state.
     */
    public GooglePaymentsManager()
    {
        if(!KonyMain.DEBUG)
        {
            ENVIRONMENT = 1;
        }

        // The client must be built with the environment already decided, so the debug check above
        // has to come first.
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(ENVIRONMENT).build();
        paymentsClient = Wallet.getPaymentsClient(KonyMain.getAppContext(), walletOptions);

        cardRequirementsBuilder = CardRequirements.newBuilder();
        shippingRequirementsBuilder = ShippingAddressRequirements.newBuilder();
        paymentDataRequestBuilder = PaymentDataRequest.newBuilder();
        tokenizationBuilder = PaymentMethodTokenizationParameters.newBuilder();
        transactionInfoBuilder = TransactionInfo.newBuilder();
    }

    /***
     * This method is used to apply the required payment networks in the payment data request.
     */
    private void applyAllowedPaymentNetworks(LuaTable paymentCardsInfo) {
        // Track whether any supplied entry mapped to a valid code; if none did, the fixed defaults
        // below are used instead.
        boolean allowCards = false;
        boolean allowPaymentMethods = false;

        if(paymentCardsInfo != null)
        {
            // Script numbers arrive as Double, so non-numeric list entries are skipped.
            Object paymentCardNetworks = paymentCardsInfo.getTable(PAYMENT_CARD_NETWORKS_KEY);
            if(paymentCardNetworks instanceof LuaTable)
            {
                for(Object networkObj:((LuaTable) paymentCardNetworks).list)
                {
                    if(networkObj instanceof Double)
                    {
                        // toNetworkCode returns -1 for unknown inputs, and those are dropped; for
                        // example, 0 becomes card network 4 and 7 becomes 1.
                        int resultCode = toNetworkCode(((Double) networkObj).intValue());
                        if (resultCode != -1)
                        {
                            cardRequirementsBuilder.addAllowedCardNetwork(resultCode);
                            allowCards = true;
                        }
                    }
                }
            }

            // Method types use the same toNetworkCode mapping as networks; for example, 3 or 7
            // becomes allowed payment method 1, and 2, 4 or 6 becomes 2.
            Object paymentMethodTypes = paymentCardsInfo.getTable(PAYMENT_METHOD_TYPE_KEY);
            if(paymentMethodTypes instanceof LuaTable)
            {
                for(Object methodObj:((LuaTable) paymentMethodTypes).list)
                {
                    if(methodObj instanceof Double)
                    {
                        int methodType = ((Double) methodObj).intValue();
                        // 8 only sets the prepaid flag; continue keeps it out of the mapping,
                        // where it would give -1 anyway.
                        if(methodType == PREPAID_CARDS_CODE)
                        {
                            cardRequirementsBuilder.setAllowPrepaidCards(true);
                            continue;
                        }
                        int resultCode = toNetworkCode(methodType);
                        if(resultCode != -1)
                        {
                            paymentDataRequestBuilder.addAllowedPaymentMethod(resultCode);
                            allowPaymentMethods = true;
                        }
                    }
                }
            }
        }

        // Runs when the table is absent, has no network list, or no entry mapped, so the request
        // always lists card networks.
        if(!allowCards)
        {
            cardRequirementsBuilder.addAllowedCardNetwork(4);
            cardRequirementsBuilder.addAllowedCardNetwork(5);
            cardRequirementsBuilder.addAllowedCardNetwork(1);
            cardRequirementsBuilder.addAllowedCardNetwork(2);
        }

        // The same fallback for payment methods: codes 1 and 2 are used when none were mapped.
        if(!allowPaymentMethods)
        {
            paymentDataRequestBuilder.addAllowedPaymentMethod(1);
            paymentDataRequestBuilder.addAllowedPaymentMethod(2);
        }
    }

    /***
     * This method is used to invoke the resultCallback with the given code and reset the G-Pay session.
     */
    private void invokeResultCallback(int resultCode)
    {
        // A missing callback only skips the notification; the session is still cleared below.
        if(resultCallback instanceof Function)
        {
            try {
                resultCallback.executeAsync(new Object[]{resultCode});
            } catch (Exception e) {
                // The exception is logged and swallowed so the session reset below still happens.
                KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
            }
        }

        // Clearing both statics makes the next getInstance build a new manager with empty
        // builders.
        pendingPaymentDataTask = null;
        instance = null;
    }

    /***
     * This method maps the card class received from the Google SDK to the G-Pay method type constants.
     */
    private static String methodTypeName(int methodType)
    {
        // Maps card class codes 2, 1, 3 and 0 to the debit, credit, prepaid and unknown strings;
        // any other code gives null.
        String methodTypeString;
        switch (methodType)
        {
            case DEBIT_METHOD_CODE: methodTypeString = DEBIT_METHOD_TYPE; break;
            case CREDIT_METHOD_CODE: methodTypeString = CREDIT_METHOD_TYPE; break;
            case PREPAID_METHOD_CODE: methodTypeString = PREPAID_METHOD_TYPE; break;
            case DIRECT_ZERO_CODE: methodTypeString = UNKNOWN_METHOD_TYPE; break;
            default: methodTypeString = null;
        }

        return methodTypeString;
    }
    
    /**
     * Public entry to methodTypeName, used by PaymentDataTable for the selected card.
     */
    public static String paymentMethodTypeName(int methodType)
    {
        return methodTypeName(methodType);
    }

    /**
     * Called without a pending session, it always returns a new manager and stores it; during a
     * session it returns the manager that started it.
     */
    public static GooglePaymentsManager getInstance() {
        GooglePaymentsManager manager = pendingPaymentDataTask == null ? GooglePaymentsManager.instance = new GooglePaymentsManager() : GooglePaymentsManager.instance;
        return manager;
    }

    /***
     * This method is used to customize and apply the billing address information in
     * the payment data request.
     */
    private void applyBillingAddressInfo(LuaTable billingAddressInfo) {

        // Defaults when the table or a key is missing: name and address requested, email and phone
        // not.
        boolean name = true;
        boolean address = true;
        boolean email = false;
        boolean phone = false;

        if(billingAddressInfo != null)
        {
            // Each flag is taken from the helper's result only when that result is a Boolean; any
            // other value keeps the default above.
            Object nameObj = CommonUtil.Њ040AЊЊ040A040A040A040A(billingAddressInfo.getTable(NAME_KEY));
            name = nameObj instanceof Boolean ? (Boolean) nameObj : true;
            Object addressObj = CommonUtil.Њ040AЊЊ040A040A040A040A(billingAddressInfo.getTable(POSTAL_ADDRESS_KEY));
            address = addressObj instanceof Boolean ? (Boolean) addressObj : true;
            Object emailObj = CommonUtil.Њ040AЊЊ040A040A040A040A(billingAddressInfo.getTable(EMAIL_KEY));
            email = emailObj instanceof Boolean ? (Boolean) emailObj : false;
            Object phoneObj = CommonUtil.Њ040AЊЊ040A040A040A040A(billingAddressInfo.getTable(PHONE_NUMBER_KEY));
            phone = phoneObj instanceof Boolean ? (Boolean) phoneObj : false;

            int format;
            // A numeric format of 10 becomes 1 and other numbers pass through unchanged. A missing
            // or non-numeric format gives 0. The format is only set when a billing table was
            // given.
            Object addressFormat = billingAddressInfo.getTable(BILLING_ADDRESS_FORMAT_KEY);
            if(addressFormat instanceof Double)
            {
                format = ((Double) addressFormat).intValue();
                if(format == 10)
                    format = 1;
            }
            else
                format = 0;

            cardRequirementsBuilder.setBillingAddressFormat(format);
        }

        // The billing address is required unless both name and postalAddress are false; for
        // example, name=false and postalAddress=true still gives true.
        if(!(name || address))
            cardRequirementsBuilder.setBillingAddressRequired(false);
        else
            cardRequirementsBuilder.setBillingAddressRequired(true);

        // buildPaymentDataRequest calls this after applyShippingAddressInfo, so these email and
        // phone flags replace the ones set there.
        paymentDataRequestBuilder.setEmailRequired(email);
        paymentDataRequestBuilder.setPhoneNumberRequired(phone);
    }

    /***
     * This method is used to map a Kony payment network or method type constant to the
     * code used in the payment requests, or -1 when it is not supported.
     */
    private static int toNetworkCode(int networkCode) {
        // Mapping: 0 gives 4, 1 gives 5, 2, 4 and 6 give 2, 3 and 7 give 1, 5 gives 6, and
        // anything else gives -1. The same table serves both card networks and payment method
        // types.
        int convertedCode;
        switch (networkCode)
        {
            case 0: convertedCode = DIRECT_FOUR_CODE;
                break;
            case 1: convertedCode = DIRECT_FIVE_CODE;
                break;
            case 2:
            case 4:
            case 6: convertedCode = 2;
                break;
            case 3:
            case 7: convertedCode = 1;
                break;
            case 5: convertedCode = DIRECT_SIX_CODE;
                break;
            default: convertedCode = -1;
                break;
        }

        return convertedCode;
    }

    /**
     * This function is called when a successful result is retrieved from PaymentData class.
     *
     * @param paymentData is the PaymentData object containing all the user payment details.
     */
    private void handlePaymentData(PaymentData paymentData)
    {
        // Success only reaches paymentDataCallback; resultCallback is not called on this path.
        try
        {
            if(paymentDataCallback instanceof Function)
            {
                // The table keeps the PaymentData and reads its fields only when the script asks
                // for a key.
                PaymentDataTable paymentDataTable = new PaymentDataTable(paymentData);
                paymentDataCallback.executeAsync(new Object[]{paymentDataTable});
            }
        }
        catch (Exception e)
        {
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(e));
        }

        // Cleared even when the callback is missing or throws, which ends the session.
        pendingPaymentDataTask = null;
        instance = null;
    }

    /***
     * This method is used to customize and apply the shipping information in
     * the payment data request.
     */
    private void applyShippingAddressInfo(LuaTable shippingAddressInfo) {
        // Same defaults as billing; with no shipping table, the shipping address is still required
        // because name and address stay true.
        boolean name = true;
        boolean address = true;
        boolean email = false;
        boolean phone = false;

        if(shippingAddressInfo != null)
        {
            Object nameObj = CommonUtil.Њ040AЊЊ040A040A040A040A(shippingAddressInfo.getTable(NAME_KEY));
            name = nameObj instanceof Boolean ? (Boolean) nameObj : true;
            Object addressObj = CommonUtil.Њ040AЊЊ040A040A040A040A(shippingAddressInfo.getTable(POSTAL_ADDRESS_KEY));
            address = addressObj instanceof Boolean ? (Boolean) addressObj : true;
            Object emailObj = CommonUtil.Њ040AЊЊ040A040A040A040A(shippingAddressInfo.getTable(EMAIL_KEY));
            email = emailObj instanceof Boolean ? (Boolean) emailObj : false;
            Object phoneObj = CommonUtil.Њ040AЊЊ040A040A040A040A(shippingAddressInfo.getTable(PHONE_NUMBER_KEY));
            phone = phoneObj instanceof Boolean ? (Boolean) phoneObj : false;


            // Only String entries are added as allowed country codes; other entries are skipped.
            Object shippingCountries = shippingAddressInfo.getTable(ALLOWED_SHIPPING_COUNTRIES_KEY);
            if(shippingCountries instanceof LuaTable)
            {
                for(Object countryObj:((LuaTable) shippingCountries).list)
                {
                    if(countryObj instanceof String)
                    {
                        shippingRequirementsBuilder.addAllowedCountryCode((String) countryObj);
                    }
                }
            }
        }

        // Shipping is required unless both name and postalAddress are false.
        if(!(name || address))
            paymentDataRequestBuilder.setShippingAddressRequired(false);
        else
            paymentDataRequestBuilder.setShippingAddressRequired(true);

        // These flags are overwritten by applyBillingAddressInfo, which runs next.
        paymentDataRequestBuilder.setEmailRequired(email);
        paymentDataRequestBuilder.setPhoneNumberRequired(phone);
    }

    /***
     * This method is used to customize and apply the merchant information in
     * the payment data request.
     */
    private boolean applyMerchantInfo(LuaTable merchantInfo) {

        // Found flags decide below whether the chosen tokenization type has the values it needs.
        boolean publicKeyFound = false;
        boolean gatewayFound = false;
        boolean gatewayMerchantIdFound = false;
        int methodType = 1;    //Gateway tokenization as default option.

        // Also false when merchantInfo is null, since buildPaymentDataRequest passes null for a
        // missing or non-table value.
        if(merchantInfo instanceof LuaTable)
        {
            Object tokenType = merchantInfo.getTable(TOKENIZATION_TYPE_KEY);
            // Only an exact numeric 15 switches to type 3; for example, 15.0 becomes 15 and
            // selects type 3, while 14 keeps type 1.
            if(tokenType instanceof Double && ((Double) tokenType).intValue() == TOKENIZATION_DIRECT_CODE)
                methodType = 3;    //Direct tokenization.

            Object publicKey = merchantInfo.getTable(PUBLIC_KEY_KEY);
            if(publicKey instanceof String)
            {
                tokenizationBuilder.addParameter(PUBLIC_KEY_KEY,((String) publicKey));
                publicKeyFound = true;
            }

            // merchantName is forwarded as the gateway parameter.
            Object gateway = merchantInfo.getTable(MERCHANT_NAME_KEY);
            if(gateway instanceof String)
            {
                tokenizationBuilder.addParameter(GATEWAY_KEY,(String) merchantInfo.getTable(MERCHANT_NAME_KEY));
                gatewayFound = true;
            }

            Object merchantID = merchantInfo.getTable(MERCHANT_ID_KEY);
            if(merchantID instanceof String)
            {
                tokenizationBuilder.addParameter(GATEWAY_MERCHANT_ID_KEY,((String) merchantID));
                gatewayMerchantIdFound = true;
            }

            // Only the hash part of the table is read; entries whose key and value are both
            // Strings become extra tokenization parameters, and others are skipped.
            Object additionalParameters = merchantInfo.getTable(ADDITIONAL_PARAMETERS_KEY);
            if(additionalParameters instanceof LuaTable)
            {
                LuaTable parameters = (LuaTable) additionalParameters;
                Enumeration keySet = parameters.map.keys();
                while (keySet.hasMoreElements())
                {
                    Object paramKey = keySet.nextElement();
                    if(paramKey instanceof String)
                    {
                        Object paramValue = parameters.map.get(((String) paramKey));
                        if(paramValue instanceof String)
                            tokenizationBuilder.addParameter(((String) paramKey),((String) paramValue));
                    }
                }
            }
        }

        // The type is set before validation, so the builder keeps it even when this method returns
        // false.
        tokenizationBuilder.setPaymentMethodTokenizationType(methodType);

        // Gateway type checks the merchant ID first, so when both it and the gateway are missing,
        // 104 is the code reported.
        if(methodType == 1)
        {
            if(!gatewayMerchantIdFound)
            {
                invokeResultCallback(STEP_MERCHANT_ID_MISSING);
                return false;
            }

            if(!gatewayFound)
            {
                invokeResultCallback(STEP_GATEWAY_TOKEN);
                return false;
            }
        }
        else if(methodType == 3)
        {
            if(!publicKeyFound)
            {
                invokeResultCallback(STEP_DIRECT_TOKEN);
                return false;
            } 
        }

        // Every false return above has already called invokeResultCallback, which also clears the
        // session.
        return true;
    }

    /***
     * This method is used to customize and apply the transaction information in
     * the payment data request.
     */
    private boolean applyPaymentSummary(LuaTable paymentSummary) {
        // The status defaults to 3 and is only remapped when a priceDetails table is present.
        boolean currency = false;
        boolean price = false;
        int status = 3;    //Price not currently known as default.

        if(paymentSummary instanceof LuaTable)
        {
            Object currencyCode = paymentSummary.getTable(CURRENCY_CODE_KEY);
            if(currencyCode instanceof String)
            {
                transactionInfoBuilder.setCurrencyCode((String) currencyCode);
                currency = true;
            }

            Object priceDetails = paymentSummary.getTable(PRICE_DETAILS_KEY);
            if(priceDetails instanceof LuaTable)
            {
                // The price must be numeric; Double.toString formats it, so a script value of 12
                // is sent as "12.0".
                Object totalPrice = ((LuaTable) priceDetails).getTable(PRICE_KEY);
                if(totalPrice instanceof Double)
                {
                    transactionInfoBuilder.setTotalPrice(totalPrice.toString());
                    price = true;
                }

                Object totalPriceStatus = ((LuaTable) priceDetails).getTable(PRICE_STATUS_KEY);
                if(totalPriceStatus instanceof Double)
                {
                    status = ((Double) totalPriceStatus).intValue();
                }

                // For example, a priceStatus of 13 gives 1, 11 gives 2, and 12 or a missing value
                // gives 3.
                if(status == PRICE_STATUS_FINAL_CODE)
                    status = 1;
                else if(status == PRICE_STATUS_ESTIMATED_CODE)
                    status = 2;
                else
                    status = 3;
            }
        }

        transactionInfoBuilder.setTotalPriceStatus(status);

        // For example, priceStatus 11 with no price gives status 2 and no price, so it fails with
        // 101. A final status passes this check and goes on to the currency test.
        if(status != 1 && !price)
        {
            invokeResultCallback(STEP_SUMMARY_FAILED);
            return false;
        }
        else if(!currency)
        {
            invokeResultCallback(STEP_SUMMARY_OK);
            return false;
        }

        return true;
    }

    /**
     * Only results for request code 991 are handled here; others are just passed to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case ACTIVITY_REQUEST_CODE:
                // Removes this listener before dispatching so it stops receiving activity results
                // once its own result has arrived.
                LifecycleDispatcher.removeListener(this);
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                        handlePaymentData(PaymentData.getFromIntent(data));
                        break;
                    // Cancel ends the session without calling any callback.
                    case Activity.RESULT_CANCELED: resetInstance();
                        break;
                    // The status code taken from the error intent is passed to resultCallback,
                    // which also clears the session.
                    case AutoResolveHelper.RESULT_ERROR:
                        invokeResultCallback(AutoResolveHelper.getStatusFromIntent(data).getStatusCode());
                        break;
                }
        }
    }

    /***
     * This method is used to build the PaymentDataRequest and starts the G-Pay session.
     */
    private PaymentDataRequest buildPaymentDataRequest(LuaTable paymentRequest) {

        // Each section stays null when missing or not a table, and each apply method then uses its
        // defaults.
        LuaTable merchantInfo = null;
        LuaTable paymentSummary = null;
        LuaTable paymentCardsInfo = null;
        LuaTable shippingAddressInfo = null;
        LuaTable billingAddressInfo = null;

        // Merchant info and payment summary are applied first because they can stop the build.
        // Returning null then tells getPaymentData not to load the request.
        if(paymentRequest != null)
        {
            Object merchantInfoObj = paymentRequest.getTable(MERCHANT_INFO_KEY);
            merchantInfo = merchantInfoObj instanceof LuaTable ? (LuaTable) merchantInfoObj : null;
            if(!applyMerchantInfo(merchantInfo)) {
                return null;
            }

            Object paymentSummaryObj = paymentRequest.getTable(PAYMENT_SUMMARY_KEY);
            paymentSummary = paymentSummaryObj instanceof LuaTable ? (LuaTable) paymentSummaryObj : null;
            if(!applyPaymentSummary(paymentSummary)) {
                return null;
            }

            Object paymentCardsInfoObj = paymentRequest.getTable(PAYMENT_CARDS_INFO_KEY);
            paymentCardsInfo = paymentCardsInfoObj instanceof LuaTable ? (LuaTable) paymentCardsInfoObj : null;
            applyAllowedPaymentNetworks(paymentCardsInfo);

            Object shippingAddressInfoObj = paymentRequest.getTable(SHIPPING_ADDRESS_INFO_KEY);
            shippingAddressInfo = shippingAddressInfoObj instanceof LuaTable ? (LuaTable) shippingAddressInfoObj : null;
            applyShippingAddressInfo(shippingAddressInfo);

            Object billingAddressInfoObj = paymentRequest.getTable(BILLING_ADDRESS_INFO_KEY);
            billingAddressInfo = billingAddressInfoObj instanceof LuaTable ? (LuaTable) billingAddressInfoObj : null;
            applyBillingAddressInfo(billingAddressInfo);

            // Sub-requests are built and attached only when a request table was given; with a null
            // table, the bare builder is built as is.
            paymentDataRequestBuilder.setTransactionInfo(transactionInfoBuilder.build());
            paymentDataRequestBuilder.setCardRequirements(cardRequirementsBuilder.build());
            paymentDataRequestBuilder.setShippingAddressRequirements(shippingRequirementsBuilder.build());
            paymentDataRequestBuilder.setPaymentMethodTokenizationParameters(tokenizationBuilder.build());
        }
        return paymentDataRequestBuilder.build();

    }

    /**
     * This method is used to obtain the mapping of card network names to G-Pay network constants.
     */
    public static Hashtable getNetworkConstants()
    {
        // Returns the shared static table itself rather than a copy.
        return networkConstants;
    }

    /**
     * This method is used to reset the G-Pay session.
     */
    private void resetInstance()
    {
        // Used when the user cancels: clears the session state without calling any callback.
        pendingPaymentDataTask = null;
        instance = null;
    }

    /**
     * This method is triggered on completion of isReadyToPay() function. On executing this functions readyToPayCallback is executed.
     *
     * @param task is the task that will have the result to be displayed to the user
     */
    @Override
    public void onComplete(Task task)
    {
        // getResult with ApiException.class throws that exception when the task failed, so the
        // callback only runs with a real Boolean result.
        try
        {
            Boolean result = (Boolean) task.getResult(ApiException.class);

            if(readyToPayCallback instanceof Function)
            {
                readyToPayCallback.executeAsync(new Object[]{result});
            }
        }
        catch (ApiException exception)
        {
            // Failures are only logged; readyToPayCallback is not told about them.
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(exception));
        }
        catch (Throwable exception)
        {
            KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, Log.getStackTraceString(exception));
        }

        // Cleared in every case so a later completion cannot reuse this callback.
        readyToPayCallback = null;
    }

    /**
     * The method to initiate a single application session flow for G-pay.
     *
     * @param requestTable is the LuaTable contains all information needed for the payment data request.
     * @param onReadyToPayObj is the callback function receiving the payment data.
     * @param resultFunctionObj is the result callback function.
     */
    public void getPaymentData(Object requestTable, Object onReadyToPayObj, final Object resultFunctionObj)
    {
        // While an earlier payment task is incomplete, the call is only logged and nothing else
        // changes, not even the callbacks.
        if(pendingPaymentDataTask != null && !pendingPaymentDataTask.isComplete())
        {
            KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG, "New getPaymentData() cannot be processed, previous getPaymentData() task is not yet completed ");
        }
        else if(onReadyToPayObj instanceof Function)
        {
            paymentDataCallback = (Function) onReadyToPayObj;

            // The result callback is optional; when it is not a Function, the field keeps its
            // previous value.
            if(resultFunctionObj instanceof Function)
            {
                resultCallback = (Function) resultFunctionObj;
            }

            // A request that is not a LuaTable is ignored without a callback or error.
            if(requestTable instanceof LuaTable)
            {
                final PaymentDataRequest request = buildPaymentDataRequest((LuaTable) requestTable);
                // A null request means a step code was already sent to resultCallback and the
                // session already reset.
                if(request instanceof PaymentDataRequest)
                {
                    // The listener must be registered before resolveTask so the activity result
                    // reaches onActivityResult.
                    LifecycleDispatcher.addListener(this);
                    // Storing the task statically makes getInstance return this manager until the
                    // result arrives.
                    pendingPaymentDataTask = paymentsClient.loadPaymentData(request);
                    AutoResolveHelper.resolveTask(pendingPaymentDataTask, KonyMain.getActContext(), ACTIVITY_REQUEST_CODE);
                }
            }
        }
        else
            throw new LuaError(101, "Error", "Invalid type of arguments to getPaymentData()");
    }


    /**
     * The method to initiate a isReadyToPay request through the PaymentClient.
     *
     * @param onReadyToPayObj is the isReadyToPay callback function.
     * @param requestTable is the LuaTable contains all information needed for isReadyToPay request.
     */
    public void isReadyToPay(Function onReadyToPayObj, LuaTable requestTable)
    {
        // While an earlier check is still running, the call returns at once and the stored
        // callback is not replaced.
        if(readyToPayTask != null && !(readyToPayTask.isComplete()))
        {
            return;
        }

        readyToPayCallback = onReadyToPayObj;
        IsReadyToPayRequest.Builder requestBuilder = IsReadyToPayRequest.newBuilder();

        // With a request table, the check asks for an existing payment method; the lists below
        // fall back to fixed codes when their key is missing.
        if(requestTable != null)
        {
            requestBuilder.setExistingPaymentMethodRequired(true);
            // Each numeric entry goes through toNetworkCode; for example, 2 gives payment method 2
            // and 3 gives 1.
            Object paymentMethodTypes = requestTable.getTable(PAYMENT_METHOD_TYPE_KEY);
            if(paymentMethodTypes instanceof LuaTable)
            {
                for(Object methodObj:((LuaTable) paymentMethodTypes).list)
                {
                    if(methodObj instanceof Double)
                    {
                        requestBuilder.addAllowedPaymentMethod(toNetworkCode(((Double) methodObj).intValue()));
                    }
                }
            }
            else
            {
                // Default payment methods when no method list is given.
                requestBuilder.addAllowedPaymentMethod(2);
                requestBuilder.addAllowedPaymentMethod(1);
            }

            Object paymentCardsNetworks = requestTable.getTable(PAYMENT_CARD_NETWORKS_KEY);
            if(paymentCardsNetworks instanceof LuaTable)
            {
                for(Object networkObj:((LuaTable) paymentCardsNetworks).list)
                {
                    if(networkObj instanceof Double)
                    {
                        int resultCode = toNetworkCode(((Double) networkObj).intValue());
                        requestBuilder.addAllowedCardNetwork(resultCode);
                    }
                }
            }
            else
            {
                // Default card networks when no network list is given.
                requestBuilder.addAllowedCardNetwork(4);
                requestBuilder.addAllowedCardNetwork(5);
                requestBuilder.addAllowedCardNetwork(2);
                requestBuilder.addAllowedCardNetwork(1);
            }
        }
        else
        {
            requestBuilder.addAllowedPaymentMethod(2);
            requestBuilder.addAllowedPaymentMethod(1);
        }
        
        IsReadyToPayRequest readyToPayRequest = requestBuilder.build();
        // The task is kept so the guard above can see it; completion calls onComplete on this
        // manager.
        readyToPayTask = paymentsClient.isReadyToPay(readyToPayRequest);
        readyToPayTask.addOnCompleteListener(this);
    }

    /**
     * Script-facing view of one PaymentData. getTable builds its answer from PaymentData fields on
     * each lookup, and a new LuaTable is made for each address or card request.
     */
    public class PaymentDataTable extends JSTable
    {
        private PaymentData paymentData;

        public PaymentDataTable(PaymentData paymentData)
        {
            this.paymentData = paymentData;
        }

        @Override
        public Object getTable(Object table) {

            // Keys must be non-null Strings for the cast and intern call; any other String not in
            // the cases gives null.
            String key = (String) table;
            Object valueToReturn = null;

            switch (key.intern())
            {
                case PAYMENT_TOKEN_KEY:
                    // A missing token gives null instead of throwing.
                    PaymentMethodToken token = paymentData.getPaymentMethodToken();
                    if(token != null)
                        valueToReturn = token.getToken();
                    break;

                case TRANSACTION_ID_KEY: valueToReturn = paymentData.getGoogleTransactionId();
                    break;

                case SHIPPING_ADDRESS_INFO_KEY:
                    // A missing shipping address gives null.
                    UserAddress userAddress = paymentData.getShippingAddress();
                    if(userAddress != null)
                    {
                        LuaTable valueTable = new LuaTable();
                        valueTable.setTable(NAME_KEY, userAddress.getName());
                        valueTable.setTable(PHONE_NUMBER_KEY, userAddress.getPhoneNumber());
                        valueTable.setTable(EMAIL_KEY, userAddress.getEmailAddress());
                        valueTable.setTable(POSTAL_CODE_KEY, userAddress.getPostalCode());
                        valueTable.setTable(COUNTRY_KEY, userAddress.getCountryCode());
                        valueTable.setTable(ADMINISTRATIVE_AREA_KEY, userAddress.getAdministrativeArea());
                        valueTable.setTable(LOCALITY_KEY, userAddress.getLocality());

                        String areaString = userAddress.getAddress1() + " " + userAddress.getAddress2() + " " + userAddress.getAddress3() + " " + userAddress.getAddress4() + " " + userAddress.getAddress5();
                        valueTable.setTable(AREA_KEY, areaString.trim());

                        valueTable.setTable(SORTING_CODE_KEY, userAddress.getSortingCode());
                        valueTable.setTable(COMPANY_NAME_KEY, userAddress.getCompanyName());
                        valueTable.setTable(IS_POST_BOX_KEY, userAddress.isPostBox());

                        valueToReturn = valueTable;
                    }
                    break;

                case BILLING_ADDRESS_INFO_KEY:
                    // The billing address comes from the card info, not from the shipping address.
                    userAddress = paymentData.getCardInfo().getBillingAddress();
                    if(userAddress != null)
                    {
                        LuaTable valueTable = new LuaTable();
                        valueTable.setTable(NAME_KEY, userAddress.getName());
                        valueTable.setTable(PHONE_NUMBER_KEY, userAddress.getPhoneNumber());
                        valueTable.setTable(EMAIL_KEY, userAddress.getEmailAddress());
                        valueTable.setTable(POSTAL_CODE_KEY, userAddress.getPostalCode());
                        valueTable.setTable(COUNTRY_KEY, userAddress.getCountryCode());
                        valueTable.setTable(ADMINISTRATIVE_AREA_KEY, userAddress.getAdministrativeArea());
                        valueTable.setTable(LOCALITY_KEY, userAddress.getLocality());

                        String areaString = userAddress.getAddress1() + " " + userAddress.getAddress2() + " " + userAddress.getAddress3() + " " + userAddress.getAddress4() + " " + userAddress.getAddress5();
                        valueTable.setTable(AREA_KEY, areaString.trim());

                        valueTable.setTable(SORTING_CODE_KEY, userAddress.getSortingCode());
                        valueTable.setTable(COMPANY_NAME_KEY, userAddress.getCompanyName());
                        valueTable.setTable(IS_POST_BOX_KEY, userAddress.isPostBox());

                        valueToReturn = valueTable;
                    }
                    break;

                case SELECTED_CARD_INFO_KEY:
                    CardInfo cardInfo = paymentData.getCardInfo();
                    if(cardInfo != null)
                    {
                        LuaTable valueTable = new LuaTable();
                        // The network string is looked up in networkConstants; a name not in that
                        // table gives null.
                        valueTable.setTable(CARD_NETWORK_KEY, GooglePaymentsManager.getNetworkConstants().get(cardInfo.getCardNetwork()));
                        // The card class is mapped by methodTypeName, so codes other than 0 to 3
                        // give null.
                        valueTable.setTable(CARD_PAYMENT_METHOD_KEY,GooglePaymentsManager.paymentMethodTypeName(cardInfo.getCardClass()));

                        valueToReturn = valueTable;
                    }
            }

            // Null for unknown keys or missing data, so the script sees nil rather than an error.
            return valueToReturn;
        }
    }
}
