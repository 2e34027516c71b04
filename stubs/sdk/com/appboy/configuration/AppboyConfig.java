// Stand-in for the Appboy (Braze 8.x) AppboyConfig.
package com.appboy.configuration;

public class AppboyConfig {
    public static class Builder {
        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setDefaultNotificationChannelName(String name) {
            return this;
        }

        public Builder setDefaultNotificationChannelDescription(String description) {
            return this;
        }

        public Builder setFirebaseCloudMessagingSenderIdKey(String senderId) {
            return this;
        }

        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean enabled) {
            return this;
        }

        /**
         * Gives an empty config here, dropping every value set on the builder.
         */
        public AppboyConfig build() {
            return new AppboyConfig();
        }
    }
}
