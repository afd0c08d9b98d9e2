/* Stand-in for the YooMoney checkout SDK (not served here): payment methods offered. */
package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Lacks the SDK's GOOGLE_PAY.
 */
public enum PaymentMethodType { YOO_MONEY, BANK_CARD, SBERBANK }
