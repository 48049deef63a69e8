/*
 * Starts saving the edited image in the way the platform level allows. On Android 10 and later it
 * asks the user to pick a folder. On older releases it saves directly when write permission is
 * held or not needed, and otherwise it requests that permission. Results return to the activity
 * under request codes 103 and 104.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdsController;
import app.ads.AdsController.ImageAdCallback;
import ru.quavilio.texty.customviews.ImageEditor;

public final class StorageAccessClickListener implements View.OnClickListener {
    public final ImageEditor editor;

    public StorageAccessClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        if (editor.editorListener != null) {
            AdsController controller = ((ImageAdCallback) editor.editorListener).controller;
            if (controller.view != null) {
                Activity activity = controller.view.getActivity();
                // The activity is fetched before this repeated check on view.
                if (controller.view != null) {
                    // From Q on, the document tree picker is used instead of the storage
                    // permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        // Flag 64 is FLAG_GRANT_PERSISTABLE_URI_PERMISSION, which lets the picked
                        // folder's access be kept.
                        intent.addFlags(64);
                        activity.startActivityForResult(intent, 103);
                    } else if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        controller.saveImage();
                    } else {
                        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                        // No save happens here after the request; the outcome arrives in the
                        // activity's permission callback with code 104.
                        ActivityCompat.requestPermissions(activity, permissions, 104);
                    }
                }
            }
        }
    }
}
