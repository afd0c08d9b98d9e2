/* Stand-in for the YooMoney checkout SDK (not served here): Google Pay options (defaults only). */
package ru.evtatia.sdk.kassa.payments.checkoutParameters;

public class GooglePayParameters {
    public GooglePayParameters() {
    }
}
