package free.call.international.phone.wifi.calling.main.listener;

/**
 * A sign-in listener: a DismissListener whose confirm and cancel are filled in by the caller.
 */
public abstract class BaseCallback implements DismissListener {
}
