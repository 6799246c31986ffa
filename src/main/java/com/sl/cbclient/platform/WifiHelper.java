/*
 * Reads Wi-Fi details from the system WifiManager, which is looked up in the constructor: the
 * current connection's MAC address and the DHCP gateway as dotted text. Both getters return null
 * when that lookup returned null.
 */
package com.sl.cbclient.platform;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiHelper {

    Context context;
    private WifiManager wifiManager;

    public WifiHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Formats an IPv4 address stored with its lowest byte first as dotted text.
     */
    public static String formatIpAddress(long ipInfo) {
        // Each shift-and-mask takes one byte, and octet0 (the lowest byte) is printed first. For
        // example, 0x0101A8C0 gives 192, 168, 1 and 1, which prints as 192.168.1.1.
        int octet3 = (int) ((ipInfo >> 24) & 0xff);
        int octet2 = (int) ((ipInfo >> 16) & 0xff);
        int octet1 = (int) ((ipInfo >> 8) & 0xff);
        int octet0 = (int) ((ipInfo) & 0xff);
        return Integer.toString(octet0) + "." + Integer.toString(octet1) + "." + Integer.toString(octet2) + "." + Integer.toString(octet3);
    }

    public String getMacAddress2() {
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getMacAddress();
        } else {
            return null;
        }
    }

    public String getGatewayIp() {
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // DhcpInfo.gateway is an int, so passing it to the long parameter sign-extends it.
            // Each byte is masked with 0xff, so a gateway whose top byte is 0x80 or higher still
            // formats correctly.
            return formatIpAddress(dhcpInfo.gateway);
        } else {
            return null;
        }
    }
}
