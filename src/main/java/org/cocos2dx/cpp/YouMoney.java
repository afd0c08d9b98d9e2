package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashSet;

import ru.evtatia.sdk.kassa.payments.Checkout;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.GooglePayParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.SavePaymentMethod;

/**
 * All state is static and set by configure, so any new instance uses the same configuration.
 */
public class YouMoney
{
// Variable declaration ------------------------------------------------------------------------------------------------------------------
	private static Activity activity;
	private static int requestCode;
	private static String customReturnUrl;
	private static String customerId;
	private static SavePaymentMethod savePaymentMethod;
// ---------------------------------------------------------------------------------------------------------------------------------------

// Public Methods -----------------------------------------------------------------------------------------------------------------------------
	
	public static void configure(Activity activity, int requestCode, String customerId, String customReturnUrl, boolean savePaymentMethodEnabled)
	{
		YouMoney.activity = activity;
		YouMoney.requestCode = requestCode;
		YouMoney.customerId = customerId;
		YouMoney.customReturnUrl = customReturnUrl;
		// USER_SELECTS lets the user decide whether to save the method. OFF never offers saving.
		YouMoney.savePaymentMethod = savePaymentMethodEnabled ? SavePaymentMethod.USER_SELECTS : SavePaymentMethod.OFF;
	}
	
	public void startTokenize(final BigDecimal sum, final String currency, final String paymentId)
	{
		// configure must run first, otherwise there is no activity to start checkout from.
		if (activity == null)
		{
			throw new IllegalStateException("YouMoney.configure() was not called");
		}

		// Параметры транзакции.
		PaymentParameters paymentParameters = new PaymentParameters(
				// Стоимость.
				new Amount(sum, Currency.getInstance(currency)),
				// Заголовок экрана.
				paymentId,
				// Описание услуги.
				paymentId,
				// Ключ клиентского приложения.
				Utils.getResourceString(activity, "id_evtatia_client_application_key"),
				// Id магазина.
				Utils.getResourceString(activity, "id_evtatia_shop_id"),
				// Флаг о необходимости сохранения способа оплаты. Если true пользователю будет предложено сохранить
				// способ оплаты при успешной транзакции
				savePaymentMethod,
				// Способы оплаты.
				new HashSet<>(Arrays.asList(PaymentMethodType.YOO_MONEY, PaymentMethodType.BANK_CARD, PaymentMethodType.SBERBANK)),
				null,
				customReturnUrl,
				null,
				// Параметры гугл пей
				new GooglePayParameters(),
				// ClientId для способа оплаты через ЮMoney.
				Utils.getResourceString(activity, "id_evtatia_auth_center_client_id"),
				//Id пользователя для сохранения способа оплаты в аккаунте ЮMoney.
				customerId
		);

		// The result returns through the activity's onActivityResult under the configured request
		// code.
		Intent intent = Checkout.createTokenizeIntent(activity, paymentParameters);
		// Полученный токен является необходимыми аргументом для проведения оплаты.
		activity.startActivityForResult(intent, requestCode);
	}
	

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for other request codes are ignored.
		if (requestCode != YouMoney.requestCode)
		{
			return;
		}
	
		// Токен для проведения платежа.
		String token = "";
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			// Токен хранится в объекте TokenizationResult.
			token = Checkout.createTokenizationResult(data).getPaymentToken();
		}
		// An empty token signals a cancelled or failed checkout. The callback fires in every case
		// for the configured code.
		YouMoneyWrapper.onGotToken(token);
	}
// ---------------------------------------------------------------------------------------------------------------------------------------

}
