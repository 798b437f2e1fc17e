/*
 * Holds the host name of one server row, built by DBHelper.
 */
package com.brarolio.ProUnblockHotproxyVpn.model;

public class Server {
    private final String hostName;

    public Server(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
}
