/*
 * An abstract base activity for a Cocos2d-x game. On creation it sets up the utility, notification
 * and YouMoney payment helpers. Only when it is the task root does it go on to set up ads, in-app
 * purchases, the subclass flavor hook, optional AppMetrica analytics and Tenjin. It then keeps the
 * screen on, sends intent extras to addAppArgument, hands the intent to RuStore Pay through
 * reflection and may create a store updater. Lifecycle callbacks forward to the updater, the
 * flavor hooks, the local notification state and Tenjin. Activity results go to the flavor first,
 * then the superclass, then YouMoney.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import java.util.Set;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import org.cocos2dx.cpp.ads.AdsAppLovinMax;
import org.cocos2dx.lib.Cocos2dxActivity;

public abstract
class CommonDungeonActivity extends Cocos2dxActivity {

    /**
     * Lets configureAds pass a static setter by method reference, so setAdValue can skip any key
     * whose string resource does not exist.
     */
    private interface AdValueSetter {
        void set(String value);
    }

    /**
     * Stays null unless isAppUpdateEnabled returns true, the intent has no "-scenario" extra and
     * construction does not throw; every lifecycle use checks for null.
     */
    private AppUpdater appUpdater;

    /**
     * Shared by YouMoney.configure and onActivityResult, so the tokenize result is routed back to
     * YouMoney.
     */
    protected static final int REQUEST_CODE_TOKENIZE = 999;

    protected InApps inapp;
	
	/**
	 * Stays null when the activity is not the task root, or when an IllegalStateException ends
	 * setup before this assignment.
	 */
	public TenjinWrapper tenjin;


    protected abstract String getPaymentReturnUrl();
    protected abstract boolean shouldSavePaymentMethod();

    protected abstract void
    initializeFlavor();

    protected abstract void
    onFlavorResume();

    protected abstract void
    onFlavorActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);

        super.onCreate(savedInstanceState);

        Utils.configure(this, null);

        LocalNotification.configure(this);

        // Runs before the task-root check, so even a non-root instance configures YouMoney with
        // the device id as customer id.
        YouMoney.configure(this, REQUEST_CODE_TOKENIZE, Utils.getDeviceId(), getPaymentReturnUrl(), shouldSavePaymentMethod());

        // A non-root instance returns here and skips all remaining setup, including
        // keep-screen-on, launch arguments, the RuStore intent and the updater.
        if (!isTaskRoot()) {
            return;
        }

        // initializeFlavor runs after inapp exists; an IllegalStateException from any step leaves
        // later fields such as tenjin null, but onCreate carries on.
        try {
            configureAds();

            inapp = new InApps(this);

            initializeFlavor();

            String yandexAppId = Utils.getResourceString(this, "id_yandex_app");

            // AppMetrica is activated only for a non-empty id_yandex_app string.
            if (!yandexAppId.isEmpty()) {
                // Creating an extended library configuration.
                AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(yandexAppId).build();
                // Initializing the AppMetrica SDK.
                AppMetrica.activate(this, config);
            }

			tenjin = new TenjinWrapper();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        /*
            Keep screen on.
        */

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        parseLaunchArgs();

        Intent intent = getIntent();

        proceedRuStorePayIntent(intent);

        // A "-scenario" launch extra suppresses store updates even when they are enabled.
        if (isAppUpdateEnabled() && !intent.hasExtra("-scenario")) {
            try {
                appUpdater = new StoreAppUpdater(this);
            } catch (RuntimeException e) {
                Log.w("DungeonActivity", "Cannot initialize store updates", e);
            }
        }
    }

    /**
     * Subclasses override this to return true to turn on store updates.
     */
    protected boolean isAppUpdateEnabled() {
        return false;
    }

    private
    void configureAds() {
        setAdValue(AdsAppLovinMax::setSDKKey, "id_applovin_sdk");
        setAdValue(AdsAppLovinMax::setRewardedId, "id_applovin_rewarded");
        setAdValue(AdsAppLovinMax::setInterstitialId, "id_applovin_interstitial");
        AdsAppLovinMax.setActivity(this);
    }

    private
    void parseLaunchArgs() {

		Bundle extras = getIntent().getExtras();

		// An intent with no extras passes no arguments.
		if (extras == null) {
			return;
		}

		Set<String> keys = extras.keySet();

		for (String key : keys) {
			// getString yields null for any extra that is not a String, so such keys are passed on
			// with a null value.
			String value = extras.getString(key);

            addAppArgument(key, value);

			Log.d("Dungeon Activity", "args: " + key + "=" + value);
		}
    }

    /**
     * Does nothing here; subclasses override it to receive each launch argument.
     */
    protected
    void addAppArgument(String key, String value) { }

    @Override
    public void
    onResume() {
        super.onResume();

        if (null != appUpdater) {
            appUpdater.onResume();
        }

        // Called with no null check, so a subclass must cope with its own flavor never being
        // created.
        onFlavorResume();

        LocalNotification.saveAppInForegroundState(true);
		
		if (null != tenjin) {
			tenjin.onResume();
		}
    }


    @Override
    public void
    onPause()
    {
        if (null != appUpdater) {
            appUpdater.onPause();
        }

        // The foreground flag is cleared before super.onPause runs.
        LocalNotification.saveAppInForegroundState(false);

        super.onPause();
    }


    @Override
    protected void
    onDestroy() {
        if (appUpdater != null) {
            appUpdater.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void
    onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the launch intent.
        setIntent(intent);

        proceedRuStorePayIntent(intent);
    }

    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flavor sees every result, whatever the request code, before the superclass does.
        onFlavorActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE_TOKENIZE == requestCode) {
            // A fresh instance works because YouMoney keeps its configuration in static fields set
            // by configure.
            new YouMoney().onActivityResult(requestCode, resultCode, data);
        }
    }

    // Passes the intent to the RuStore Pay SDK via reflection, if the SDK is bundled.
    private void
    proceedRuStorePayIntent(Intent intent) {
        try {
            // A ClassNotFoundException means the SDK is not bundled and is ignored silently; any
            // other failure is logged.
            Class<?> clientClass = Class.forName("ru.rustore.sdk.pay.RuStorePayClient");
            Object companion = clientClass.getField("Companion").get(null);
            Object client = companion.getClass().getMethod("getInstance").invoke(companion);
            Object interactor = clientClass.getMethod("getIntentInteractor").invoke(client);
            Class<?> themeClass = Class.forName("ru.rustore.sdk.pay.model.SdkTheme");
            // The SDK theme is always LIGHT.
            Object theme = Enum.valueOf(themeClass.asSubclass(Enum.class), "LIGHT");
            interactor.getClass().getMethod("proceedIntent", Intent.class, themeClass)
                    .invoke(interactor, intent, theme);
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable e) {
            Log.w("DungeonActivity", "RuStore Pay intent handling failed", e);
        }
    }

    private
    void setAdValue(AdValueSetter setter, String name) {
        // getIdentifier returns 0 when no string resource has this name, and then the setter is
        // not called.
        int resId = getResources().getIdentifier(name, "string", getPackageName());
        if (resId != 0) {
            setter.set(getString(resId));
        }
    }
}
