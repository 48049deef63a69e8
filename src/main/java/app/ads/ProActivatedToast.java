package app.ads;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

/**
 * Must run on the UI thread; once the view is gone there is nothing to show the toast on.
 */
public final class ProActivatedToast implements Runnable {
    public final AdsController owner;

    @Override
    public void run() {
        if (owner.view != null) {
            owner.view.showToast(R.string.pro_version_activated);
        }
    }

    public ProActivatedToast(AdsController owner) {
        this.owner = owner;
    }
}
