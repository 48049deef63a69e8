/*
 * For pro users it first closes any dialog held by ProDialogManager and then builds a new one from
 * dialog_set_color. Cancel and confirm get their own listeners, and confirm receives the input
 * field and the hex pattern. The shared manager shows the dialog, and both buttons hold the same
 * manager. Otherwise it forwards to the editor callback as an ImageAdCallback, if one is set.
 */
package app.editor.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdsController.ImageAdCallback;
import app.callbacks.EditorCallback;
import app.common.CancelHexDialogListener;
import app.common.ConfirmHexDialogListener;
import managers.ProDialogManager;
import prefs.Prefs;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Opens a dialog for typing a hex colour for pro users; otherwise it asks the editor callback to
 * show the pro offer.
 */
public final class HexColorDialogListener implements View.OnClickListener {
    public final ImageEditor editor;

    public HexColorDialogListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        if (Prefs.instance.isPro()) {
            final ImageEditor editor = this.editor;
            ProDialogManager manager = ProDialogManager.getInstance();
            Context context = editor.getContext();
            // Dismissing first means the manager holds at most one dialog from this path before
            // the new one is shown.
            manager.dismissDialog();
            // The pattern takes a # followed by exactly 3, 6 or 8 hex digits in either letter
            // case, for example "#fa0", "#ffaa00" or "#80ffaa00".
            Pattern pattern = Pattern.compile("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_color, null, false);
            builder.setView(dialogView);
            EditText editText = dialogView.findViewById(R.id.et_set_color);
            TextView cancel = dialogView.findViewById(R.id.tv_dialog_color_no);
            TextView confirm = dialogView.findViewById(R.id.tv_dialog_color_yes);
            cancel.setOnClickListener(new CancelHexDialogListener(manager));
            confirm.setOnClickListener(new ConfirmHexDialogListener(manager, editText, pattern));
            manager.showDialog(builder);
        } else {
            // Without a callback, a non-pro tap does nothing.
            EditorCallback callback = this.editor.editorListener;
            if (callback != null) {
                ((ImageAdCallback) callback).onEvent();
            }
        }
    }
}
