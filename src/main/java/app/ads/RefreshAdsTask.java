package app.ads;

import app.base.BaseView;

import app.ui.NavigationAdapter;

import app.pro.Prefs;

/**
 * Lighter refresh than ResetAdsTask: updates navigation and controls without touching the ad
 * views.
 */
public final class RefreshAdsTask implements Runnable {
    public final AdsEventListener listener;

    @Override
    public void run() {
        AdsEventListener adsEventListener = listener;
        BaseView baseView = adsEventListener.controller.adsCallback;
        if (baseView != null) {
            NavigationAdapter navigationAdapter = adsEventListener.controller.adListener;
            if (navigationAdapter != null) {
                navigationAdapter.update(baseView.getActivity(), false);
            }
            adsEventListener.controller.adsCallback.refreshControls();
            adsEventListener.controller.adsCallback.setTryProHidden(Prefs.colorPrefs.isPro());
        }
    }

    public RefreshAdsTask(AdsEventListener listener) {
        this.listener = listener;
    }
}
