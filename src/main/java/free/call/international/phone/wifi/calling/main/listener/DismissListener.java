package free.call.international.phone.wifi.calling.main.listener;

/**
 * One confirm and one cancel callback.
 */
public interface DismissListener {

    void onConfirm();

    void onCancel();
}
