/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the configuration Twitter.initialize takes, made with a Builder.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Twitter Kit configuration: context, logger, consumer keys and debug flag.
 */
public class TwitterConfig {

    private final Context context;
    private final DefaultLogger logger;
    private final TwitterAuthConfig twitterAuthConfig;
    private final boolean debug;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        logger = builder.logger;
        twitterAuthConfig = builder.twitterAuthConfig;
        debug = builder.debug;
    }

    public static class Builder {

        private final Context context;
        private DefaultLogger logger;
        private TwitterAuthConfig twitterAuthConfig;
        private boolean debug;

        public Builder(Context context) {
            // A null context is kept here; Twitter Kit's builder throws.
            this.context = context;
        }

        public Builder logger(DefaultLogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig twitterAuthConfig) {
            this.twitterAuthConfig = twitterAuthConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
