// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account. create, modify and setRegistration answer as a registrar would, on the worker thread: 200 OK
// when the account has a credential with a user name and secret (401 Unauthorized otherwise), granting
// REG_TIMEOUT_SEC, or 0 for an unregistration. An account without a registrar URI sends no registration.
package org.pjsip.pjsua2;

public class Account {

    static final int REG_TIMEOUT_SEC = 300;

    private AccountConfig config;
    private boolean deleted;

    public synchronized void create(AccountConfig cfg) throws Exception {
        if (config != null) {
            throw new Exception("account already created");
        }
        Endpoint.running();
        config = cfg;
        register(true);
    }

    public synchronized void modify(AccountConfig cfg) throws Exception {
        checkValid();
        config = cfg;
        register(true);
    }

    public synchronized void setRegistration(boolean renew) throws Exception {
        checkValid();
        register(renew);
    }

    public synchronized boolean isValid() {
        return config != null && !deleted;
    }

    /** Frees the account; it reports nothing more. */
    public synchronized void delete() {
        deleted = true;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    /** Whether the account holds a credential that the stand-in registrar and proxy accept. */
    synchronized boolean hasCredentials() {
        for (AuthCredInfo cred : config.getSipConfig().getAuthCreds()) {
            if (!isEmpty(cred.getUsername()) && !isEmpty(cred.getData())) {
                return true;
            }
        }
        return false;
    }

    private void register(boolean renew) throws Exception {
        if (isEmpty(config.getRegConfig().getRegistrarUri())) {
            return;
        }
        final pjsip_status_code code = !renew || hasCredentials()
                ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
        // The granted expiration is always 300 s here, whatever the config asks; pjsua2 reports
        // what the registrar grants.
        final int expiration = renew ? REG_TIMEOUT_SEC : 0;
        Endpoint.running().schedule(() -> {
            if (isValid()) {
                onRegState(new OnRegStateParam(code, code.reason(), expiration));
            }
        }, Endpoint.STEP_MS);
    }

    private void checkValid() throws Exception {
        if (!isValid()) {
            throw new Exception("invalid account");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
