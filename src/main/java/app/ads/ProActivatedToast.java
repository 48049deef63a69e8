package app.ads;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Must run on the UI thread, and view must be non-null.
 */
public final class ProActivatedToast implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        owner.view.showToast(R.string.pro_version_activated);
    }

    public ProActivatedToast(AdsController owner) {
        this.owner = owner;
    }
}
