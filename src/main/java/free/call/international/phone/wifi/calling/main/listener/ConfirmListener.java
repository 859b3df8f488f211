package free.call.international.phone.wifi.calling.main.listener;

/**
 * Callback with two outcomes. Implementers must handle both confirm and cancel.
 */
public interface ConfirmListener {

    void onConfirm();

    void onCancel();
}
