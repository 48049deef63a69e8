package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.k0_2;

import app.prefs.Prefs;
import app.prefs.SaveStringTask;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.s3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

import app.billing2.h_2;
import app.billing2.p_2;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through the billing client and caches temporary states/data if needed
 */
public final class BillingManager implements h_2 {

  public PurchaseListener listener;
  public com.android.billingclient.api.a_2 billingClient;
  public boolean connected;
  public final ArrayList<Purchase> purchases = new ArrayList<>();

  public HashMap<String, ProductDetails> skuDetails = new HashMap<>();
  public boolean unlockPending = false;

  /**
   * Creates a new BillingManager object instance and kicks-off billing setup process.
   *
   * @param context Context which will be used by the billing client
   */
  public BillingManager(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    billingClient = new com.android.billingclient.api.a_2(context, this);
    initialize();
  }

  /**
   * Checks whether subscriptions are supported, logs the check and reports an error to the
   * listener if they are not.
   */
  public final boolean isSubscriptionSupported() {
    com.android.billingclient.api.a_2 client = billingClient;
    if (client == null) {
      return false;
    }
    BillingResult result;
    if (!client.b()) {
      result = g_2.l;
      if (result.a != 0) {
        client.f.c(k0_2.e(2, 5, result));
      } else {
        client.f.d(k0_2.g(5));
      }
    } else {
      BillingResult okResult;
      if (client.i) {
        okResult = g_2.a;
        result = g_2.k;
      } else {
        okResult = g_2.a;
        result = g_2.n;
      }
      if (result.a != 0) {
        p_2 responder = client.f;
        n0_2 outer = e3_2.m();
        n0_2 inner = k3_2.l();
        int code = result.a;
        inner.c();
        k3_2.n( (k3_2) inner.b, code);
        String msg = result.b;
        inner.c();
        k3_2.o( (k3_2) inner.b, msg);
        inner.c();
        k3_2.p( (k3_2) inner.b, 9);
        outer.c();
        e3_2.p((e3_2) outer.b, (k3_2) inner.a());
        outer.c();
        e3_2.l((e3_2) outer.b, 5);
        n0_2 subBuilder = s3_2.l();
        subBuilder.c();
        s3_2.n((s3_2) subBuilder.b, 2);
        s3_2 sub = (s3_2) subBuilder.a();
        outer.c();
        e3_2.q((e3_2) outer.b, sub);
        responder.c((e3_2) outer.a());
      } else {
        p_2 responder = client.f;
        n0_2 outer = h3_2.l();
        outer.c();
        h3_2.o((h3_2) outer.b, 5);
        n0_2 inner = s3_2.l();
        inner.c();
        s3_2.n((s3_2) inner.b, 2);
        s3_2 sub = (s3_2) inner.a();
        outer.c();
        h3_2.n((h3_2) outer.b, sub);
        responder.d((h3_2) outer.a());
      }
    }
    if (result.a != 0 && listener != null) {
      listener.onError(R.string.err_subscription_not_supported);
    }
    return result.a == 0;
  }

  /**
   * Connects to Play Billing and then queries product details and existing purchases.
   */
  public final void initialize() {
    if (!billingClient.b()) {
      startConnection(new Runnable() {
        @Override
        public void run() {
          skuDetails = new HashMap<>();
          List<String> nativeSubs = Arrays.asList(ProductIds.subscriptionIds);
          ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
          for (String productId : nativeSubs) {
            QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();

            builder.a = productId;
            builder.b = "subs";

            products.add(builder.build());
          }
          QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
          paramsBuilder.setProductList(products);
          final QueryProductDetailsParams productParams = new QueryProductDetailsParams(paramsBuilder);
          QueryInAppProductsTask inAppTask = new QueryInAppProductsTask(BillingManager.this);
          runWhenConnected(new QueryProductDetailsTask(BillingManager.this, productParams, inAppTask));
          runWhenConnected(new RestorePurchasesTask(BillingManager.this));
        }
      });
    }
  }

  /**
   * Checks if client is connected and executes pending actions. Helpful when sequence of method
   * calls is biased towards async calls
   *
   * @param executeOnConnected action which must be executed when the billing client is connected
   */
  public final void runWhenConnected(Runnable executeOnConnected) {
    if (connected) {
      executeOnConnected.run();
    } else {
      startConnection(executeOnConnected);
    }
  }

