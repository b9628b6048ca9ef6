/* Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): what to load, namely the ad slot (position) id. */
package com.kwad.sdk.api;

public class KsScene {

    final long posId;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
    }

    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
