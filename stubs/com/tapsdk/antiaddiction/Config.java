// Stand-in for TapTap's anti-addiction SDK: settings that the stand-in ignores.
package com.tapsdk.antiaddiction;

public final class Config {

    public static final class Builder {

        public Builder withClientId(String clientId) {
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            return this;
        }

        public Builder useAgeRange(boolean use) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
