/*
 * Both entry points end in onPermissionGranted when READ_CONTACTS is held: at once if it already
 * is, or after the fragment's own request comes back granted. Results for other request codes are
 * left alone.
 */
package free.call.international.phone.wifi.calling.main.contacts;


/**
 * READ_CONTACTS for FragmentContacts: granted loads the contacts, denied is reported. Request code 1
 * ties the request to its result.
 */
final class ContactsPermissionHelper {
  private static final String[] READ_CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};
  private static final int REQUEST_READ_CONTACTS = 1;

  static void requestContactsWithPermissionCheck(FragmentContacts fragment) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.getActivity(), READ_CONTACTS_PERMISSIONS)) {
      fragment.onPermissionGranted();
    } else {
      // The fragment's requestPermissions delivers the result to that fragment's
      // onRequestPermissionsResult.
      fragment.requestPermissions(READ_CONTACTS_PERMISSIONS, REQUEST_READ_CONTACTS);
    }
  }

  static void onRequestPermissionsResult(FragmentContacts fragment, int requestCode, int[] grantResults) {
    if (requestCode != REQUEST_READ_CONTACTS) {
      return;
    }
    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
      fragment.onPermissionGranted();
    } else {
      fragment.reportPermissionDenied();
    }
  }
}
