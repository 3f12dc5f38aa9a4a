// Stand-in for Yandex AppMetrica, written from this app's calls, not the vendor's code.
// Events are written to the log.
package com.yandex.metrica;

import android.util.Log;

import java.util.Map;

public class YandexMetrica {

    private YandexMetrica() {
    }

    public static void reportEvent(String name, Map<String, Object> attributes) {
        Log.i("YandexMetrica", "event " + name + " " + attributes);
    }
}
