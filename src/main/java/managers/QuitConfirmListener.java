package managers;

import android.view.View;

import app.callbacks.MainView;

/**
 * "Yes" of the quit-editor dialog: closes the dialog, then the main screen clears the editor and
 * leaves it for the main panel.
 */
public final class QuitConfirmListener implements View.OnClickListener {
    public final ProDialogManager manager;

    public QuitConfirmListener(ProDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the editor is cleared, so it does not stay on screen
        // while the main panel takes over.
        manager.dismissDialog();
        // The dialog's views are inflated with the editor's context, which is the main screen.
        ((MainView) view.getContext()).clearEditor();
    }
}
