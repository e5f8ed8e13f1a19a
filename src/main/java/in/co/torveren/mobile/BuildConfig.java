package in.co.torveren.mobile;

public final class BuildConfig {
    public static final String APPLICATION_ID = "in.co.torveren.mobile";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "1.0.3";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String REGISTRATION_ENDPOINT = "";
    public static final String REGISTRATION_TOKEN = "";
    public static final String OFFICIAL_EMAIL = "info@robotics-academy.example";
}
