package app.ads;

import app.view.AdCallback;

/**
 * Holds a reference back to its controller.
 */
public final class AdCallbackAdapter implements AdCallback {

    public final AdsController owner;

    public AdCallbackAdapter(AdsController owner) {
        this.owner = owner;
    }
}
