/*
 * Wraps the Play Billing client for one-time in-app products and reports every outcome to a
 * Listener. initialize must run first: it stores the activity and listener, builds the client with
 * a purchase-update handler and starts connecting. loadProductDetails fills the skuDetails cache,
 * and purchase needs that cache before it will launch a flow. The flow's result comes back through
 * the update handler to handlePurchase, which acknowledges, consumes and reports to TenjinWrapper.
 * loadOwnedProducts replays purchase history as restored products. Calls made while disconnected
 * only restart the connection, so callers must retry.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class BillingWrapper {

    public void initialize(Activity activity, final Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // Routing by response code: OK with a list handles each purchase, but OK with a null list
        // matches no branch and ends in onPurchaseError. ITEM_ALREADY_OWNED runs a restore instead
        // of reporting an error.
        PurchasesUpdatedListener purchasesListener = (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            if (purchases != null && responseCode == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                loadOwnedProducts();
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                listener.onPurchaseError();
            } else if (responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                listener.onBillingUnavailable();
            } else {
                listener.onPurchaseError();
            }
        };
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesListener).enablePendingPurchases().build();
        // Connecting is asynchronous, so the first calls after initialize may still find the
        // client disconnected.
        startConnection();
        this.skuDetails = new HashMap<>();
    }

    public void loadOwnedProducts() {
        // While disconnected, this restarts the connection and reports onPurchaseError, and
        // onRestoreProductsFinished is never called.
        if (this.billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            startConnection();
            listener.onPurchaseError();
            return;
        }
        this.billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                (billingResult, purchaseHistoryRecordList) -> {
            if (billingClient != null && billingResult.getResponseCode()
                    == BillingClient.BillingResponseCode.OK) {
                if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0) {
                    for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                        try {
                            Purchase purchase = new Purchase(
                                    purchaseHistoryRecord.getOriginalJson(),
                                    purchaseHistoryRecord.getSignature());
                            // A record whose JSON fails to parse is skipped and the loop goes on.
                            // Only the first sku of a record is reported, and records with no skus
                            // are still consumed.
                            ArrayList<String> purchasedSkus = purchaseHistoryRecord.getSkus();
                            if (purchasedSkus.size() > 0) {
                                listener.onRestoreProduct(purchasedSkus.get(0),
                                        purchaseHistoryRecord.getPurchaseToken());
                            }
                            consume(purchase);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Runs for every callback, including a failed query or an empty history, so the
            // listener gets one finish signal per query that reached the client.
            listener.onRestoreProductsFinished();
        });
    }

    /**
     * Both callbacks are empty, so neither setup success nor a later disconnect is reported.
     * Reconnection happens only when a public method finds the client DISCONNECTED.
     */
    private void startConnection() {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void loadProductDetails(List<String> productsList) {
        // Unlike the other entry points, a disconnected client here returns with no listener call
        // at all.
        if (this.billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            startConnection();
            return;
        }
        SkuDetailsParams.Builder skuParams = SkuDetailsParams.newBuilder();
        skuParams.setSkusList(productsList).setType(BillingClient.SkuType.INAPP);
        this.billingClient.querySkuDetailsAsync(skuParams.build(),
                (billingResult, skuDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            // Each detail is cached by sku before the listener hears of it, so getSkuDetails
            // already works inside onGotDetails. A failed query reports nothing.
            if (skuDetailsList != null && responseCode == BillingClient.BillingResponseCode.OK) {
                for (SkuDetails skuDetail : skuDetailsList) {
                    skuDetails.put(skuDetail.getSku(), skuDetail);
                    listener.onGotDetails(skuDetail);
                }
            }
        });
    }

    public SkuDetails getSkuDetails(String sku) {
        return this.skuDetails.get(sku);
    }

    public void purchase(String sku) {
        if (this.billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            startConnection();
            listener.onPurchaseError();
            return;
        }
        SkuDetails skuDetail = getSkuDetails(sku);
        // A sku without cached details cannot start a flow, because the flow params are built from
        // its SkuDetails.
        if (null == skuDetail) {
            listener.onPurchaseError();
            return;
        }
        // Only the latest sku is kept, and handlePurchase uses it to label every purchase in the
        // next update.
        this.currentPurchasedProduct = sku;
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetail).build();
        this.billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public void consume(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken()).build();
        // The consume result is ignored, so a failed consume is neither retried nor reported.
        this.billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
        });
    }

    private void handlePurchase(Purchase purchase) {
        // Pending and other states reach no listener.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            listener.onPurchased(currentPurchasedProduct, purchase);
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                // Consume runs only inside the acknowledge callback, whatever its result.
                // Purchases that were already acknowledged are reported but not consumed here.
                this.billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        billingResult -> consume(purchase));
            }
            SkuDetails skuDetail = getSkuDetails(currentPurchasedProduct);
            // Micros to currency units: 1990000 micros becomes 1.99.
            Double price = skuDetail.getPriceAmountMicros() / 1000000.d;
            String currencyCode = skuDetail.getPriceCurrencyCode();
            TenjinWrapper.onPurchased(purchase, currentPurchasedProduct, price, currencyCode);
        }
    }

    /**
     * onPurchaseError stands alike for disconnection, cancelation, a missing sku and any unhandled
     * response code.
     */
    interface Listener {
        void onBillingUnavailable();

        void onGotDetails(SkuDetails skuDetails);

        void onPurchased(String sku, Purchase purchase);

        void onPurchaseError();

        void onRestoreProduct(String sku, String token);

        void onRestoreProductsFinished();
    }

    /**
     * Maps each sku to its details; only loadProductDetails fills it, and it is never cleared.
     */
    private HashMap<String, SkuDetails> skuDetails;
    private BillingClient billingClient;
    Listener listener;
    Activity activity;
    private String currentPurchasedProduct;
}
