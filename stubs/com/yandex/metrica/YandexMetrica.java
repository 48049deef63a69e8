/*
 * Stand-in for Yandex AppMetrica's YandexMetrica (AppMetrica is not served here): it records
 * nothing and sends nothing; activate only remembers the configuration it was given.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {
    public static YandexMetricaConfig activeConfig;

    public static void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    /** Activity tracking would report screens; with nothing sent, there is nothing to hook. */
    public static void enableActivityAutoTracking(Application application) {
    }
}
