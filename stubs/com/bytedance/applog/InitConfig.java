// Stand-in for the Toutiao (ByteDance) app log reporting SDK (a service that can't be had here):
// the ids AppLog.init takes.
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
