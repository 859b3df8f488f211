package free.call.international.phone.wifi.calling.main.listener;

/**
 * Same shape as ConfirmListener: one confirm and one cancel callback.
 */
public interface DismissListener {

    void onConfirm();

    void onCancel();
}
