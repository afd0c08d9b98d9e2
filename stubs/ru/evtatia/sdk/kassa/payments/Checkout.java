/* Stand-in for the YooMoney checkout SDK (not served here): the checkout screen's intent carries the
   payment's parameters as extras; a result's token is read from EXTRA_PAYMENT_TOKEN. It never pays:
   a token only exists in result data a test builds itself. */
package ru.evtatia.sdk.kassa.payments;

import android.content.Context;
import android.content.Intent;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;

public final class Checkout {
    public static final String ACTION_TOKENIZE = "ru.evtatia.sdk.kassa.payments.action.TOKENIZE";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_CURRENCY = "currency";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CLIENT_APPLICATION_KEY = "clientApplicationKey";
    public static final String EXTRA_SHOP_ID = "shopId";
    public static final String EXTRA_SAVE_PAYMENT_METHOD = "savePaymentMethod";
    public static final String EXTRA_RETURN_URL = "returnUrl";
    public static final String EXTRA_PAYMENT_TOKEN = "paymentToken";

    private Checkout() {
    }

    public static Intent createTokenizeIntent(Context context, PaymentParameters p) {
        return new Intent(ACTION_TOKENIZE)
                .putExtra(EXTRA_AMOUNT, p.amount.value.toPlainString())
                .putExtra(EXTRA_CURRENCY, p.amount.currency.getCurrencyCode())
                .putExtra(EXTRA_TITLE, p.title)
                .putExtra(EXTRA_CLIENT_APPLICATION_KEY, p.clientApplicationKey)
                .putExtra(EXTRA_SHOP_ID, p.shopId)
                .putExtra(EXTRA_SAVE_PAYMENT_METHOD, p.savePaymentMethod.name())
                .putExtra(EXTRA_RETURN_URL, p.customReturnUrl);
    }

    public static TokenizationResult createTokenizationResult(Intent data) {
        String token = data.getStringExtra(EXTRA_PAYMENT_TOKEN);
        return new TokenizationResult(token == null ? "" : token);
    }
}
