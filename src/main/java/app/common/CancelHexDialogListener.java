package app.common;

import android.view.View;

import managers.ProDialogManager;

/**
 * "Cancel" of the hex colour dialog: closes it without touching the picker.
 */
public final class CancelHexDialogListener implements View.OnClickListener {
    public final ProDialogManager manager;

    public CancelHexDialogListener(ProDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // Nothing typed is read, so the picker keeps its previous colour.
        manager.dismissDialog();
    }
}
