// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which the registry here does not serve.
// Only the members the app reads.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
