// Stand-in for Google Mobile Ads (com.google.android.gms.ads.RequestConfiguration), not served here.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the request settings (only the test device ids are used by the app). */
public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) {
                testDeviceIds.addAll(ids);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(new ArrayList<>(testDeviceIds));
        }
    }
}
