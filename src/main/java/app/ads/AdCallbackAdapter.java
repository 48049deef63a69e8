/*
 * Binds a ListUpdater implementation to the AdsController passed at construction.
 */
package app.ads;

import app.callbacks.ListUpdater;

public final class AdCallbackAdapter implements ListUpdater {

    public final AdsController owner;

    public AdCallbackAdapter(AdsController owner) {
        this.owner = owner;
    }
}
