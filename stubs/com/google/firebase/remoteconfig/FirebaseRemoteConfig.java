// Replacement for Firebase Remote Config, which no registry serves: it reads the in-app defaults XML for real;
// its fetch reaches no server and activates nothing new.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the defaultsMap / entry / key / value elements of an XML resource of the running app. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            // No Context is handed in, so the running application is taken from the framework.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    this.defaults.put(key, parser.nextText());
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** There is no server to reach: the fetch fails as an offline one does and activates nothing. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote Config fetch failed: no network"));
    }

    /** The default value of the key, or "" when it has none. */
    public String getString(String key) {
        String value = this.defaults.get(key);
        return value == null ? "" : value;
    }
}
