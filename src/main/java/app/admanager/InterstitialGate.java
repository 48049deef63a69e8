package app.admanager;

/**
 * The app's check before the editor opens on a picked photo or a new canvas: shows its loaded
 * interstitial, if any.
 */
public final class InterstitialGate {
    private InterstitialGate() {
    }

    /**
     * True when an interstitial is now shown, so the editor waits for its close
     * (AdsController.InterstitialCallback); false when there is none (or the user is pro).
     */
    public static boolean showIfLoaded() {
        AdsManager manager = AdsManager.instance;
        // With no AdsManager instance, this returns false and the editor goes on at once.
        return manager != null && manager.showInterstitial();
    }
}
