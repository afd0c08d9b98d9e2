/* Stand-in for the YooMoney checkout SDK (not served here): one payment's parameters (the ones the checkout intent carries). */
package ru.evtatia.sdk.kassa.payments.checkoutParameters;

import java.util.Set;

public class PaymentParameters {
    public final Amount amount;
    public final String title;
    public final String clientApplicationKey;
    public final String shopId;
    public final SavePaymentMethod savePaymentMethod;
    public final String customReturnUrl;

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey,
            String shopId, SavePaymentMethod savePaymentMethod, Set<PaymentMethodType> paymentMethodTypes,
            String gatewayId, String customReturnUrl, String userPhoneNumber,
            GooglePayParameters googlePayParameters, String authCenterClientId, String customerId) {
        // Drops subtitle, paymentMethodTypes, gatewayId, userPhoneNumber, googlePayParameters,
        // authCenterClientId and customerId, which the SDK keeps.
        this.amount = amount;
        this.title = title;
        this.clientApplicationKey = clientApplicationKey;
        this.shopId = shopId;
        this.savePaymentMethod = savePaymentMethod;
        this.customReturnUrl = customReturnUrl;
    }
}
