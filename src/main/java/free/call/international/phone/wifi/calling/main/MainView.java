/*
 * Lets other screens reach the main activity's ads, drawer and tabs.
 */
package free.call.international.phone.wifi.calling.main;

public interface MainView {
    void onAdReady();

    void toggleDrawer();

    void selectTab(int tab);
}
