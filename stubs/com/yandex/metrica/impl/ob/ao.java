/*
 * Stand-in for an AppMetrica internal (impl.ob.ao) that the code calls for Html.fromHtml on
 * API 24 and above (AppMetrica is not served here).
 */
package com.yandex.metrica.impl.ob;

import android.text.Html;
import android.text.Spanned;

public final class ao {
    public static Spanned a(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
