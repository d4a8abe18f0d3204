/*
 * Provides an OkHttp Dns that answers one host from a fixed address built at class load and
 * resolves all other hosts through the system. It pins only while the welverex.server property is
 * unset.
 */
package network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dns;

public final class PinnedDns {
    public static final Map<String, InetAddress> pinnedHosts;

    static {
        Map<String, InetAddress> hosts = new HashMap<>(2);
        String apiIp = "203.0.113.10";
        String host = "api.clocktime.example";
        try {
            byte[] addrBytes = new byte[apiIp.split("\\.").length];
            String[] ipItems = apiIp.split("\\.");
            for (int i = 0; i < ipItems.length; i++) {
                // parseInt then a byte cast keeps the low 8 bits, so 200 becomes -56, which
                // getByAddress reads back as 200.
                addrBytes[i] = (byte) Integer.parseInt(ipItems[i]);
            }
            hosts.put(host, InetAddress.getByAddress(host, addrBytes));
        } catch (UnknownHostException e) {
            // getByAddress rejects an array that is not 4 or 16 bytes long; that failure aborts
            // loading this class.
            throw new IllegalStateException("invalid pinned ip: " + host + " -> " + apiIp, e);
        }
        pinnedHosts = Collections.unmodifiableMap(hosts);
    }

    // 固定的域名直接返回预置地址，其余交给系统解析
    public static final Dns pinnedDns = hostname -> {
        // With welverex.server set, every host goes through the system resolver
        InetAddress address = ApiClients.serverUrl("", null) == null ? pinnedHosts.get(hostname) : null;
        if (address != null) {
            return Collections.singletonList(address);
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    };
}
