/*
 * Stand-in for Play Core's PlayCoreMissingSplitsActivity (Play Core is not served here): a plain
 * activity telling the user to install the app from Google Play; it closes with its dialog.
 */
package com.google.android.play.core.missingsplits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public class PlayCoreMissingSplitsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_install_from_play)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
