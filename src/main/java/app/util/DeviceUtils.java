/*
 * Reads the hardware address of the network interface named wlan0 and formats it as
 * colon-separated uppercase hex pairs.
 */
package app.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 无线网卡的MAC地址；取不到时为系统默认的 02:00:00:00:00:00
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Skips interfaces with another name or without a hardware address; the name
                // comparison ignores case.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Two uppercase hex digits per byte; a negative byte still gives two digits
                    // because %X formats a byte as its unsigned value.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when listing interfaces throws or no wlan0 interface has an address.
        return "02:00:00:00:00:00";
    }
}
