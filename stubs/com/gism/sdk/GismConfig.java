// Stand-in for the Gism (UC / Alibaba ads) reporting SDK (a service that can't be had here): the
// settings GismSDK.init takes.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    final String appID;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        appID = builder.appID;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Application application) {
        // The application is ignored here; the real builder is given it for the SDK's use.
        return new Builder();
    }

    public static class Builder {
        private String appID;
        private String appName;
        private String appChannel;

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
