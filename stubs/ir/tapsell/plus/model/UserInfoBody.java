/*
 * Stand-in for the Tapsell Plus SDK core's device-data body (the core is not in the tree): what
 * DataProvider collects and the SDK sends to its server as JSON (Gson writes each field under
 * its Java name).
 */
package ir.tapsell.plus.model;

public class UserInfoBody {
    public String deviceOs;
    public String developmentPlatform;
    public int appVersionCode;
    public String appVersionName;
    public String deviceManufacturer;
    public String deviceBrand;
    public String deviceModel;
    public String packageName;
    public String deviceLanguage;
    public int deviceOsVersion;
    public String androidId;
}
