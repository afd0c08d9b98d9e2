/* Stand-in for the YooMoney checkout SDK (not served here): the token read from a checkout result. */
package ru.evtatia.sdk.kassa.payments;

/**
 * Holds only the token; the SDK's result also carries the payment method type.
 */
public class TokenizationResult {
    private final String paymentToken;

    public TokenizationResult(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public String getPaymentToken() {
        return paymentToken;
    }
}
