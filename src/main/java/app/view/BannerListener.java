package app.view;

/** Listens to the pro dialog manager on behalf of the presenter (AdsController.BannerCallback). */
public interface BannerListener {
}
