/*
 * Stand-in for the public NTP pool (cn.pool.ntp.org) that ntp.NtpClient asks: an SNTP (RFC 4330) server
 * on UDP, answering the backend stand-in's current time.
 */
package server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.LongSupplier;

/**
 * Replies to every datagram of at least 48 bytes without checking the request's mode, reporting
 * stratum 1 with zero root delay and dispersion and the supplied clock as its time, whereas a real
 * NTP server answers only the modes it serves and may rate-limit clients.
 */
final class SntpResponder implements Runnable {

    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final LongSupplier clock;
    private final Thread thread;

    SntpResponder(InetAddress address, int port, LongSupplier clock) throws IOException {
        this.socket = new DatagramSocket(new InetSocketAddress(address, port));
        this.clock = clock;
        this.thread = new Thread(this, "sntp-stand-in");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    @Override
    public void run() {
        byte[] in = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(in, in.length);
                socket.receive(request);
                long received = clock.getAsLong();
                if (request.getLength() < 48) {
                    continue;
                }
                byte[] out = new byte[48];
                int version = (in[0] >> 3) & 0x7;
                out[0] = (byte) (((version == 0 ? 3 : version) << 3) | 4); // LI 0, server mode
                out[1] = 1;                 // stratum: primary reference
                out[2] = in[2];             // poll interval as asked
                out[3] = (byte) -20;        // precision about a microsecond
                out[12] = 'L';              // reference id "LOCL"
                out[13] = 'O';
                out[14] = 'C';
                out[15] = 'L';
                writeTimestamp(out, 16, received);
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit time
                writeTimestamp(out, 32, received);
                writeTimestamp(out, 40, clock.getAsLong());
                socket.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    void stop() {
        socket.close();
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (seconds >> (24 - 8 * i));
            data[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
