package network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import p8.m_2;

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
                addrBytes[i] = (byte) Integer.parseInt(ipItems[i]);
            }
            hosts.put(host, InetAddress.getByAddress(host, addrBytes));
        } catch (UnknownHostException e) {
            throw new IllegalStateException("invalid pinned ip: " + host + " -> " + apiIp, e);
        }
        pinnedHosts = Collections.unmodifiableMap(hosts);
    }

    // 固定的域名直接返回预置地址，其余交给系统解析
    public static final m_2 pinnedDns = hostname -> {
        InetAddress address = pinnedHosts.get(hostname);
        if (address != null) {
            return Collections.singletonList(address);
        }
        return Arrays.asList(InetAddress.getAllByName(hostname));
    };
}
