package app.ads;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Must run on the UI thread, and adsCallback must be non-null.
 */
public final class ProActivatedToast implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        owner.adsCallback.showToast(R.string.pro_version_activated);
    }

    public ProActivatedToast(AdsController owner) {
        this.owner = owner;
    }
}
