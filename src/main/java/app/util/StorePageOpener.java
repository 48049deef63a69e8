package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The "rate" action (drawer row and profile panel): opens this app's page in the store app, or in
 * the browser when no store app is there.
 */
public final class StorePageOpener {
    private StorePageOpener() {
    }

    public static void open(Context context) {
        String packageName = context.getPackageName();
        // Opens in the store app. When nothing handles the market scheme, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // An exception from this second start is not caught here.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
