/*
 * Stand-in for the Firebase Remote Config library (com.google.firebase.remoteconfig), which the
 * registry doesn't serve: the settings value the app builds and hands to FirebaseRemoteConfig.
 */
package com.google.firebase.remoteconfig;

/**
 * Remote config settings, made with a Builder.
 */
public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        /**
         * Defaults to 0 here; Firebase defaults to twelve hours.
         */
        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
