package com.instacart.library.truetime;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Stand-in for instacart's TrueTime (not served): an SNTP client. The query is handed to commons-net's
 * NTPUDPClient; the server is the system property rlm.ntp.host (default: the address the caller gives)
 * on port rlm.ntp.port (default 123). now() is the local clock corrected by the last measured offset,
 * and throws IllegalStateException until one sync has succeeded, as TrueTime does.
 */
public class TrueTime {
    private static volatile Long offsetMillis;

    public static Date now() {
        Long offset = offsetMillis;
        if (offset == null) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        // Uses the wall clock, so changing it after sync shifts the result; TrueTime uses uptime.
        return new Date(System.currentTimeMillis() + offset);
    }

    static Date sync(String ntpHost) throws IOException {
        String host = System.getProperty("rlm.ntp.host", ntpHost);
        int port = Integer.getInteger("rlm.ntp.port", 123);
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(java.time.Duration.ofSeconds(5));
        try {
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host), port);
            info.computeDetails();
            if (info.getOffset() == null) {
                throw new IOException("NTP answer from " + host + ":" + port + " has no usable timestamps");
            }
            offsetMillis = info.getOffset();
            return now();
        } finally {
            client.close();
        }
    }
}
