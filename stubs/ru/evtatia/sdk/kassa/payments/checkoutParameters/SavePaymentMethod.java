/* Stand-in for the YooMoney checkout SDK (not served here): whether saving the payment method is offered. */
package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * Lacks the SDK's ON.
 */
public enum SavePaymentMethod { USER_SELECTS, OFF }
