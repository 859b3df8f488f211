/*
 * Shows a SIP call in progress, with the time on the call, the credit balance and the minutes
 * left. setupCall registers callbackHandler as the static activeHandler. handleMessage turns each
 * what == 2 message carrying a CallInfo into onCallStateChanged. Once the session is CONFIRMED,
 * timerTask ticks every second, charging per started minute, vibrating near the end and hanging up
 * on its own. Every hang-up path (button, confirmed back press, remote disconnect) ends in hangUp,
 * which saves the record, ends the SIP session, opens the detail screen and finishes. In parallel,
 * pingTask pings the server every 10 seconds and uploads a call dump.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.ads.AdsManager;
import com.free.base.BaseActivity;
import com.free.base.analytics.Analytics;
import com.free.base.bean.DialPlan;
import com.free.base.bean.ServersBean;
import com.free.base.device.AvatarUtils;
import com.free.base.device.CallDumpUploader;
import com.free.base.device.PingUtils;
import com.free.base.device.TimeFormatter;
import com.free.base.device.TimeZoneUtils;
import com.free.base.dialog.BaseDialog;
import com.free.base.dialog.TitleDialog;
import com.free.base.helper.util.TimeUtils;
import com.free.base.settings2.AppSettings;
import com.free.base.view.AddressText;
import com.free.base.view.NewNumberPad;

import lib.log.core.Logger2;

import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.app.R;
import org.pjsip.pjsua2.pjsip_inv_state;

/**
 * handleMessage runs on the looper of the thread that built callbackHandler, the thread that
 * constructs the activity, so its UI updates need no extra posting.
 */
public class CallActivity extends BaseActivity implements Handler.Callback {

    /**
     * Set to callbackHandler in setupCall and set back to null in hangUp and onDestroy, so it is
     * non-null only while this screen accepts call-state messages.
     */
    public static Handler activeHandler;
    @BindView(R.id.tv_credit_balance)
    protected TextView tvCreditBalance;
    @BindView(R.id.tv_calling_rate)
    protected TextView tvCallingRate;
    @BindView(R.id.tv_calling_status)
    protected TextView tvCallingStatus;

    @BindView(R.id.layout_hang_up)
    protected RelativeLayout hangupLayout;
    @BindView(R.id.iv_speaker)
    protected ImageView ivSpeaker;
    @BindView(R.id.iv_mute)
    protected ImageView ivMute;
    @BindView(R.id.iv_country_flag)
    protected ImageView ivCountryFlag;
    @BindView(R.id.tv_country_name)
    protected TextView tvCountryName;
    @BindView(R.id.tv_dial_contact_name)
    protected TextView tvContactName;

    @BindView(R.id.tv_time)
    protected TextView tvTime;
    @BindView(R.id.tv_time_period)
    protected TextView tvTimePeriod;
    @BindView(R.id.tv_time_remaining)
    protected TextView tvTimeRemaining;

    @BindView(R.id.new_number_pad)
    protected NewNumberPad newNumberPad;

    @BindView(R.id.address_text)
    protected AddressText addressText;

    @BindView(R.id.input_layout)
    protected LinearLayout inputLayout;

    @BindView(R.id.hide_dialpad_layout)
    protected LinearLayout hideDialPadLayout;

    @BindView(R.id.answer_info_layout)
    protected LinearLayout answerInfoLayout;

    @BindView(R.id.tv_hide_dialpad)
    protected TextView tvHideDialPad;

    @BindView(R.id.caller_wrapper)
    protected RelativeLayout callerWrapper;

    @BindView(R.id.layout_call_action)
    protected RelativeLayout dialActionLayout;




