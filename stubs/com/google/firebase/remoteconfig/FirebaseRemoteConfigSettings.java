// Replacement for Firebase Remote Config, which no registry serves: it reads the in-app defaults XML for real;
// its fetch reaches no server and activates nothing new.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
