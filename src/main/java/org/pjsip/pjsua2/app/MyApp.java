/*
 * Holds the static Endpoint and observer that MyAccount and MyCall reach directly, plus a
 * per-instance list of the accounts made by addAcc. init must run first, since the account and
 * call callbacks and handleNetworkChange all read observer. The library is created, initialised,
 * given a UDP transport and then started, in that order.
 */
package org.pjsip.pjsua2.app;

import com.free.base.helper.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

/**
 * Starts the SIP library once (UDP transport on the port the app stores under key_pjsip_sip_port)
 * and keeps the accounts and the observer that accounts and calls report to.
 */
public class MyApp {

    public static Endpoint ep;
    public static MyAppObserver observer;

    private final List<MyAccount> accList = new ArrayList<>();

    public void init(MyAppObserver obs) {
        observer = obs;
        try {
            ep = new Endpoint();
            ep.libCreate();
            ep.libInit(new EpConfig());
            TransportConfig sipTpConfig = new TransportConfig();
            // 6001 is the default passed for an unset port key.
            sipTpConfig.setPort(PrefsHelper.getInstance().getInt("key_pjsip_sip_port", 6001));
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
            ep.libStart();
        } catch (Exception e) {
            // Any failure is only printed, so ep may exist without having been started.
            e.printStackTrace();
        }
    }

    /**
     * Creates and registers an account; null when the library refuses it.
     */
    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            // A rejected account never enters accList, so handleNetworkChange never registers it
            // again.
            return null;
        }
        accList.add(acc);
        return acc;
    }

    /**
     * Registers the live accounts again over the new network.
     */
    public void handleNetworkChange() {
        for (MyAccount acc : accList) {
            try {
                // Invalid accounts are skipped, and an exception from one account is printed
                // without stopping the loop for the others.
                if (acc.isValid()) {
                    acc.setRegistration(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        observer.notifyChangeNetwork();
    }
}
