/*
 * Runs the splash screen's runtime permission flow. It checks the three permissions, shows a
 * rationale dialog or makes the system request with code 4, and passes the result back to
 * SplashActivity's init, deny or never-ask-again methods. The rationale dialog holds a
 * SplashPermissionRequest, whose proceed and cancel either repeat the request or report a denial.
 */
package free.call.international.phone.wifi.calling.main.splash;

import android.Manifest.permission;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import com.free.base.helper.util.PermissionUtils;

final class SplashPermissionHelper {

    /**
     * All three must be granted before initEssentialComponents runs.
     */
    private static final String[] permissions =
            new String[]{permission.READ_PHONE_STATE, permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermissions(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.initEssentialComponents();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationaleDialog(new SplashPermissionRequest(target));
        } else {
            // Code 4 must match both the case in handlePermissionResult and the code used in
            // proceed.
            ActivityCompat.requestPermissions(target, permissions, 4);
        }
    }

    static void handlePermissionResult(SplashActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initEssentialComponents();
                } else {
                    // After a denial, no rationale means the system will no longer prompt, so the
                    // user is sent toward settings instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                        target.showNeverAskAgainDialog();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a pending dialog callback does not keep a destroyed
     * activity alive. If the activity is gone, proceed and cancel do nothing.
     */
    private static final class SplashPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> activityRef;

        private SplashPermissionRequest(SplashActivity binder) {
            this.activityRef = new WeakReference<>(binder);
        }

        @Override
        public void proceed() {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, SplashPermissionHelper.permissions, 4);
            }
        }

        @Override
        public void cancel() {
            SplashActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onPermissionDenied();
            }
        }
    }
}
