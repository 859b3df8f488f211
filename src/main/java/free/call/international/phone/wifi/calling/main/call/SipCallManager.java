/*
 * Places outgoing calls over SIP with pjsua2 and keeps the backend informed about the SIP number
 * in use. Login first asks the backend for a number and password for the current call record, then
 * creates or updates a pjsua2 account; the outcome arrives in notifyRegState, which posts a
 * CallStateEvent on EventBus. makeCall dials once the account is ready, and notifyCallState
 * forwards each state change of the active call to CallActivity's handler, reporting connection
 * and teardown to the backend. The single instance, its registering and sipAvailable flags, and
 * the static SIP objects are shared by all these paths.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import lib.log.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.free.base.analytics.Analytics;
import com.free.base.bean.ServersBean;
import com.free.base.bean.response.GetSipPhoneResponse;
import com.free.base.callback.SipPhoneCallback;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.device.audio.AudioModeHelper;
import com.free.base.event.CallStateEvent;
import com.free.base.helper.util.Utils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.app.MyAccount;
import org.pjsip.pjsua2.app.MyApp;
import org.pjsip.pjsua2.app.MyAppObserver;
import org.pjsip.pjsua2.app.MyBuddy;
import org.pjsip.pjsua2.app.MyCall;
import org.pjsip.pjsua2.app.R;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * sip 拨打电话接口
 */
public class SipCallManager implements MyAppObserver {

  /**
   * These are static, so the pjsua app, account and active call are shared process-wide.
   * currentCall stays non-null until the call disconnects or fails to dial, and makeCall refuses
   * to dial while it is set.
   */
  public static MyApp app;
  public static MyAccount account;
  public static AccountConfig accountConfig;
  public static MyCall currentCall;

  /**
   * The call the user is placing. requestSipPhone and makeCall both read it, so
   * setCurrentCallRecord must run before login or dialing.
   */
  private CallRecord currentCallRecord;
  /**
   * Set only by notifyRegState and logout; together with a live account and config it decides
   * isSipReady.
   */
  private boolean sipAvailable;
  /**
   * True while a login waits for its result. notifyRegState and endFailedLogin post a
   * CallStateEvent only while it is set, then clear it, so each login yields at most one event.
   */
  private boolean registering;

  /**
   * Stored and returned as given; nothing in this class reads it otherwise.
   */
  private int callRate;

  private static SipCallManager instance;

  private SipCallManager() {

  }

  /**
   * Packs the dialled number under contact and its country-code prefix under target.
   */
  public static Bundle buildCallBundle(CallRecord callRecord) {
    String phone = callRecord.getPhoneNumber();
    Bundle bundle = new Bundle();
    bundle.putString("contact", phone);
    bundle.putString("target", PhoneNumberHelper.getCountryCodePrefix(phone));
    return bundle;
  }

  public MyCall getCurrentCall() {
    return currentCall;
  }

  public void setCallRate(int callRate) {
    this.callRate = callRate;
  }

