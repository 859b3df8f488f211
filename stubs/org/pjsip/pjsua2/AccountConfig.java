// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account's settings.
package org.pjsip.pjsua2;

public class AccountConfig {

    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    /**
     * Ignored here, as is setIdUri; pjsua2 stores both in the config.
     */
    public void setPriority(int priority) {
    }

    public void setIdUri(String idUri) {
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    /** Frees the native copy in the real stack; nothing to free here. */
    public void delete() {
    }
}
