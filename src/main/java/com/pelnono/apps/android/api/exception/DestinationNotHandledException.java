/*
 * Builds an exception whose message records every field a deeplink destination can carry, so one
 * report string shows the whole destination that could not be turned into an intent.
 */
package com.pelnono.apps.android.api.exception;

import app.deeplink.DestinationRecord.DestinationType;
import app.deeplink.DestinationRecord.FeedTab;
import app.deeplink.DestinationRecord.SettingsSection;
import app.deeplink.ThreadType;

/**
 * Reported when a deeplink destination cannot be turned into an intent; the message lists what the
 * destination carried.
 */
public class DestinationNotHandledException extends Exception {

  public DestinationNotHandledException(DestinationType destinationType, FeedTab feedTab, SettingsSection settingsSection, long groupId, String groupName,
      long merchantId, long userId, String query, long threadId, long commentId, long extraId, long relatedId, long entityId, String username,
      ThreadType threadType, String activationHash, String externalUrl, String campaignId) {
    // Some labels differ from the parameter names: extraId is printed as additional_info_id,
    // relatedId as update_id and activationHash as hash_code, so match by position when reading a
    // report. String concatenation prints null strings and null enum values as "null", so the
    // message can always be built.
    super("destination not handled: destination_type=" + destinationType + ", tab=" + feedTab + ", section=" + settingsSection
        + ", group_id=" + groupId + ", group_name=" + groupName + ", merchant_id=" + merchantId + ", user_id=" + userId + ", query=" + query
        + ", thread_id=" + threadId + ", comment_id=" + commentId + ", additional_info_id=" + extraId + ", update_id=" + relatedId
        + ", entity_id=" + entityId + ", username=" + username + ", thread_type=" + threadType + ", hash_code=" + activationHash
        + ", url=" + externalUrl + ", bririnia_campaign_id=" + campaignId);
  }
}
