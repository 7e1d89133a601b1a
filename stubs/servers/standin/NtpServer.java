package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

/**
 * Stand-in NTP server (test/start classpath): answers SNTP requests on 127.0.0.1 with this machine's
 * clock (stratum 1, server mode), so the app's TrueTime stand-in can sync without leaving the machine.
 * Start it before the Application is created and point the client at it:
 * {@code NtpServer ntp = NtpServer.start(0); System.setProperty("rlm.ntp.port", "" + ntp.port());}
 */
public final class NtpServer implements AutoCloseable {
    private final DatagramSocket socket;

    private NtpServer(int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::serve, "ntp-standin");
        t.setDaemon(true);
        t.start();
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public static NtpServer start(int port) throws SocketException {
        return new NtpServer(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                TimeStamp received = TimeStamp.getCurrentTime();
                NtpV3Impl request = new NtpV3Impl();
                request.setDatagramPacket(in);
                NtpV3Impl reply = new NtpV3Impl();
                reply.setMode(NtpV3Packet.MODE_SERVER);
                reply.setVersion(request.getVersion());
                reply.setStratum(1);
                reply.setReferenceId(0x4c4f434c); // "LOCL"
                // Reference time is stamped with each request's arrival, unlike a real NTP server,
                // which reports when its clock was last set or corrected.
                reply.setReferenceTime(received);
                reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
                reply.setReceiveTimeStamp(received);
                reply.setTransmitTime(TimeStamp.getCurrentTime());
                DatagramPacket out = reply.getDatagramPacket();
                out.setSocketAddress(in.getSocketAddress());
                socket.send(out);
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
