/*
 * Gates a CallInfoBottomSheet's call flow on the record-audio permission. If the permission is
 * already held, the flow starts at once; otherwise it is requested with request code 0, and the
 * result handler either starts the flow or reports the denial.
 */
package free.call.international.phone.wifi.calling.main.call;

final class CallInfoPermissions {
  private static final String[] RECORD_AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

  static void checkAndRequestRecordAudio(CallInfoBottomSheet callInfoBottomSheet) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(callInfoBottomSheet.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
      callInfoBottomSheet.startCallFlow();
    } else {
      callInfoBottomSheet.requestPermissions(RECORD_AUDIO_PERMISSIONS, 0);
    }
  }

  static void onRecordAudioPermissionResult(CallInfoBottomSheet callInfoBottomSheet, int requestCode, int[] grantResults) {
    // Results carrying any other request code are ignored, so the sheet must pass its
    // permission-result callback straight through.
    if (requestCode != 0) {
      return;
    }
    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
      callInfoBottomSheet.startCallFlow();
    } else {
      callInfoBottomSheet.onPermissionDenied();
    }
  }
}
