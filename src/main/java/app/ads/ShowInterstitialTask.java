package app.ads;

/**
 * Expects view to be non-null; unlike other tasks it does not check.
 */
public final class ShowInterstitialTask implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        AdsController adsController = owner;
        adsController.view.setNavigationAdapter(adsController.navigationAdapter);
        adsController.view.showVersion();
    }

    public ShowInterstitialTask(AdsController owner) {
        this.owner = owner;
    }
}
