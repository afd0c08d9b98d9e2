/* Stand-in for the YooMoney checkout SDK (not served here): a sum in a currency. */
package ru.evtatia.sdk.kassa.payments.checkoutParameters;

import java.math.BigDecimal;
import java.util.Currency;

public class Amount {
    public final BigDecimal value;
    public final Currency currency;

    public Amount(BigDecimal value, Currency currency) {
        this.value = value;
        this.currency = currency;
    }
}
