/*
 * Handles the one-time purchase of ad removal through the billing client and records it in shared
 * preferences. onCreate builds the client and connects. onBillingSetupFinished then shows the
 * stored state and asks the store for existing purchases. Those purchases go through the same
 * onPurchasesUpdated as new ones, so an earlier purchase is picked up again. The button queries
 * the product's details and launches the purchase flow; its result reaches onPurchasesUpdated,
 * which stores the flag, updates the screen and acknowledges the purchase when needed.
 */
package com.EldaZo.MujerApp.actividades;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;
import com.EldaZo.MujerApp.billing.Constants;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Buys the removal of the ads through the store's billing client. Only a purchase that the
 * client reports as bought stores the flag that getIsPurchased reads.
 */
public class RemoveAdActivity extends AppCompatActivity
        implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * The preference file and key that getIsPurchased and onPurchasesUpdated share; renaming
     * either would lose the stored purchases.
     */
    private static final String PREFERENCES = "biblabillingpref";
    private static final String PURCHASED = "isPurchased";
    private BillingClient billingClient;
    private TextView status;
    private Button buy;

    public static boolean getIsPurchased(Context context) {
        // Reads only the local flag without calling the store; it stays false until a purchase is
        // recorded.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PURCHASED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ad);
        status = findViewById(R.id.status);
        buy = findViewById(R.id.buy);
        // Stays disabled until setup succeeds, since billingClient is not connected before then.
        buy.setEnabled(false);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(Constants.SKU_REMOVE_ADS))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                        // Needs an OK code and at least one result; only one SKU is asked for, so
                        // details.get(0) is that product.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                            billingClient.launchBillingFlow(RemoveAdActivity.this,
                                    BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                        } else {
                            showUnavailable(result);
                        }
                    }
                });
            }
        });
        status.setText("Conectando con la tienda...");
        // The billing library requires enablePendingPurchases before build. Pending purchases then
        // reach onPurchasesUpdated but are not recorded.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // Setup runs asynchronously; its outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            showUnavailable(result);
            return;
        }
        // Shows the stored flag at once, before the purchase query answers.
        status.setText(getIsPurchased(this) ? "Ya no ves anuncios. ¡Gracias!" : "Elimina los anuncios con una sola compra.");
        buy.setEnabled(!getIsPurchased(this));
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                // Purchases already owned take the same path as new ones.
                onPurchasesUpdated(result, purchases);
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        buy.setEnabled(false);
        status.setText("Se perdió la conexión con la tienda");
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A failed or cancelled result, or a missing list, leaves the flag and the screen
        // unchanged.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Only a completed purchase of this SKU counts; a pending one is skipped until a later
            // update reports it as bought.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(Constants.SKU_REMOVE_ADS)) {
                getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(PURCHASED, true).apply();
                status.setText("Ya no ves anuncios. ¡Gracias!");
                buy.setEnabled(false);
                // The store refunds purchases that are never acknowledged. One already
                // acknowledged, e.g. returned by the query at setup, is not sent again, and the
                // response is ignored.
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult result) {
                        }
                    });
                }
            }
        }
    }

    private void showUnavailable(BillingResult result) {
        buy.setEnabled(false);
        // Shows the raw response code so that different failures can be told apart.
        status.setText("La tienda no está disponible (" + result.getResponseCode() + "): los anuncios siguen.");
    }

    @Override
    protected void onDestroy() {
        // Releases the connection opened in onCreate.
        billingClient.endConnection();
        super.onDestroy();
    }
}
