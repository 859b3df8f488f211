/*
 * Single-method listener that is told when some work completes.
 */
package free.call.international.phone.wifi.calling.callback;

public interface Callback {
    public void onComplete();
}
