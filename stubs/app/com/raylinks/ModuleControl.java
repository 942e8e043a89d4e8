// Stand-in for the Raylinks UHF RFID reader SDK (a Bluetooth device): it keeps one reader per
// device and hands out the tags named by the system property raylinks.tags. Its highest frequency
// is the two hex bytes of raylinks.frequency (7100 when unset).
package com.raylinks;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ModuleControl {

    private static volatile boolean connected;
    private static volatile boolean inventory;
    private static final ConcurrentLinkedQueue<String> tags = new ConcurrentLinkedQueue<String>();

    public boolean UhfReaderConnect(String mac, byte[] out, byte flagCrc) {
        if (mac == null || !mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            return false;
        }
        connected = true;
        out[0] = 0;
        return true;
    }

    public boolean UhfGetPower(byte[] out, byte flagCrc) {
        out[0] = 30;
        return connected;
    }

    public boolean UhfGetFrequency(byte[] scanTime, byte[] band, byte[] maxFre, byte[] minFre,
                                   byte[] interval, byte[] beep, byte flagCrc) {
        scanTime[0] = 10;
        band[0] = 0;
        int fre = Integer.parseInt(System.getProperty("raylinks.frequency", "7100"), 16);
        maxFre[0] = (byte) (fre >> 8);
        maxFre[1] = (byte) fre;
        minFre[0] = 6;
        interval[0] = 10;
        beep[0] = 1;
        return connected;
    }

    public boolean UhfStartInventory(byte flagAnti, byte initQ, byte flagCrc) {
        if (!connected) {
            return false;
        }
        tags.clear();
        for (String tag : System.getProperty("raylinks.tags", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        inventory = true;
        return true;
    }

    public boolean UhfReadInventory(byte[] uiiLen, byte[] uii) {
        String tag = inventory ? tags.poll() : null;
        if (tag == null) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return false;
        }
        uiiLen[0] = (byte) (tag.length() / 2);
        for (int i = 0; i < tag.length() / 2; i++) {
            uii[i] = (byte) Integer.parseInt(tag.substring(2 * i, 2 * i + 2), 16);
        }
        return true;
    }

    public boolean UhfStopOperation(byte flagCrc) {
        inventory = false;
        return true;
    }

    public boolean UhfReaderDisconnect() {
        boolean was = connected;
        connected = false;
        inventory = false;
        return was;
    }
}
