/*
 * Measures how far this device's clock is from an SNTP server's with one UDP request and reply,
 * and stores that offset in static fields. syncTime sends a 48-byte packet carrying the local send
 * time, reads the server's receive and transmit times from the reply and derives the offset.
 * currentTimeMillis and isSynced read those fields from any thread, and only a completed exchange
 * changes them.
 */
package ntp;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A small SNTP client (RFC 4330): asks {@link #host} for the time and keeps the offset
 * between the server's clock and this device's.
 */
public class NtpClient {
    public static final NtpClient instance = new NtpClient();
    /**
     * Receive timeout in milliseconds; when it runs out, syncTime throws and the previous offset
     * stays.
     */
    public static int timeout = 5000;

    /**
     * Seconds from 1900, where NTP timestamps start, to 1970, where Java's epoch starts.
     */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private static volatile boolean synced;
    private static volatile long offsetMillis;

    public String host = "cn.pool.ntp.org";

    public static boolean isSynced() {
        return synced;
    }

    /** Current time corrected by the last sync, or the device time before one succeeded. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public void syncTime() throws IOException {
        // The server setting (README) points the sync at this machine: its host, UDP on its port.
        String server = System.getProperty("welverex.server");
        String target = host;
        int port = 123;
        if (server != null) {
            java.net.URI uri = java.net.URI.create(server);
            target = uri.getHost();
            // A URI with no port gives -1, so port 123 stays in that case.
            if (uri.getPort() != -1) {
                port = uri.getPort();
            }
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // LI 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            InetAddress address = InetAddress.getByName(target);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            byte[] data = response.getData();
            // The reply time is built from elapsed ticks, not the wall clock, so a clock change
            // during the exchange does not skew it.
            long responseTime = requestTime + (SystemClock.elapsedRealtime() - requestTicks);
            long receiveTime = readTimestamp(data, 32);
            long transmitTime = readTimestamp(data, 40);
            // Example: sent at 1000, server received at 1600 and sent at 1610, reply at 1200 gives
            // ((600) + (410)) / 2 = 505 ms.
            offsetMillis = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            synced = true;
        }
    }

    private static long readTimestamp(byte[] data, int offset) {
        long seconds = readUnsigned32(data, offset);
        long fraction = readUnsigned32(data, offset + 4);
        // The fraction counts 2^32 parts of a second: 0x80000000 gives 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned32(byte[] data, int offset) {
        // Masking each byte with 0xFFL keeps its sign bit from spreading into the high bits.
        return ((data[offset] & 0xFFL) << 24) | ((data[offset + 1] & 0xFFL) << 16)
                | ((data[offset + 2] & 0xFFL) << 8) | (data[offset + 3] & 0xFFL);
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        // Example: 1500 ms gives 1 second plus the offset to 1900 and a fraction of 500 × 2^32 /
        // 1000 = 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            // Each value is written big-endian, high byte first.
            data[offset + i] = (byte) (seconds >> (24 - 8 * i));
            data[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