    private SoundPool soundPool;
    private boolean speakerOn;
    private boolean muted;
    /**
     * Delivers state messages to handleMessage, runs pingTask's first pass from onCreate, and runs
     * the one-second delayed hangUp after a disconnect.
     */
    private final Handler callbackHandler = new Handler(this);
    /**
     * Created in initViews, so it must exist before setupCall posts heartbeatTask and before
     * pingTask's first pass reposts itself on it.
     */
    private Handler uiHandler;
    /**
     * Starts at the CALLING value, so a hang-up before any state message logs neither a reject nor
     * a finish in onHangUpClicked.
     */
    private int lastCallState = pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue();
    /**
     * Holds -1 until CONFIRMED stores elapsedRealtime millis here; hangUp saves a duration only
     * when this is positive.
     */
    private long callConnectedTime = -1;
    /**
     * Zero until a CALLING state is seen; EARLY logs Call_Connect only when it is non-zero.
     */
    private long callingStartTime;
    /**
     * Zero until an EARLY state is seen; the Call_Start and Call_Reject events are skipped while
     * it is zero.
     */
    private long ringingStartTime;

    /**
     * Stays -1 until the first timer tick computes it, and is handed to the detail screen in
     * hangUp, so it can be negative there.
     */
    private int remainingCredits = -1;
    private boolean timersStopped;
    /**
     * Makes Call_Connect fire at most once per activity, even if EARLY is reported more than once.
     */
    private boolean connectLogged;
    /**
     * Keeps the countdown from calling onHangUpClicked again on later ticks, and tells the detail
     * screen the call ended for lack of credit.
     */
    private boolean autoHangupTriggered;
    private int remainingMinutes;

    /**
     * Only reposts itself every 60 seconds until timersStopped is set; it does no other work.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (!timersStopped) {

                uiHandler.postDelayed(this, 60000L);
            }
        }
    };

    // pings the SIP server every 10 seconds and uploads the call dump
    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            // destroyed ends the loop; until then each pass pings and schedules the next one on
            // uiHandler.
            if (!destroyed) {
                pingServer();
                uiHandler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Static, so the last CallInfo received outlives a single activity instance.
     */
    private static CallInfo currentCallInfo;

    /**
     * Passes the layout to BaseActivity, which inflates it.
     */
    public CallActivity() {
        super(R.layout.activity_call);
    }
    @SuppressLint("SimpleDateFormat")
    private void updateBalanceUi(){
        int credits = AppSettings.getPoints();
        tvCreditBalance.setText(getString(R.string.credit_amount,credits));
        int callRate = SipCallManager.getInstance().getCallRate();
        tvCallingRate.setText(getString(R.string.call_rates,callRate));
        // A callRate of zero here gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        remainingMinutes = (int) Math.floor(credits * 1.0 / callRate);
        tvTimeRemaining.setText(getString(R.string.calling_time_remaining, remainingMinutes));
        updateClock();

        DialPlan countryDial = AppSettings.getInstance().getDialPlan();
        if(countryDial != null){
            tvCountryName.setText(countryDial.getCountryName());
            ivCountryFlag.setImageBitmap(AvatarUtils.loadAvatar(countryDial.getCountryCode()));
        }
        CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
        if(call != null){
            // The display name is formatted as an international number where the helper can do so.
            tvContactName.setText(PhoneNumberHelper.formatInternationalIfPossible(call.getDisplayName()));
        }
    }

