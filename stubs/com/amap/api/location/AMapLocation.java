/*
 * Builds one location answer from a comma-separated setting; a null setting or a missing or
 * unparsable latitude or longitude gives error ERROR_CODE_FAILURE_LOCATION.
 */
package com.amap.api.location;

/** Stand-in for the AMap location SDK's answer (see {@link AMapLocationClient}). */
public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";

    /** The fix of a setting {@code "lat,lng,province,city,district[,adCode]"}, or a failure when it is null or bad. */
    static AMapLocation fromSetting(String setting) {
        AMapLocation location = new AMapLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            location.province = parts.length > 2 ? parts[2].trim() : "";
            location.city = parts.length > 3 ? parts[3].trim() : "";
            location.district = parts.length > 4 ? parts[4].trim() : "";
            location.adCode = parts.length > 5 ? parts[5].trim() : "";
        } catch (RuntimeException e) {
            location.errorCode = ERROR_CODE_FAILURE_LOCATION;
            location.errorInfo = "no location fix (" + AMapLocationClient.FIX_PROPERTY + " not set)";
        }
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
