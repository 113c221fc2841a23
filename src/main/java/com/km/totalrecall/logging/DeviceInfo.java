/*
 * Takes a snapshot of the device's build properties into public string fields when constructed,
 * and ErrorReport attaches them to its uploads. The values are read once, so they describe the
 * device as it was at construction, and the device ID is kept only as a checksum made by Hashes.
 */
package com.km.totalrecall.logging;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.shell.Hashes;

public class DeviceInfo {
    /**
     * Holds the ErrorReport that created this snapshot; nothing in this class reads it.
     */
    final ErrorReport report;
    public String manufacturer;
    public String brand;
    public String device;
    public String cpuAbi;
    public String board;
    public String hardware;
    public String display;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public String product;
    public String buildTime;
    public String deviceId;

    public DeviceInfo(ErrorReport r) {
        this.report = r;
        manufacturer = Build.MANUFACTURER;
        brand = Build.BRAND;
        device = Build.DEVICE;
        // Both ABI values are joined into one field with a decoded separator between them.
        cpuAbi = Build.CPU_ABI + StringDecoder.decode("") + Build.CPU_ABI2;
        board = Build.BOARD;
        hardware = Build.HARDWARE;
        display = Build.DISPLAY;
        model = Build.MODEL;
        osVersion = Build.VERSION.CODENAME + StringDecoder.decode("") + Build.VERSION.RELEASE + StringDecoder.decode("")
                + Build.VERSION.INCREMENTAL;
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        product = Build.PRODUCT;
        buildTime = String.valueOf(Build.TIME);

        // The service is looked up by a decoded name, and the cast assumes that a TelephonyManager
        // comes back.
        TelephonyManager tm = (TelephonyManager) App.getApp().getSystemService("");
        String devId = null;

        // Any failure here is swallowed, such as a null manager or a SecurityException when the
        // phone-state permission is missing, so construction still completes and deviceId is null.
        try {
            devId = Hashes.stringChecksum(tm.getDeviceId());
        } catch (Exception e) {
            // device id stays null when it cannot be read
        }
        deviceId = devId;
    }
}
