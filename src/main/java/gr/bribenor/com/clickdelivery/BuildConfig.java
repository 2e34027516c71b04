package gr.bribenor.com.clickdelivery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.donesi.smart";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "donesi";
  public static final int VERSION_CODE = 976;
  public static final String VERSION_NAME = "4.9.2";
  // Fields from default config.
  public static final boolean ADJUST_SANDBOX = false;
  public static final String API_ENDPOINT = "https://api.delivery.example/api/v1/";
  public static final Country BRAND_COUNTRY_E = Country.valueOf("SERBIA");
  public static final Language DEFAULT_LANGUAGE = Language.valueOf("SERBIA_ENGLISH");
  public static final AppBrand FLAVOR_E = AppBrand.valueOf("DONESI");
  public static final String GIT_SHA = "2f5010174";
  public static final String HUAWEI_GOOGLE_CLIENT_ID = "YOUR_HUAWEI_GOOGLE_CLIENT_ID";
  public static final String ENVIROMENT = "";
}
