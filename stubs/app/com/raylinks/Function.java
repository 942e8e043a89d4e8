// Stand-in for the Raylinks UHF RFID reader SDK: its hex helper.
package com.raylinks;

public class Function {

    public static String bytesToHexString(byte[] b, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", b[i] & 0xff));
        }
        return sb.toString();
    }
}
