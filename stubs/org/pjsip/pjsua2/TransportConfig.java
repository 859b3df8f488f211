// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// Transport settings: the port is kept, but nothing binds it, as no network is used.
package org.pjsip.pjsua2;

public class TransportConfig {

    private long port;

    public void setPort(long port) {
        this.port = port;
    }

    public long getPort() {
        return port;
    }
}
