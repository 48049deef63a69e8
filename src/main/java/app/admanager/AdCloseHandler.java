package app.admanager;

/** Told when an interstitial ad has been closed (AdsController.InterstitialCallback). */
public interface AdCloseHandler {
    /**
     * Called from the dismiss callback only when a handler is attached at that moment.
     */
    void onClose();
}
