package com.pelnono.apps.android.api.exception;

/**
 * Base of the failures a Syncable reports from performSync. Syncable.run maps each subclass to a
 * result code; a plain SyncableException is mapped by its cause.
 */
public class SyncableException extends Exception {

  // What the failed call was about, attached by the caller for the error report.
  public int     action;
  public int     actionCode;
  public int     intExtra;
  public boolean booleanExtra;
  public boolean isAnonymous;
  public boolean isDraft;
  public boolean subscribe;
  public long    dealId;
  public long    keywordId;
  public long    parentId;
  public long    postType;
  public long    price;
  public long    temperature;
  public long    userId;
  public String  category;
  public String  detail;
  public String  draftBody;
  public String  email;
  public String  fallbackValue;
  public String  filePath;
  public String  filterType;
  public String  hardwareId;
  public String  imagePath;
  public String  imageUri;
  public String  imageUrl;
  public String  label;
  public String  link;
  public String  password;
  public String  stringExtra;
  public String  subject;
  public String  tags;
  public String  threadKey;
  public String  title;
  public String  token;
  public String  uri;
  public String  uriString;
  public String  username;

  public SyncableException() {
    super();
  }

  public SyncableException(final String message) {
    super(message);
  }

  public SyncableException(final Throwable cause) {
    super(cause);
  }
}
