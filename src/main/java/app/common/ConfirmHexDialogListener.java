package app.common;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

import app.callbacks.MainView;
import managers.ProDialogManager;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * "OK" of the hex colour dialog: a text matching the pattern (#RGB, #RRGGBB or #AARRGGBB) becomes
 * the colour picker's colour; any other text is refused with a toast. The dialog closes either way.
 */
public final class ConfirmHexDialogListener implements View.OnClickListener {
    public final ProDialogManager manager;
    public final EditText editText;
    public final Pattern pattern;

    public ConfirmHexDialogListener(ProDialogManager manager, EditText editText, Pattern pattern) {
        this.manager = manager;
        this.editText = editText;
        this.pattern = pattern;
    }

    @Override
    public final void onClick(View view) {
        // Trimmed first, so spaces around a pasted code do not fail the match.
        String text = editText.getText().toString().trim();
        if (pattern.matcher(text).matches()) {
            // Assumes the pattern requires a leading '#', which substring(1) drops.
            String hex = text.substring(1);
            // #RGB stands for #RRGGBB: each digit is doubled.
            if (hex.length() == 3) {
                // For example, #1af becomes 11aaff. Six digits parse as an opaque colour and eight
                // as AARRGGBB.
                hex = new String(new char[]{hex.charAt(0), hex.charAt(0), hex.charAt(1), hex.charAt(1), hex.charAt(2), hex.charAt(2)});
            }
            // The dialog's views are inflated with the editor's context, which is the main screen.
            ((MainView) editText.getContext()).setColorPickerColor(Color.parseColor("#" + hex));
        } else {
            Toast.makeText(editText.getContext(), R.string.error_hex_color, Toast.LENGTH_SHORT).show();
        }
        manager.dismissDialog();
    }
}
