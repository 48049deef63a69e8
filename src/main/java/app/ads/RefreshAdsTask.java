/*
 * Brings the screen in line with the stored pro status, if the view still exists. The navigation
 * profile item is refreshed with false, controls are redrawn, and the try-pro control is hidden
 * exactly when the user is pro.
 */
package app.ads;

import app.base.BaseView;

import app.ui.NavigationAdapter;

import prefs.Prefs;

public final class RefreshAdsTask implements Runnable {
    public final AdsEventListener listener;

    @Override
    public void run() {
        AdsEventListener adsEventListener = listener;
        BaseView baseView = adsEventListener.controller.view;
        if (baseView != null) {
            NavigationAdapter navigationAdapter = adsEventListener.controller.navigationAdapter;
            if (navigationAdapter != null) {
                navigationAdapter.updateProfileItem(baseView.getActivity(), false);
            }
            adsEventListener.controller.view.refreshControls();
            adsEventListener.controller.view.setTryProHidden(Prefs.instance.isPro());
        }
    }

    public RefreshAdsTask(AdsEventListener listener) {
        this.listener = listener;
    }
}