    private void vibrateAlert() {
        // The pattern waits 300 ms, vibrates for 100 ms, then stays off for 300 ms; -1 plays it
        // once without repeating.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            long[] pattern = {300, 100, 300};
            v.vibrate(pattern, -1);
        }
    }

    /**
     * Called once a second by timerTask after CONFIRMED. It redraws the elapsed time and
     * re-derives the balance from the stored points on every tick, instead of decrementing a
     * running total.
     */
    private void updateCallTimer() {
        if (callConnectedTime == 0) return;

        // Whole seconds since connect, measured on elapsedRealtime so changes to the wall clock
        // don't affect it.
        long clockSecs = TimeUtils.elapsedSince(SystemClock.elapsedRealtime(), callConnectedTime, 1000);

        tvCallingStatus.setText(getString(R.string.call_state_in_call_time, TimeFormatter.formatDuration(clockSecs)));

        // Refreshes the destination clock at 0, 20, 40 ... seconds instead of on every tick.
        if(clockSecs % 20 == 0){
            updateClock();
        }
        // report calling heart beat every 15 seconds
        if(clockSecs != 0 && clockSecs % 15 == 0){
            SipCallManager.getInstance().reportCallingHeartBeat();
        }

        int callRate = SipCallManager.getInstance().getCallRate();
        int balance = AppSettings.getPoints();
        // The +1 charges the minute in progress. At rate 5, consumes is 5 from the first tick
        // while the elapsed minutes read 0.
        long totalMinutes =TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),callConnectedTime,1000*60) + 1;
        long consumes = totalMinutes * callRate;
        // Counts down against the stored balance, not against remainingCredits. Example: balance
        // 103 at rate 5 gives (103 / 5) * 60 = 1200 seconds of talk, and 1170 are left after 30 s.
        // callRate must not be zero, since this integer division would then throw
        // ArithmeticException.
        long remainSecs = (balance / callRate) * 60 - clockSecs;

        // Example: balance 103 and consumes 5 give 98 shown. The stored points themselves are not
        // changed here.
        remainingCredits = (int) (balance - consumes);
        tvCreditBalance.setText(getString(R.string.credit_amount, remainingCredits));

        // Example: floor(98 / 5) = 19 minutes; once this reaches zero the label switches to
        // seconds taken from remainSecs.
        remainingMinutes = (int) Math.floor(remainingCredits * 1.0 / callRate);
        if(remainingMinutes <= 0){
            tvTimeRemaining.setText(getString(R.string.calling_time_remaining_secs, remainSecs));
        }else {
            tvTimeRemaining.setText(getString(R.string.calling_time_remaining, remainingMinutes));
        }
        // Alerts fire only when a tick lands exactly on 20, 10 or 5 seconds left, so they depend
        // on the one-second cadence of timerTask.
        long[] alertSeconds = {20, 10, 5};
        for (long alertSecond : alertSeconds) {
            if (remainSecs == alertSecond) {
                Logger2.log("showAlertSoundAndVibrate");
                vibrateAlert();
            }
        }

        // Under 2 seconds left the call is ended as if the hang-up button were pressed, with a
        // null view, so the same analytics run.
        if (remainSecs < 2 && !autoHangupTriggered) {
            autoHangupTriggered = true;
            onHangUpClicked(null);
        }
    }


    @SuppressLint("SimpleDateFormat")
    private void updateClock(){
        Calendar calendar = TimeZoneUtils.getCalendarInZone(SipCallManager.getInstance().getCurrentTimezone());
        tvTime.setText(new SimpleDateFormat("hh:mm").format(calendar.getTime()));
        tvTimePeriod.setText(new SimpleDateFormat("a").format(calendar.getTime()));
    }

    /**
     * Started on uiHandler only when the call is CONFIRMED. It reposts itself every second until
     * timersStopped is set.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (!timersStopped) {
                updateCallTimer();
                uiHandler.postDelayed(this, 1000);
            }
        }
    };

    public static void launch(Context context) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no existing task to join.
        Intent it = new Intent(context, CallActivity.class);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }


    /* Handle changes in call state */
    private void onCallStateChanged(CallInfo ci) {
        if (ci == null) return;

        Logger2.log("callState = " + ci.getStateText() + " state = " +
                ci.getState().swigValue() + " lastReason = " + ci.getLastReason());

        String message = "";
        if (ci.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            message = ci.getStateText();

            if(ci.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()){
                // Marks the start of dialing, used as the base for the Call_Connect duration.
                callingStartTime = SystemClock.elapsedRealtime();
                CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
                if(call != null){
                    Bundle bundle = SipCallManager.buildCallBundle(call);
                    bundle.putString("price", String.valueOf(SipCallManager.getInstance().getCallRate()));
                    bundle.putString("credits", String.valueOf(AppSettings.getPoints()));
                    Analytics.logEvent("Call_Make", bundle);
                }
            }else if(ci.getState().swigValue() == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()){
                // Marks the start of ringing, used by Call_Start and both Call_Reject events.
                ringingStartTime = SystemClock.elapsedRealtime();
                CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
                // Needs a prior CALLING timestamp, so Call_Connect's duration is measured from
                // dialing to ringing.
                if(call != null && callingStartTime != 0 && !connectLogged){
                    connectLogged = true;
                    Bundle bundle = SipCallManager.buildCallBundle(call);
                    bundle.putString("duration", String.valueOf(TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),callingStartTime,1000)));
                    Analytics.logEvent("Call_Connect", bundle);
                }
            }

        } else if (ci.getState().swigValue() < pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()) {
            message = "";

        } else {
            message = ci.getStateText();
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                // Call can be considered connected when the session is
                // confirmed.
                callConnectedTime = SystemClock.elapsedRealtime();
                Logger2.log("callConnectedTime = " + callConnectedTime);

                message = ci.getStateText();
                tvCallingStatus.setText(R.string.call_state_in_call);
                uiHandler.post(timerTask);
                CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
                if(call != null && ringingStartTime != 0){
                    Bundle bundle = SipCallManager.buildCallBundle(call);
                    bundle.putString("duration", String.valueOf(TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),ringingStartTime,1000)));
                    Analytics.logEvent("Call_Start", bundle);
                }

            } else if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {

                message = "Call disconnected: " + ci.getLastReason();

                // lastCallState still holds the state before this disconnect, since it is only
                // updated at the end of the method. CALLING maps to a failed dial, EARLY to a
                // reject by the other side, and CONFIRMED to a finished call.
                if(lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CALLING.swigValue()){
                    String reason = ci.getLastReason();
                    CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
                    if(call != null){
                        Bundle bundle = SipCallManager.buildCallBundle(call);
                        bundle.putString("reason",reason);
                        Analytics.logEvent("Call_Disconnect", bundle);
                    }

                }else if(lastCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()){
                    CallRecord callRecord = SipCallManager.getInstance().getCurrentCallRecord();
                    if(callRecord != null && ringingStartTime != 0){
                        Bundle bundle = SipCallManager.buildCallBundle(callRecord);
                        bundle.putString("duration", String.valueOf(TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),ringingStartTime,1000)));
                        bundle.putString("bywhom", "other");
                        Analytics.logEvent("Call_Reject", bundle);
                    }

                }else if(lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()){
                    CallRecord callRecord = SipCallManager.getInstance().getCurrentCallRecord();
                    if(callRecord != null && callConnectedTime != 0){
                        Bundle bundle = SipCallManager.buildCallBundle(callRecord);
                        long duration = TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),callConnectedTime,1000);
                        bundle.putString("duration", String.valueOf(duration));
                        int credits = AppSettings.getPoints();
                        bundle.putString("credits", String.valueOf(credits));

                        // Charges by started minute. Example: 61 s at rate 5 gives ceil(61 / 60) =
                        // 2, so a cost of 10; the type becomes interrupt when that cost reaches
                        // the points read just before.
                        long consume = (long)(SipCallManager.getInstance().getCallRate() * Math.ceil(duration * 1.0f / 60));
                        bundle.putString("cost", String.valueOf(consume));
                        bundle.putString("type", consume >= credits ? "interrupt":"success");
                        Analytics.logEvent("Call_Finish", bundle);

                        Bundle consumeBundle = new Bundle();
                        consumeBundle.putString("source", "call");
                        consumeBundle.putString("vol",String.valueOf(consume));
                        Analytics.logEvent("Credit_Consume", consumeBundle);

                    }
                }
                // hang up after a short delay
                callbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hangUp();
                    }
                }, 1000);
            }
        }

        // Every state writes its message here; for CONFIRMED this replaces the in-call string set
        // just above.
        tvCallingStatus.setText(message);
        // Recorded last, so the next disconnect and onHangUpClicked know which phase the call was
        // in.
        lastCallState = ci.getState().swigValue();
    }



    private void pingServer() {
        ServersBean server = SipCallManager.getInstance().getServerBean();
        // THREAD_POOL_EXECUTOR lets the ping run without waiting behind other AsyncTasks on the
        // default serial executor.
        new PingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,server);
    }

    /**
     * Pings the server host off the main thread and returns the average truncated to an int.
     * onPostExecute, back on the main thread, dumps the current call with media and uploads it
     * with that ping. Any exception during the dump or upload is only printed.
     */
    private static class PingTask extends AsyncTask<ServersBean,Void,Integer>{

        @Override
        protected Integer doInBackground(ServersBean... serversBeans) {
            float avg = PingUtils.getPingAverage(serversBeans[0].getHost());
            Logger2.log("sip server ping = " + avg);
            return (int) avg;
        }

        @Override
        protected void onPostExecute(Integer ping) {
            super.onPostExecute(ping);
            Call currentCall = SipCallManager.getInstance().getCurrentCall();
            if(currentCall != null){
                try {
                    String dump = currentCall.dump(true," ");
                    Logger2.log("callId = " + currentCall.getId() + " dumpWithMedia = \n\n" + dump + "\n\n");
                    Bundle bundle = SipCallManager.buildCallBundle(SipCallManager.getInstance().getCurrentCallRecord());
                    // The call_id combines the SIP number with the current wall-clock millis, so
                    // each upload gets a new id.
                    bundle.putString("call_id",AppSettings.getSipNumber() + "_" + System.currentTimeMillis());
                    bundle.putString("TX_ping",String.valueOf(ping));
                    CallDumpUploader.upload(dump, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void volumeDown() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // FLAG_SHOW_UI shows the system volume panel while the voice-call stream is adjusted.
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    private void volumeUp() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 2 is handled; returning false for anything else lets the Handler fall back
        // to its own handleMessage.
        switch (msg.what) {
            case 2:
                currentCallInfo = (CallInfo) msg.obj;
                onCallStateChanged(currentCallInfo);
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A confirmation dialog is shown instead of leaving at once; cancel does nothing, so the
        // call goes on.
        TitleDialog.showTitleRes(this, R.string.calling_hangup_tips)
                .setListener(new BaseDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        hangUp();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the ping loop right after creation; later passes go through uiHandler.
        callbackHandler.post(pingTask);
        // Two streams on the music stream, with the busy and reminder tones preloaded; the
        // returned sound ids are not stored.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        soundPool.load(this,R.raw.tone_busy, 0);
        soundPool.load(this,R.raw.remind,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeHandler = null;
        Logger2.log("CallActivity onDestroy");
        // Once timersStopped is set, timerTask and heartbeatTask stop rescheduling themselves.
        // timerTask stops at its next run instead of being removed here.
        if(!timersStopped){
            timersStopped = true;
            if(uiHandler != null && heartbeatTask != null){
                uiHandler.removeCallbacks(heartbeatTask);
            }
        }
        if(soundPool != null){
            soundPool.release();
        }

        // Ends the SIP call even when the activity is destroyed without going through hangUp.
        SipCallManager.getInstance().hangupCall();
    }

    @OnClick(R.id.layout_hang_up)
    public void onHangUpClicked(View view) {
        if (lastCallState == pjsip_inv_state.PJSIP_INV_STATE_EARLY.swigValue()) {
            CallRecord call = SipCallManager.getInstance().getCurrentCallRecord();
            if(call != null && ringingStartTime != 0){
                Bundle bundle = SipCallManager.buildCallBundle(call);
                bundle.putString("duration", String.valueOf(TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),ringingStartTime,1000)));
                bundle.putString("bywhom", "me");
                Analytics.logEvent("Call_Reject", bundle);
            }
        }else if(lastCallState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED.swigValue()){
            CallRecord callRecord = SipCallManager.getInstance().getCurrentCallRecord();
            if(callRecord != null && callConnectedTime != 0){
                Bundle bundle = SipCallManager.buildCallBundle(callRecord);
                long duration = TimeUtils.elapsedSince(SystemClock.elapsedRealtime(),callConnectedTime,1000);
                bundle.putString("duration", String.valueOf(duration));
                int credits = AppSettings.getPoints();
                bundle.putString("credits", String.valueOf(credits));
                bundle.putString("type", "success");
                // Same rounding as the disconnect path: 125 s at rate 5 gives ceil(2.08) = 3
                // minutes, a cost of 15.
                long consume = (long)(SipCallManager.getInstance().getCallRate() * Math.ceil(duration * 1.0f / 60));
                bundle.putString("cost", String.valueOf(consume));
                Analytics.logEvent("Call_Finish", bundle);

                Bundle consumeBundle = new Bundle();
                consumeBundle.putString("source", "call");
                consumeBundle.putString("vol",String.valueOf(consume));
                Analytics.logEvent("Credit_Consume", consumeBundle);
            }
        }

        hangUp();
    }

    @OnClick(R.id.tv_hide_dialpad)
    public void onHideDialPadBtnClicked(View view){
        newNumberPad.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
        hideDialPadLayout.setVisibility(View.GONE);
        answerInfoLayout.setVisibility(View.VISIBLE);
        callerWrapper.setVisibility(View.VISIBLE);
        dialActionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeDown();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_show_dialpad)
    public void onShowDialPadBtnClicked(View view){
        newNumberPad.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        hideDialPadLayout.setVisibility(View.VISIBLE);
        answerInfoLayout.setVisibility(View.GONE);
        callerWrapper.setVisibility(View.GONE);
        dialActionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.iv_mute_layout)
    public void onToggleMute(final View v) {
        muted = !muted;
        SipCallManager.getInstance().setMicrophoneMuted(muted);
        ivMute.setSelected(muted);
    }

    @OnClick(R.id.iv_speaker_layout)
    public void onToggleSpeaker(final View v) {
        // Same toggle pattern as mute, applied to the speakerphone.
        speakerOn = !speakerOn;
        SipCallManager.getInstance().setSpeakerphone(speakerOn);

        ivSpeaker.setSelected(speakerOn);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        uiHandler = new Handler();

        Logger2.log("onCreate");
        setupCall();

        // Both ad slots are preloaded early, so hangUp can check for a cached voip_close ad.
        AdsManager.getInstance().preloadAdIfNeeded("voip_close");
        AdsManager.getInstance().preloadAdIfNeeded("voip_startpage");

    }

    /**
     * Disabling the button and clearing activeHandler stop a second tap or a late state message
     * from running this again. A duration is saved only for a call that reached CONFIRMED. The SIP
     * call is ended and logged out, then the detail screen starts with request code 10001 and the
     * auto-hangup flag, remaining credits and whether an ad is missing.
     */
    public void hangUp() {
        Logger2.log("hangUpWithCallDetail...");
        hangupLayout.setEnabled(false);
        activeHandler = null;
        CallRecord record = SipCallManager.getInstance().getCurrentCallRecord();
        if (callConnectedTime > 0 && record != null) {
            long duration = TimeUtils.elapsedSince(SystemClock.elapsedRealtime(), callConnectedTime, 1000);
            record.setDuration(duration);
            DataManager.saveCallRecord(record);

            SipCallManager.getInstance().saveLastCallDuration((int) duration);
        }
        SipCallManager.getInstance().hangupCall();

        SipCallManager.getInstance().logout();


        Logger2.log("startActivity call detail activity.");
        setResult(RESULT_OK);
        // Computed before the ad is shown, so the detail screen learns whether a close ad was
        // cached.
        boolean noAdCloseCall = !AdsManager.getInstance().hasCachedAd("voip_close");
        CallDetailNewActivity.startForResult(this,10001, autoHangupTriggered, remainingCredits, noAdCloseCall);
        AdsManager.getInstance().showCachedAdNoFragment("voip_close");
        finish();
    }

    protected void setupCall() {
        newNumberPad.setAddressWidget(addressText);
        // Removing the heartbeat first means a repeated setupCall cannot leave two heartbeat loops
        // running.
        uiHandler.removeCallbacks(heartbeatTask);
        uiHandler.postDelayed(heartbeatTask, 60000L);

        // From here on, state messages sent to activeHandler reach handleMessage.
        activeHandler = callbackHandler;

        Call call = SipCallManager.currentCall;
        if(call != null){
            try {
                // Replays the current call's state so the screen starts in the right phase even if
                // the state changed before this activity was registered; getInfo can throw, and
                // the error is only printed.
                currentCallInfo = call.getInfo();
                onCallStateChanged(currentCallInfo);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        updateBalanceUi();
    }

}
