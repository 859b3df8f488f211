package free.call.international.phone.wifi.calling.main.listener;

/**
 * Outcome of a server request: success or failure. Implementers must handle both.
 */
public interface ConfirmListener {

    void onSuccess();

    void onFailed();
}
