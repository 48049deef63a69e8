package app.ads;

/**
 * Expects adsCallback to be non-null; unlike other tasks it does not check.
 */
public final class ShowInterstitialTask implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        AdsController adsController = owner;
        adsController.adsCallback.setNavigationAdapter(adsController.adListener);
        adsController.adsCallback.showVersion();
    }

    public ShowInterstitialTask(AdsController owner) {
        this.owner = owner;
    }
}
