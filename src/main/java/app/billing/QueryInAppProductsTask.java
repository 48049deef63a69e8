/*
 * Builds one product-details query for every id in ProductIds.inAppIds, each typed "inapp", and
 * runs it through the manager so it waits for a connection if needed.
 */
package app.billing;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QueryInAppProductsTask implements Runnable {

  public final BillingManager manager;

  public QueryInAppProductsTask(BillingManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    List<String> skuList = Arrays.asList(ProductIds.inAppIds);
    ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
    for(String id : skuList) {
      QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();

      builder.setProductId(id);
      builder.setProductType("inapp");

      products.add(builder.build());
    }
    QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
    paramsBuilder.setProductList(products);
    QueryProductDetailsParams productParams = paramsBuilder.build();
    // The null follow-up makes this the last query of the chain, so its callback checks whether
    // any subscription or in-app details were loaded at all.
    manager.executeServiceRequest(new QueryProductDetailsTask(manager, productParams, null));
  }
}
