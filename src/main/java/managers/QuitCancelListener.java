package managers;

import android.view.View;

/**
 * "No" of the quit-editor dialog: closes the dialog and stays in the editor.
 */
public final class QuitCancelListener implements View.OnClickListener {
    public final ProDialogManager manager;

    public QuitCancelListener(ProDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // Only closes the dialog; the editor and its content stay as they are.
        manager.dismissDialog();
    }
}
