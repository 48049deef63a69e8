/*
 * Implements the navigation listener interface, keeping the AdsController given at construction as
 * its owner.
 */
package app.ads;

import app.ui.NavigationAdapter;

public final class AdLoadCallback implements NavigationAdapter.NavigationListener {
    public final AdsController owner;

    public AdLoadCallback(AdsController owner) {
        this.owner = owner;
    }
}
