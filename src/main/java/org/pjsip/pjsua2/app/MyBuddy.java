package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.Buddy;

/**
 * A SIP buddy of the app's account; the app keeps no buddy list.
 */
public class MyBuddy extends Buddy {
}
