/*
 * Connects BillingWrapper to the game's native code. Static request methods start billing work,
 * and the Listener callbacks turn each result into a native call. Products are gathered with
 * addProduct, priced with requestDetails and bought with requestPurchase, while restores go
 * through requestRestoreProducts. The static product list and wrapper are shared by every call and
 * are replaced each time an InApps is constructed; getSelf reaches the instance through
 * DungeonActivity.instance.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class InApps implements BillingWrapper.Listener {
    private static ArrayList<String> products;
    private static BillingWrapper billingWrapper;
    private static List<String> subscribes = new ArrayList<>();
    private String productId;
    private boolean waitPurchaseResult = false;

    /**
     * Must run before any static method, since those dereference products and billingWrapper.
     */
    InApps(Activity activity) {
        products = new ArrayList<>();
        billingWrapper = new BillingWrapper();
        billingWrapper.initialize(activity, this);
    }

    static InApps getSelf() {
        return DungeonActivity.instance.inapp;
    }

    /**
     * Looks up productId, the sku last passed to requestPurchase, and returns an empty string when
     * its details are not cached.
     */
    private String getCurrensy(String sku) {
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productId);
        return null == skuDetails ? "" : skuDetails.getPriceCurrencyCode();
    }

    /**
     * Uses the same lookup as getCurrensy: unknown details give 0, and 990000 micros gives 0.99.
     */
    private float getPrice(String sku) {
        SkuDetails skuDetails = billingWrapper.getSkuDetails(productId);
        return (float) (null == skuDetails ? 0.0d : skuDetails.getPriceAmountMicros() / 1000000.d);
    }

    public void onProductPurchased(String sku, Purchase purchase) {
        getSelf().waitPurchaseResult = false;
        // A null purchase is reported as a failure with code -1, distinct from the code 0 that
        // onPurchaseError sends.
        if (null != purchase) {
            String signature = purchase.getSignature();
            String debugPayload = "";
            nativeResultPurchase(getCurrensy(sku), getPrice(sku), sku, debugPayload, signature,
                    purchase.getPurchaseToken(), purchase.getOrderId());
        } else {
            nativeResultPurchaseFailed(sku, -1, "");
        }
    }

    public static void requestConsume(String sku) {
    }

    /**
     * Starts a restore of every owned product, not just this sku. Results arrive later through
     * onRestoreProduct, and the return value is always false.
     */
    public boolean requestRestoreProduct(String sku) {
        billingWrapper.loadOwnedProducts();
        return false;
    }

    public static void requestRestoreProducts() {
        billingWrapper.loadOwnedProducts();
    }

    public static void addProduct(String sku) {
        getSelf();
        products.add(sku);
    }

    private static void _requestDetails(ArrayList<String> _products) {
        billingWrapper.loadProductDetails(_products);
    }

    public static void requestDetails() {
        try {
            _requestDetails(products);
        } catch (Exception e) {
            Log.d("InApps", e.toString());
            products.clear();
        }
    }

    public static void requestPurchase(String sku) {
        // Both fields are set before the wrapper is checked, so they change even when no purchase
        // is sent.
        getSelf().waitPurchaseResult = true;
        getSelf().productId = sku;
        if (billingWrapper != null) {
            billingWrapper.purchase(sku);
        }
    }

    @Override
    public void onGotDetails(SkuDetails skuDetail) {
        // The first argument is always true, and the price is converted from micros, so 4990000
        // becomes 4.99f.
        nativeResultDetails(true, skuDetail.getPriceAmountMicros() / 1000000.f,
                skuDetail.getPrice(), skuDetail.getSku(), skuDetail.getDescription(), skuDetail.getTitle(),
                skuDetail.getPriceCurrencyCode());
    }

    @Override
    public void onPurchased(String sku, Purchase purchase) {
        SkuDetails skuDetail = billingWrapper.getSkuDetails(sku);
        nativeResultPurchase(skuDetail.getPriceCurrencyCode(),
                skuDetail.getPriceAmountMicros() / 1000000.f, sku, "",
                purchase.getSignature(), purchase.getPurchaseToken(), purchase.getOrderId());
    }

    @Override
    public void onPurchaseError() {
        // No sku or code is known here, so every failure arrives with an empty sku and code 0.
        nativeResultPurchaseFailed("", 0, "");
    }

    @Override
    public void onRestoreProduct(String sku, String token) {
        nativeResultRestored(sku, token);
    }

    @Override
    public void onRestoreProductsFinished() {
        nativeResultRestoreFinished();
    }

    @Override
    public void onBillingUnavailable() {
        nativeOnBillingUnavailable();
    }


    /**
     * Implemented in the native library; each Listener callback maps to one of these.
     */
    public static native void nativeResultPurchase(String currency, float amount, String sku,
                                                   String nonce, String signature, String token, String orderId);

    public static native void nativeResultPurchaseFailed(String sku, int code, String message);

    public static native void nativeResultDetails(boolean error, float price, String priceText,
                                                  String sku, String description, String title, String currency);

    public static native void nativeResultDetailsFinished(boolean value);

    public static native void nativeResultRestored(String sku, String token);

    public static native void nativeResultRestoreFinished();

    public static native void nativeOnBillingUnavailable();
}