  /**
   * Initiates in-app billing purchase flow
   *
   * @param activity  current activity where from the purchase flow must be launched
   * @param productId id of the product to purchase
   */
  public final void launchPurchaseFlow(final Activity activity, String productId) {
    ProductDetails productDetails = null;
    final BillingFlowParams params;
    for (String skuKey : skuDetails.keySet()) {
      if (skuKey.equals(productId)) {
        productDetails = skuDetails.get(skuKey);
        break;
      }
    }
    if(productDetails == null) return;
    if(productDetails.d.equals("subs")) {
      if(!isSubscriptionSupported()) {
        return;
      }
      List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.h;
      if(offerDetails == null) return;
      final String subOfferToken = offerDetails.get(0).a;
      ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
      BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
      productDetailsParamsBuilder.setProductDetails(productDetails);
      productDetailsParamsBuilder.b = subOfferToken;
      productDetailsParamsList.add(productDetailsParamsBuilder.build());
      BillingFlowParams.Builder purchaseParamsBuilder = new BillingFlowParams.Builder();
      purchaseParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
      params = purchaseParamsBuilder.build();
    } else {
      if(productDetails.a() == null) return;
      ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
      BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
      productDetailsParamsBuilder.setProductDetails(productDetails);
      productDetailsParamsList.add(productDetailsParamsBuilder.build());
      BillingFlowParams.Builder purchaseParamsBuilder = new BillingFlowParams.Builder();
      purchaseParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
      params = purchaseParamsBuilder.build();
    }
    runWhenConnected(new Runnable() {
      @Override
      public void run() {
        billingClient.e(activity, params);
      }
    });
  }

  public final void handleBillingError(BillingResult result) {
    switch (result.a) {
      case BillingResponseCode.SERVICE_TIMEOUT:
        //The request has reached the maximum timeout before Google Play responds.
        break;
      case BillingResponseCode.SERVICE_DISCONNECTED:
        //Play Store service is not connected now. Potentially transient state.
        if(listener != null) {
          listener.onError(R.string.err_service_disconnected);
        }
        initialize();
        break;
      case BillingResponseCode.OK:
        //Success
        break;
      case BillingResponseCode.USER_CANCELED:
        //User pressed back or canceled a dialog
        break;
      case BillingResponseCode.SERVICE_UNAVAILABLE:
        //Network connection is down
        if(listener != null) {
          listener.onError(R.string.err_no_internet);
        }
        break;
      case BillingResponseCode.BILLING_UNAVAILABLE:
        //Billing API version is not supported for the type requested
        break;
      case BillingResponseCode.ITEM_UNAVAILABLE:
        //Requested product is not available for purchase
        break;
      case BillingResponseCode.DEVELOPER_ERROR:
        //Invalid arguments provided to the API. This error can also indicate that the application
        //was not correctly signed or properly set up for in-app billing in Google Play, or does
        //not have the necessary permissions in its manifest
        break;
      case BillingResponseCode.ERROR:
        //Fatal error during the API action
        break;
      case BillingResponseCode.ITEM_ALREADY_OWNED:
        //Failure to purchase since item is already owned
        runWhenConnected(new RestorePurchasesTask(this));
        break;
      case BillingResponseCode.ITEM_NOT_OWNED:
        //Failure to consume since item is not owned
        break;
    }
  }

  public final void processPurchases(List<Purchase> purchasesList) {
    purchasesList.size();
    for (Purchase purchase : purchasesList) {
      boolean isPending;
      if(purchase.c.optInt("purchaseState", 1) == 4) {
        isPending = true;
      } else {
        isPending = false;
      }
      if (!isPending)  {
        if(!purchases.contains(purchase)) {
          purchases.add(purchase);
        }
        if(purchase.a().contains("sub_unlimited_one_time") || purchase.a().contains("sub_unlimited_yearly") || purchase.a().contains("sub_unlimited_weekly")) {
          if(listener != null) {
            listener.onProUnlocked();
          } else {
            unlockPending = true;
          }
        }
        String sku = null;
        for(String skuTemp : purchase.a()) {
          sku = skuTemp;
        }
        if(sku != null) {
          Prefs prefs = Prefs.instance;
          new Thread(new SaveStringTask(prefs, "PREF_BOUGHT_SKU", sku)).start();
        }
        boolean isAck = purchase.c.optBoolean("acknowledged", true);
        if(!isAck) {
          runWhenConnected(new AcknowledgePurchaseTask(this, purchase));
        }
      } else {
        purchase.c.optInt("purchaseState", 1);
      }
    }
  }

  @Override
  public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    if (billingResult.a == 0 && purchases != null) {
      processPurchases(purchases);
    } else {
      handleBillingError(billingResult);
    }
  }

  /**
   * Start connection to Play Billing and call optional runnable after setup is completed
   *
   * @param runnable Optional runnable which needs to be executed immediately when connected to
   *                 Play Billing
   */
  public final void startConnection(final Runnable runnable) {
    billingClient.f(new z1.d() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
          connected = true;
          if (runnable != null) {
            runnable.run();
          }
        }
        handleBillingError(billingResult);
      }

      @Override
      public void onBillingServiceDisconnected() {
        connected = false;
      }
    });
  }
}
