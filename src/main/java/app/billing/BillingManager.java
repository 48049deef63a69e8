package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ProductHelpers;

import prefs.Prefs;
import app.prefs.SaveStringTask;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.FailureLogEvent;
import com.google.android.gms.internal.play_billing.SuccessLogEvent;
import com.google.android.gms.internal.play_billing.BillingResultDetails;
import com.google.android.gms.internal.play_billing.MessageBuilder;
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

  /**
   * May be null, so every call below checks it before reporting errors, unlocks or an empty
   * catalog.
   */
  public PurchaseListener listener;
  public com.android.billingclient.api.a_2 billingClient;
  /**
   * Set only by the setup callbacks; executeServiceRequest reconnects whenever it is false.
   */
  public boolean connected;
  /**
   * RestorePurchasesTask clears this before each restore, and processPurchases skips entries
   * already present.
   */
  public final ArrayList<Purchase> purchases = new ArrayList<>();

  /**
   * Keyed by product id. It is replaced on each setup and filled by both product queries, and
   * launchPurchaseFlow only looks ids up here.
   */
  public HashMap<String, ProductDetails> skuDetails = new HashMap<>();
  /**
   * Set when a pro purchase is processed while listener is null.
   */
  public boolean pendingUpdate = false;

  /**
   * Creates a new BillingManager object instance and kicks-off billing setup process.
   *
   * @param context Context which will be used by the billing client
   */
  public BillingManager(Context context) {
    // The client must exist before initialize(), which calls billingClient.isReady().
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
    // With no client this returns false without reporting any error.
    if (client == null) {
      return false;
    }
    BillingResult result;
    // A not-ready client still checks the code of g_2.l to choose between a failure and a success
    // log.
    if (!client.isReady()) {
      result = g_2.l;
      if (result.getResponseCode() != 0) {
        client.f.c(ProductHelpers.buildBillingResult(2, 5, result));
      } else {
        client.f.d(ProductHelpers.buildResponseCode(5));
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
      if (result.getResponseCode() != 0) {
        p_2 responder = client.f;
        MessageBuilder outer = FailureLogEvent.newBuilder();
        MessageBuilder inner = BillingResultDetails.newBuilder();
        int code = result.getResponseCode();
        // copyOnWrite() comes before every direct write to instance, so the write does not change
        // a message already returned by build().
        inner.copyOnWrite();
        BillingResultDetails.setResponseCode((BillingResultDetails) inner.instance, code);
        String msg = result.getDebugMessage();
        inner.copyOnWrite();
        BillingResultDetails.setDebugMessage((BillingResultDetails) inner.instance, msg);
        inner.copyOnWrite();
        BillingResultDetails.setReason((BillingResultDetails) inner.instance, 9);
        outer.copyOnWrite();
        FailureLogEvent.setDetails((FailureLogEvent) outer.instance, (BillingResultDetails) inner.build());
        outer.copyOnWrite();
        FailureLogEvent.setOperation((FailureLogEvent) outer.instance, 5);
        MessageBuilder subBuilder = s3_2.l();
        subBuilder.copyOnWrite();
        s3_2.n((s3_2) subBuilder.instance, 2);
        s3_2 sub = (s3_2) subBuilder.build();
        outer.copyOnWrite();
        FailureLogEvent.setFeature((FailureLogEvent) outer.instance, sub);
        responder.c((FailureLogEvent) outer.build());
      } else {
        p_2 responder = client.f;
        MessageBuilder outer = SuccessLogEvent.newBuilder();
        outer.copyOnWrite();
        SuccessLogEvent.setCode((SuccessLogEvent) outer.instance, 5);
        MessageBuilder inner = s3_2.l();
        inner.copyOnWrite();
        s3_2.n((s3_2) inner.instance, 2);
        s3_2 sub = (s3_2) inner.build();
        outer.copyOnWrite();
        SuccessLogEvent.setFeature((SuccessLogEvent) outer.instance, sub);
        responder.d((SuccessLogEvent) outer.build());
      }
    }
    // Every non-zero outcome, including a not-ready client, reaches the listener as unsupported
    // subscriptions.
    if (result.getResponseCode() != 0 && listener != null) {
      listener.onError(R.string.err_subscription_not_supported);
    }
    return result.getResponseCode() == 0;
  }

  /**
   * Connects to Play Billing and then queries product details and existing purchases.
   */
  public final void initialize() {
    // Does nothing if the client is already ready; the product and purchase queries run only after
    // a new connection succeeds.
    if (!billingClient.isReady()) {
      startConnection(new Runnable() {
        @Override
        public void run() {
          // Cleared first so products no longer returned do not stay cached.
          skuDetails = new HashMap<>();
          List<String> nativeSubs = Arrays.asList(ProductIds.subscriptionIds);
          ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
          for (String productId : nativeSubs) {
            QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();

            builder.setProductId(productId);
            builder.setProductType("subs");

            products.add(builder.build());
          }
          QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
          paramsBuilder.setProductList(products);
          final QueryProductDetailsParams productParams = paramsBuilder.build();
          // The in-app query is the subscription query's onComplete, so it starts only after the
          // subscription results arrive, and both fill the same map.
          QueryInAppProductsTask inAppTask = new QueryInAppProductsTask(BillingManager.this);
          executeServiceRequest(new QueryProductDetailsTask(BillingManager.this, productParams, inAppTask));
          // Restore starts right after the product query starts, not after it finishes, so
          // purchases may be processed before skuDetails is filled.
          executeServiceRequest(new RestorePurchasesTask(BillingManager.this));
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
  public final void executeServiceRequest(Runnable executeOnConnected) {
    // When disconnected, the action waits for setup and runs only if setup succeeds; otherwise it
    // is dropped.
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
    // Ids that are unknown or not yet queried return silently, with no error to the caller.
    if(productDetails == null) return;
    if(productDetails.getProductType().equals("subs")) {
      // isSubscriptionSupported has already reported the error to the listener.
      if(!isSubscriptionSupported()) {
        return;
      }
      List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
      if(offerDetails == null) return;
      // Always uses the first offer; an empty offer list would throw IndexOutOfBoundsException.
      final String subOfferToken = offerDetails.get(0).getOfferToken();
      ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
      BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
      productDetailsParamsBuilder.setProductDetails(productDetails);
      productDetailsParamsBuilder.setOfferToken(subOfferToken);
      productDetailsParamsList.add(productDetailsParamsBuilder.build());
      BillingFlowParams.Builder purchaseParamsBuilder = BillingFlowParams.newBuilder();
      purchaseParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
      params = purchaseParamsBuilder.build();
    } else {
      // A one-time product without offer details is not launched.
      if(productDetails.getOneTimePurchaseOfferDetails() == null) return;
      ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
      BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
      productDetailsParamsBuilder.setProductDetails(productDetails);
      productDetailsParamsList.add(productDetailsParamsBuilder.build());
      BillingFlowParams.Builder purchaseParamsBuilder = BillingFlowParams.newBuilder();
      purchaseParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
      params = purchaseParamsBuilder.build();
    }
    // Waits for a connection if the client dropped after the details were fetched.
    executeServiceRequest(new Runnable() {
      @Override
      public void run() {
        billingClient.launchBillingFlow(activity, params);
      }
    });
  }

  /**
   * Only a disconnect, an unavailable service and an already-owned item lead to action; other
   * codes are ignored. Setup calls this on every result, OK included.
   */
  public final void handleBillingError(BillingResult result) {
    switch (result.getResponseCode()) {
      case BillingResponseCode.SERVICE_TIMEOUT:
        //The request has reached the maximum timeout before Google Play responds.
        break;
      case BillingResponseCode.SERVICE_DISCONNECTED:
        //Play Store service is not connected now. Potentially transient state.
        if(listener != null) {
          listener.onError(R.string.err_service_disconnected);
        }
        // Reconnects and queries products again; initialize() skips this if the client already
        // reports ready.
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
        executeServiceRequest(new RestorePurchasesTask(this));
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
      // Pending purchases are not stored, unlocked or acknowledged.
      if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
        isPending = true;
      } else {
        isPending = false;
      }
      if (!isPending)  {
        // Avoids duplicates when the same purchase arrives from both a restore and an update.
        if(!purchases.contains(purchase)) {
          purchases.add(purchase);
        }
        String sku = null;
        // Keeps the last product of a multi-product purchase; an empty list leaves sku null, so
        // nothing is saved.
        for(String skuTemp : purchase.getProducts()) {
          sku = skuTemp;
        }
        // Stored before the unlock, whose UI steps read it for the plan shown.
        if(sku != null) {
          Prefs prefs = Prefs.instance;
          new SaveStringTask(prefs, "PREF_BOUGHT_SKU", sku).run();
        }
        // Only these three ids unlock pro; other products are stored and acknowledged but unlock
        // nothing.
        if(purchase.getProducts().contains("sub_unlimited_one_time") || purchase.getProducts().contains("sub_unlimited_yearly") || purchase.getProducts().contains("sub_unlimited_weekly")) {
          if(listener != null) {
            listener.onProUnlocked();
          } else {
            pendingUpdate = true;
          }
        }
        boolean isAck = purchase.isAcknowledged();
        // Runs on every pass, restores included, for any purchase not yet acknowledged.
        if(!isAck) {
          executeServiceRequest(new AcknowledgePurchaseTask(this, purchase));
        }
      } else {
        purchase.getPurchaseState();
      }
    }
  }

  @Override
  public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    // A success with a null list goes to handleBillingError, whose OK case does nothing.
    if (billingResult.getResponseCode() == 0 && purchases != null) {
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
    // runnable may be null.
    billingClient.startConnection(new z1.d() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        // runnable runs only on success, but handleBillingError sees every result.
        if (billingResult.getResponseCode() == 0) {
          connected = true;
          if (runnable != null) {
            runnable.run();
          }
        }
        handleBillingError(billingResult);
      }

      @Override
      public void onBillingServiceDisconnected() {
        // Cleared so the next executeServiceRequest reconnects instead of running on a dropped
        // connection.
        connected = false;
      }
    });
  }
}
