package com.evlaren.setcontactsimages;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlaren.setcontactsimages";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free";
  public static final int VERSION_CODE = 413;
  public static final String VERSION_NAME = "4.13";
  public static final boolean modoSAMSUNG = false;
  public static final boolean modoSinPublicidad = false;
  public static final String urlNoAds1 = "market://details?id=com.evlaren.setcontactsimagesnoads";
  public static final String urlNoAds2 = "https://play.google.com/store/apps/details?id=com.evlaren.setcontactsimagesnoads";
  public static final String urlRating1 = "market://details?id=com.evlaren.setcontactsimages";
  public static final String urlRating2 = "samsungapps://ProductDetail/com.evlaren.setcontactsimages";
}
