/*
 * Dispatches a tap on a navigation row by its item id. Id 0 shares a text message through a
 * chooser. Id 1 opens the store page. Id 2 composes a support email with device details. Id 3
 * shows the profile panel with the stored purchase. Id 4 shows the pro screen. Id 5 opens a store
 * search. The host MainView is reached through AdLoadCallback.owner.view; when it is null the tap
 * does nothing, and ids outside 0 to 5 also do nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.ads.AdLoadCallback;
import app.ads.AdsController;
import app.callbacks.MainView;
import app.overlay.NavigationItem;
import prefs.Prefs;
import app.util.StorePageOpener;

import java.util.Locale;

import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

public final class NavigationClickListener implements View.OnClickListener {
    public final NavigationAdapter.NavigationListener listener;
    public final NavigationItem item;
    public NavigationClickListener(NavigationAdapter.NavigationListener listener, NavigationItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int id = item.id;
        // The cast assumes the adapter was built with an AdLoadCallback, which the
        // NavigationAdapter constructor requires.
        AdLoadCallback ac = (AdLoadCallback) listener;
        AdsController p = ac.owner;
        MainView adsCallback = p.view;
        if (adsCallback != null) {
            switch (id) {
                case 0: // share
                    Context mContext = adsCallback.getActivity();

                    Intent intent = new Intent().setAction(Intent.ACTION_SEND);
                    // The calling package is put under both the androidx and the support-library
                    // key, so a receiver reading either one finds it.
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", mContext.getPackageName());
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", mContext.getPackageName());
                    // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own document
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    Activity activity = null;
                    // Unwraps the ContextWrapper chain through getBaseContext until it finds an
                    // Activity. activity stays null if the chain ends first, for example with an
                    // application context, and the calling-activity extras are then skipped.
                    for (Context context = mContext; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                    }

                    if (activity != null) {
                        ComponentName component = activity.getComponentName();
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", component);
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", component);

                    }

                    // Joins the message and the share text with a single space.
                    String text = mContext.getString(R.string.share_message) + " " + mContext.getString(R.string.share_text);
                    intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) text);
                    intent.setType("text/plain");

                    CharSequence title = mContext.getText(R.string.share_title);

                    // Removes any stream, clip data and read-URI grant flag, so the chooser sends
                    // only plain text and grants no URI access.
                    intent.setAction(Intent.ACTION_SEND);
                    intent.removeExtra(Intent.EXTRA_STREAM);
                    intent.setClipData(null);
                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(Intent.createChooser(intent, title));
                    break;
                case 1: // rate
                    StorePageOpener.open(adsCallback.getActivity());
                    break;
                case 2: // support mail
                    Context ctx = adsCallback.getActivity();

                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@sample-studio.example", null));
                    i.putExtra(Intent.EXTRA_SUBJECT, "Texty feedback");

                    String appId = ctx.getPackageName();
                    String manufacturer = android.os.Build.MANUFACTURER;
                    String model = android.os.Build.MODEL;
                    String androidOsVersion = android.os.Build.VERSION.RELEASE;
                    int androidApiVersion = android.os.Build.VERSION.SDK_INT;

                    // The version name and code are fixed literals here, not read from the
                    // installed package.
                    String version = "1.0.9";

                    int version_code = 9;

                    Locale locale = Locale.getDefault();

                    // The leading breaks leave room for the user's own text above a small block of
                    // device and app details.
                    String mailBody = "<br><br><br><br><br><small>------------------------------------------------------------------------" +
                            "<br> App ID: " + appId +
                            "<br>Manufacturer: " + manufacturer + " Model: " + model +
                            "<br>Android version: " + androidOsVersion + " - " + androidApiVersion +
                            "<br>App version: " + version + " - " + version_code +

                            "<br>Locale: " + locale + " - " + locale.getDisplayLanguage() +
                            "<br></small>";

                    CharSequence text1;
                    // The two-argument Html.fromHtml exists only from API 24 (N); older devices
                    // use the one-argument form.
                    if (androidApiVersion >= Build.VERSION_CODES.N) {
                        text1 = Html.fromHtml(mailBody, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        text1 = Html.fromHtml(mailBody);
                    }

                    i.putExtra(Intent.EXTRA_TEXT, text1);
                    try {
                        ctx.startActivity(Intent.createChooser(i, ctx.getString(R.string.send_mail)));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ctx, R.string.error_no_mail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3: // profile
                    // Records panel 3 on the controller before showing it, so a later pro tap
                    // passes this panel to setProVisible.
                    p.panel = 3;
                    adsCallback.showPanel(3);

                    // The default is an empty string when no purchase has been recorded.
                    String sku = Prefs.instance.preferences.getString("PREF_BOUGHT_SKU", "");

                    MainView callback =  p.view;
                    if (callback != null) {
                        callback.updateSubscription(sku);
                    }
                    break;
                case 4: // pro
                    // Passes the panel recorded on the controller along with the visible flag.
                    adsCallback.setProVisible(p.panel, true);
                    break;
                case 5: // more apps
                    Context ctxx = adsCallback.getActivity();
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio"));
                    // resolveActivity returns null when no installed app handles the market
                    // scheme. The toast then replaces a start that would otherwise throw.
                    if (intent1.resolveActivity(ctxx.getPackageManager()) != null) {
                        ctxx.startActivity(intent1);
                    } else {
                        Toast.makeText(ctxx, R.string.error_missing_market, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
