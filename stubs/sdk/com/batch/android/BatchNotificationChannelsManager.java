// Stand-in for the Batch push SDK (com.batch.android:batch-sdk), which the registry here does not serve.
// Only the members the app calls.
package com.batch.android;

public final class BatchNotificationChannelsManager {
    private String channelIdOverride;

    public String getChannelIdOverride() {
        return channelIdOverride;
    }

    public void setChannelIdOverride(String channelId) {
        this.channelIdOverride = channelId;
    }
}
