/*
 * Walks from the photo panel's host to the editor's callback, which must be an
 * AdsController.ImageAdCallback, and uses its controller for two things. It opens the picker with
 * code 102, and when needed it keeps that code while a storage permission request with code 100 is
 * pending. Nothing happens unless the host, the callback and the controller's view are all
 * present.
 */
package app.editor.listeners;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdsController;
import app.base.BaseView;
import app.callbacks.EditorCallback;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditorPhoto;

/**
 * Opens the picker for a photo layer, asking for storage permission first on older Android
 * versions.
 */
public final class PhotoAddClickListener implements View.OnClickListener {
    public final ImageEditorPhoto photo;

    public PhotoAddClickListener(ImageEditorPhoto photo) {
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        var p = photo;
        if (p.listener != null) {
            EditorCallback callback = ((PhotoEditorHost) p.listener).editor.editorListener;
            if (callback != null) {
                AdsController ads = ((AdsController.ImageAdCallback) callback).controller;
                if (ads.view != null) {
                    BaseView callback2 = ads.view;
                    MainActivity activity = callback2.getRunningActivity();
                    if (ads.view != null) {
                        int api = Build.VERSION.SDK_INT;
                        boolean hasPermission = true;
                        // From Android Q on, no write permission is checked and the picker opens
                        // at once.
                        if (api >= Build.VERSION_CODES.Q) {
                            ads.openFilePicker(102);
                            return;
                        }
                        // Below M, permissions are granted at install, so only M through P query
                        // WRITE_EXTERNAL_STORAGE at run time.
                        if (api >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            hasPermission = false;
                        }
                        if (hasPermission) {
                            ads.openFilePicker(102);
                        } else {
                            // Instead of opening the picker, code 102 is kept in pendingPosition
                            // and the permission is requested.
                            ads.pendingPosition = 102;
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                        }
                    }
                }
            }
        }
    }
}
