/*
 * Runnable that dismisses the CheckInResultDialog it was built with when it runs.
 */
package free.call.international.phone.wifi.calling.main.checkin;

class DismissTask implements Runnable {
    private final CheckInResultDialog dialog;

    DismissTask(CheckInResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