  public void requestSipPhone(final SipPhoneCallback callback) {
    Logger2.debug("currentCallRecord = " + currentCallRecord);
    // With no call record set this returns early, and the callback is never invoked.
    if (currentCallRecord == null) {
      return;
    }
    final String phoneNumber = currentCallRecord.getPhoneNumber();
    // 取消之前的网络请求
    OkGo.getInstance().cancelTag("http_tag_get_sip_phone");
    String cmd = String.format(Locale.ENGLISH, "m=getsipphone&phone=%s", phoneNumber);
    AppSettings.clearReferrerCode();
    final String getUrl = UrlBuilder.build(AppSettings.getBaseUrl(), cmd);
    OkGo.<String>get(getUrl).tag("http_tag_get_sip_phone").execute(new StringCallback() {
      @Override public void onError(Response<String> response) {
        super.onError(response);
        if (callback != null) {
          callback.onNoSipPhone();
        }
      }

      @Override
      public void onSuccess(Response<String> response) {
        try {
          // The body is decoded before JSON parsing. A null response, a non-zero errcode, a
          // network error or an exception while decoding or parsing all lead to onNoSipPhone.
          String result = ResponseDecoder.decode(response.body());
          final GetSipPhoneResponse sipPhoneResponse = JSON.parseObject(result, GetSipPhoneResponse.class);
          if ((sipPhoneResponse != null) && (sipPhoneResponse.getErrcode() == 0)) {
            if (callback != null) {
              callback.onSipPhoneLoaded(sipPhoneResponse);
            }
          } else {
            if (callback != null) {
              callback.onNoSipPhone();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          if (callback != null) {
            callback.onNoSipPhone();
          }
        }
      }
    });
  }

  public void setCurrentCallRecord(CallRecord callRecord) {
    currentCallRecord = callRecord;
  }

  public void setCurrentTimezone(String timezone) {
    PrefsHelper.getInstance().putString("key_current_tz", timezone);
  }

  /**
   * Switches the audio manager to in-call mode before turning the loudspeaker on or off; nothing
   * happens if no audio service is available.
   */
  public void setSpeakerphone(boolean open) {
    AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      AudioModeHelper.needsCommunicationMode();
      audioManager.setMode(AudioManager.MODE_IN_CALL);
      audioManager.setSpeakerphoneOn(open);
    }
  }

  public void notifyBuddyState(MyBuddy buddy) {
  }

  public void notifyCallMediaState(MyCall call) {
  }

  public void notifyCallState(final MyCall call) {
    // Updates for any call other than currentCall are dropped, and so is every update once
    // currentCall has been cleared.
    if ((getCurrentCall() == null) || (call.getId() != getCurrentCall().getId())) {
      return;
    }
    CallInfo callInfo = null;

    try {
      callInfo = call.getInfo();
      Logger2.debug("notifyCallState state = " + callInfo.getStateText());
    } catch (Exception e) {
      e.printStackTrace();
      // If reading the info throws, null is still sent to the handler so the call screen hears of
      // the update.
      callInfo = null;
    }

    Handler handler = CallActivity.activeHandler;
    if (handler != null) {
      // Message what 2 carries the CallInfo, possibly null, to the call screen, and is sent only
      // while a CallActivity handler is registered.
      Message.obtain(handler, 2, callInfo).sendToTarget();
    }

    // A confirmed state means the callee answered, so the backend is told the number is in a live
    // call.
    if ((callInfo != null) && (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)) {
      reportCallEstablished();
    }

    if ((callInfo != null) && (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)) {
      //呼叫结束后通知服务器
      reportSipPhoneDeleted();
      // Clearing currentCall after the report lets makeCall dial again and makes later updates for
      // this call be ignored.
      currentCall = null;
    }
  }

  private void reportCallEstablished() {
    String cmd = String.format(Locale.US, "m=connectsipphone&phone=%s", AppSettings.getSipPhone());
    String url = UrlBuilder.build(AppSettings.getBaseUrl(), cmd);
    Logger2.debug("reportCallEstablish = " + url);
    OkGo.<String>get(url).execute(new StringCallback() {
      @Override public void onError(Response<String> response) {
        super.onError(response);
      }

      @Override public void onSuccess(Response<String> response) {
        try {
          String result = ResponseDecoder.decode(response.body());
          Logger2.debug("reportCallEstablish response = " + result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void reportSipPhoneDeleted() {
    // The URL is built before clearSipPhone, so the request still names the number being released.
    String cmd = String.format(Locale.US, "m=delsipphone&phone=%s", AppSettings.getSipPhone());
    String url = UrlBuilder.build(AppSettings.getBaseUrl(), cmd);
    Logger2.debug("delSipPhone = " + url);
    AppSettings.clearSipPhone();
    OkGo.<String>get(url).execute(new StringCallback() {
      @Override public void onError(Response<String> response) {
        super.onError(response);
      }

      @Override public void onSuccess(Response<String> response) {
        try {
          String result = ResponseDecoder.decode(response.body());
          Logger2.debug("delSipPhone onSuccess " + result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void notifyChangeNetwork() {
  }

  public void notifyIncomingCall(MyCall call) {
    Logger2.debug("notifyIncomingCall call = " + call);
  }

  public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
    Logger2.debug("notifyRegState code = " + code + " codeSwigValue = " + code.swigValue() + " reason = " + reason + " expiration = " + expiration);
    String msg_str = "";
    if (expiration == 0) {
      msg_str += "Unregistration";
    } else {
      msg_str += "Registration";
    }
    // swigValue is the SIP status number, and dividing by 100 gives its class: 200 yields 2 and
    // counts as success, while 403 yields 4 and counts as failure.
    if (code.swigValue() / 100 == 2) {
      msg_str += " successful";
    } else {
      msg_str += " failed: " + reason;
      // A failure is reported only while a login is pending, so failures after cancelLogin or
      // after an earlier result stay silent.
      if (isRegistering()) {
        // 注册状态变为失败
        setRegistering(false);
        CallStateEvent callStateEvent = new CallStateEvent();
        callStateEvent.success = false;
        EventBus.getDefault().post(callStateEvent);
        setSipAvailable(false);
        Analytics.logResult("sip", String.valueOf(code));
      }
    }
    Logger2.info("msg_str = " + msg_str);
    setStatusMessage(msg_str);
    // Success is reported only for a registration, never for an unregistration with expiration 0,
    // and again only while a login is pending.
    if (expiration != 0) {
      if ((code.swigValue() / 100 == 2) &&
          isRegistering()) {
        // 注册状态变为成功
        setRegistering(false);
        CallStateEvent callStateEvent = new CallStateEvent();
        callStateEvent.success = true;
        EventBus.getDefault().post(callStateEvent);
        setSipAvailable(true);
        Analytics.logResult("sip", "success");
      }
    }
  }

  public CallRecord getCurrentCallRecord() {
    return currentCallRecord;
  }

  /**
   * Static, so it works without the instance; it does nothing until login has created the pjsua2
   * app.
   */
  public static void notifyNetworkChange() {
    if (app != null) {
      app.handleNetworkChange();
    }
  }

  public static SipCallManager getInstance() {
    // Creates the single instance on first use, checking again under the class lock.
    if (instance == null) {
      synchronized (SipCallManager.class) {
        if (instance == null) {
          instance = new SipCallManager();
        }
      }
    }
    return instance;
  }

  public void saveLastCallDuration(int callDuration) {
    // Stored under key_last_call_duration and read back by getLastCallDuration.
    PrefsHelper.getInstance().putInt("key_last_call_duration", callDuration);
  }

  public void setStatusMessage(String statusText) {
  }

  public void setRegistering(boolean registering) {
    this.registering = registering;
  }

  public int getCallRate() {
    return callRate;
  }

  public void setMicrophoneMuted(boolean muted) {
    //静音，即mute掉麦克风
    AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      AudioModeHelper.needsCommunicationMode();
      audioManager.setMode(AudioManager.MODE_IN_CALL);
      audioManager.setMicrophoneMute(muted);
    }
  }

  public String getCurrentTimezone() {
    return PrefsHelper.getInstance().getString("key_current_tz");
  }

  public void setSipAvailable(boolean sipAvailable) {
    this.sipAvailable = sipAvailable;
  }

  public ServersBean getServerBean() {
    // Reads the server list saved as a JSON array in preferences and uses its first entry; a
    // missing or empty list gives null, which stops both login and dialing.
    String serverBeanStr = PrefsHelper.getInstance().getString("key_server_list");
    List<ServersBean> serversBeans = JSON.parseArray(serverBeanStr, ServersBean.class);
    if ((serversBeans != null) && !serversBeans.isEmpty()) {
      return serversBeans.get(0);
    }
    return null;
  }

  public int getLastCallDuration() {
    return PrefsHelper.getInstance().getInt("key_last_call_duration");
  }

  public String getCallPrefix() {
    String prefix = null;
    ServersBean bean = getServerBean();
    if (bean != null) {
      // This prefix replaces the leading plus of dialled numbers in makeCall.
      prefix = bean.getPrefix();
    }
    if (TextUtils.isEmpty(prefix)) {
      return "00"; // 默认显示国际前缀
    }
    return prefix;
  }

  public void hangupCall() {
    Logger2.debug("hangupCall...");
    // Hangs up with a decline status; currentCall stays set until notifyCallState sees the
    // disconnect.
    if (currentCall != null) {
      CallOpParam prm = new CallOpParam();
      prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
      try {
        currentCall.hangup(prm);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // 复原扬声器状态
    resetAudioRoute();
  }

  public boolean isRegistering() {
    return registering;
  }

  public boolean isSipReady() {
    // Ready only after a successful registration has set sipAvailable, and only while the account
    // and config exist; logout clears all three.
    return sipAvailable && (account != null) && (accountConfig != null);
  }

  /**
   * 登录 SIP 服务器
   */
  public void loginSipServer() {
    // The flag is set before any early return so endFailedLogin can post the failure event when
    // the server list is missing.
    setRegistering(true);
    final ServersBean serverBean = getServerBean();
    Logger2.debug("serverBean = " + serverBean);
    if (serverBean == null) {
      endFailedLogin();
      return;
    }
    // The pjsua2 app is created once and given this manager through init; later logins reuse it.
    if (app == null) {
      app = new MyApp();
      app.init(this);
    }
    requestSipPhone(new SipPhoneCallback() {
      @Override public void onSipPhoneLoaded(GetSipPhoneResponse sipPhoneResponse) {
        String phoneNumber = sipPhoneResponse.getPhone();
        String phonePwd = sipPhoneResponse.getPassword();
        AppSettings.setSipPhone(phoneNumber);
        // The account is built only on the first login, and later logins reuse its config. The URI
        // has the form sip:number@host:port and serves as both identity and registrar, and digest
        // credentials with realm * are added only for a non-empty number.
        if (account == null) {
          // 创建默认账户
          accountConfig = new AccountConfig();
          final String url = String.format("sip:%s@%s:%s", phoneNumber, serverBean.getHost(), serverBean.getFinalPort());
          if (serverBean.isEnMode()) {
            accountConfig.setPriority(1);
          }
          accountConfig.setIdUri(url);
          accountConfig.getRegConfig().setRegistrarUri(url);
          AuthCredInfoVector creds = accountConfig.getSipConfig().getAuthCreds();
          creds.clear();
          if (phoneNumber.length() != 0) {
            creds.add(new AuthCredInfo("Digest", "*", phoneNumber, 0, phonePwd));
          }
          accountConfig.getNatConfig().setIceEnabled(false);
          accountConfig.getVideoConfig().setAutoTransmitOutgoing(true);
          accountConfig.getVideoConfig().setAutoShowIncoming(true);
          account = app.addAcc(accountConfig);
        } else {
          accountConfig = account.cfg;
        }
        getInstance().setStatusMessage("");
        try {
          // If applying the config throws, the login ends as failed at once instead of waiting for
          // notifyRegState.
          account.modify(accountConfig);
        } catch (Exception e) {
          e.printStackTrace();
          endFailedLogin();
        }
        Analytics.logStart("sip");
      }

      @Override public void onNoSipPhone() {
        endFailedLogin();
      }
    });
  }

  /**
   * Ends a login that got no SIP number or no account, so the waiting screen gets its answer.
   */
  private void endFailedLogin() {
    // Posts nothing when registering was already cleared, for example by cancelLogin.
    if (isRegistering()) {
      setRegistering(false);
      CallStateEvent callStateEvent = new CallStateEvent();
      callStateEvent.success = false;
      EventBus.getDefault().post(callStateEvent);
    }
  }

  /**
   * Drops the pending login: its number request is cancelled and its registration result is not
   * reported.
   */
  public void cancelLogin() {
    // Clearing the flag first means a late notifyRegState or endFailedLogin posts no
    // CallStateEvent for this attempt.
    setRegistering(false);
    OkGo.getInstance().cancelTag("http_tag_get_sip_phone");
  }

  public void logout() {
    Logger2.debug("logoutSipServer");
    if (account != null) {
      // The account and its config are deleted before the references are dropped; the pjsua2 app
      // itself is kept for the next login.
      account.delete();
      accountConfig.delete();

      account = null;
      accountConfig = null;

      setSipAvailable(false);
    }
  }


  public void makeCall() {
    // Dialing needs a ready account, no call in progress, a call record and a server; only the
    // first check shows a message, and the others return silently.
    if (!isSipReady()) {
      ToastUtil.show(R.string.sip_server_login_failed);
      return;
    }
    if (currentCall != null) {
      return;
    }
    ServersBean serverBean = getServerBean();
    if ((currentCallRecord == null) || (serverBean == null)) {
      return;
    }
    // Only the first plus is replaced: with prefix 00, +441234 becomes 00441234.
    String phone = this.currentCallRecord.getPhoneNumber().replaceFirst("\\+", getCallPrefix());
    // enport is used when it is non-empty; otherwise the plain port is used.
    String port = TextUtils.isEmpty(serverBean.getEnport()) ? serverBean.getPort() : serverBean.getEnport();
    String destinationUrl = String.format("sip:%s@%s:%s", phone, serverBean.getHost(), port);
    Logger2.debug("destinationUrl = " + destinationUrl);
    MyCall call = new MyCall(account, -1);
    CallOpParam prm = new CallOpParam(false);
    // currentCall is assigned before dialing so the duplicate-call check and notifyCallState
    // already see this call.
    currentCall = call;
    //打开呼叫的页面，预先展示
    CallActivity.launch(Utils.getApp());
    try {
      call.makeCall(destinationUrl, prm);
    } catch (Exception e) {
      // A failed dial frees the call object and clears currentCall, and the record is not saved.
      e.printStackTrace();
      call.delete();
      currentCall = null;
      return;
    }
    // 保存拨号记录
    DataManager.saveCallRecord(currentCallRecord);
  }


  /**
   * 重置扬声器状态和静音
   */
  public void resetAudioRoute() {
    AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      // The mode goes back to normal only when the helper reports that communication mode is in
      // use.
      if (AudioModeHelper.needsCommunicationMode()) {
        audioManager.setMode(AudioManager.MODE_NORMAL);
      }
      // 复原扬声器状态
      audioManager.setSpeakerphoneOn(false);
      // 复原麦克风
      audioManager.setMicrophoneMute(false);
    }
  }

  public void reportCallingHeartBeat() {

    // A heartbeat still in flight is cancelled by its tag, so only the newest one can complete.
    OkGo.getInstance().cancelTag("tag_report_calling_heart_beat");

    String cmd = String.format(Locale.US, "m=reportsipphone&phone=%s", AppSettings.getSipPhone());
    String url = UrlBuilder.build(AppSettings.getBaseUrl(), cmd);
    Logger2.debug("reportCallingHeartBeat = " + url);
    OkGo.<String>get(url).tag("tag_report_calling_heart_beat").execute(new StringCallback() {
      @Override public void onError(Response<String> response) {
        super.onError(response);
      }

      @Override public void onSuccess(Response<String> response) {
        try {
          String result = ResponseDecoder.decode(response.body());
          Logger2.debug("reportCallingHeartBeat response = " + result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

}
