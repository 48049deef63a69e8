package o6;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdsController;
import ru.quavilio.texty.activity.MainActivity;

/**
 * Main menu "gallery": opens the image picker (request 101). On API 23 to 28 the read permission is
 * asked first (request 100); MainActivity.onRequestPermissionsResult then opens the picker.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GalleryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdsController presenter = activity.mainPresenter;
        if (presenter.view == null) {
            return;
        }
        // Below M and on Q or later, no runtime read permission is asked for here; in between,
        // only an existing grant opens the picker at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            // 101 is the picker request code that the activity result is matched against.
            presenter.openFilePicker(101);
        } else {
            // The picker waits for the permission result of request 100.
            presenter.pendingPosition = 101;
            // 100 is the permission request code; the picker code waits in pendingPosition.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
        }
    }
}
