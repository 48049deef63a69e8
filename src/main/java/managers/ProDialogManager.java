package managers;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import app.view.BannerListener;

/**
 * Holds the one dialog the app shows at a time (quit editor, hex colour), so that it can be
 * hidden on pause, shown again on resume and released on destroy.
 */
public class ProDialogManager {
    public static ProDialogManager instance;

    public BannerListener listener;
    public Dialog dialog;

    public static ProDialogManager getInstance() {
        if (instance == null) {
            instance = new ProDialogManager();
        }
        return instance;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared, so a second dismiss or release does nothing.
            dialog = null;
        }
    }

    /**
     * Replaces the held dialog without dismissing it; call dismissDialog first when one may be
     * showing.
     */
    public void showDialog(AlertDialog.Builder builder) {
        dialog = builder.create();
        dialog.show();
    }

    public void release() {
        dismissDialog();
        // Dropping the listener stops the manager holding it after destroy.
        listener = null;
    }
}
