/*
 * Registration results and incoming calls go to the static MyApp.observer, so MyApp.init must have
 * set it before the library reports anything.
 */
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * The app's SIP account: keeps its config and hands registration results and incoming calls to
 * the observer.
 */
public class MyAccount extends Account {

    public AccountConfig cfg;

    MyAccount(AccountConfig config) {
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // Every incoming call is wrapped in a new MyCall bound to this account; the observer
        // receives the only reference.
        MyApp.observer.notifyIncomingCall(new MyCall(this, prm.getCallId()));
    }
}
