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
      QueryProductDetailsParams.Product.Builder builder = new QueryProductDetailsParams.Product.Builder();

      builder.a = id;
      builder.b = "inapp";

      products.add(builder.build());
    }
    QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
    paramsBuilder.setProductList(products);
    QueryProductDetailsParams productParams = new QueryProductDetailsParams(paramsBuilder);
    manager.runWhenConnected(new QueryProductDetailsTask(manager, productParams, null));
  }
}
