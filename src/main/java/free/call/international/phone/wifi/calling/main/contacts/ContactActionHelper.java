/*
 * ContactDetailActivity's star and delete actions run at once when WRITE_CONTACTS is held;
 * otherwise the permission is requested with a request code per action. handlePermissionResult
 * takes the activity's permission result and, on a grant, runs the action its code names.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import androidx.core.app.ActivityCompat;

/**
 * WRITE_CONTACTS for ContactDetailActivity: the favourite toggle and the delete action run once the
 * permission is held, asking for it first when it is not.
 */
final class ContactActionHelper {
  private static final String[] WRITE_CONTACTS_PERMISSIONS = new String[]{"android.permission.WRITE_CONTACTS"};
  private static final int REQUEST_STARRED = 2;
  private static final int REQUEST_DELETE = 3;
  /**
   * Static because the requested star value must outlive the permission dialog; the
   * REQUEST_STARRED result applies it.
   */
  private static boolean pendingStarred;

  static void updateStarred(ContactDetailActivity activity, boolean starred) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, WRITE_CONTACTS_PERMISSIONS)) {
      activity.setStarred(starred);
    } else {
      pendingStarred = starred;
      ActivityCompat.requestPermissions(activity, WRITE_CONTACTS_PERMISSIONS, REQUEST_STARRED);
    }
  }

  static void deleteContactWithPermissionCheck(ContactDetailActivity activity) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, WRITE_CONTACTS_PERMISSIONS)) {
      activity.deleteContact();
    } else {
      ActivityCompat.requestPermissions(activity, WRITE_CONTACTS_PERMISSIONS, REQUEST_DELETE);
    }
  }

  static void handlePermissionResult(ContactDetailActivity activity, int requestCode, int[] grantResults) {
    // Any refusal ends here, and the pending action is dropped.
    if (!permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
      return;
    }
    if (requestCode == REQUEST_STARRED) {
      activity.setStarred(pendingStarred);
    } else if (requestCode == REQUEST_DELETE) {
      activity.deleteContact();
    }
  }
}
