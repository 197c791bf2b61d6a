/*
 * Holds ad settings: an enabled flag and an optional tag. They are set on the nested Builder and
 * copied into an AdConfig, which has no setters, when build() is called.
 */
package com.talvirio.sdk.ads.configration;

public class AdConfig {
    private boolean enabled;
    private String tag;

    private AdConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.tag = builder.tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private boolean enabled;
        private String tag;

        /**
         * Defaults are enabled true and no tag. Each setter returns the same builder, so calls can
         * be chained before build().
         */
        public Builder() {
            enabled = true;
            tag = null;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
