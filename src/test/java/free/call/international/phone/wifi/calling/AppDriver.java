/*
 * Keeps a list of Robolectric ActivityControllers as the back stack, bottom first, and moves each
 * through its lifecycle as the system would. launch and settle both hand intents to start, which
 * resolves them through the package manager, pushes a controller and pauses the one beneath.
 * settle drains the intents the app started, pushes them, then removes finished screens and
 * resumes whatever surfaces. notCreated marks controllers that were pushed but never set up, and
 * close and reveal use it to choose their lifecycle calls. runUntil alternates idling the paused
 * main looper, settling and short real sleeps, so that work on background threads can post back to
 * the main thread.
 */
package free.call.international.phone.wifi.calling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.ads.mix.NativeIntAd;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app under Robolectric the way the system does for a user: it launches the activity
 * that the manifest declares for MAIN/LAUNCHER, starts each activity the app asks for (explicit,
 * or resolved from its action through the package manager, singleTask activities getting
 * onNewIntent), runs the main looper and its delayed tasks while the app's HTTP calls come back,
 * and prints each screen it reaches with its visible texts.
 */
public final class AppDriver {
    /**
     * Index 0 is the bottom and the last index is the top; top, find and settle all depend on this
     * order.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Receives the screen printouts and the permission and outside-the-app lines.
     */
    private final PrintStream out;
    /** The screens created so far, in order. */
    public final List<String> screens = new ArrayList<>();

    public AppDriver(PrintStream out) {
        this.out = out;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A SIM country, so the first run takes the country from the SIM and not from an IP look-up. */
    public static void insertSim(String iso) {
        // Only the shadow's SIM country changes, so this must run before anything reads it.
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso(iso);
    }

    /** The launcher icon (the activity the manifest declares for MAIN/LAUNCHER), or the app's answer to extra. */
    public Activity launch(Intent extra) {
        // The caller's intent is copied so that setPackage does not change it, and the package
        // limit makes resolveActivity look only at this app's activities.
        Intent launcher = extra != null ? new Intent(extra)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(launcher.setPackage(app().getPackageName()), true);
    }

    /** The screen of that class in the stack, from the top. */
    public <T extends Activity> T find(Class<T> screen) {
        // Scans from the top, so the newest instance of a class wins; entries still waiting in
        // notCreated are matched too, and null means no match.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (screen.isInstance(stack.get(i).get())) {
                return screen.cast(stack.get(i).get());
            }
        }
        return null;
    }

    /**
     * Controllers pushed on the stack but never set up, because another activity started in the
     * same batch went on top of them.
     */
    private final List<ActivityController<? extends Activity>> notCreated = new ArrayList<>();

    /**
     * A deferred controller never got onCreate, so it is only dropped from the list; any other
     * goes through pause, stop and destroy.
     */
    private void close(ActivityController<? extends Activity> c) {
        if (!notCreated.remove(c)) {
            c.pause().stop().destroy();
        }
    }

    /**
     * A deferred screen is set up only now that it comes to the top, and is recorded in screens
     * only at that point; one that was set up before was paused when covered, so it only needs
     * resume.
     */
    private void reveal(ActivityController<? extends Activity> c) {
        if (notCreated.remove(c)) {
            c.setup();
            screens.add(c.get().getClass().getSimpleName());
        } else {
            c.resume();
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The user leaves the top screen (home) and comes back to it. */
    public Activity leaveAndReturn() {
        // This follows home and back; settle then handles anything the screen starts or finishes
        // in onRestart or onResume.
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        return settle();
    }

    /** Clicks a view of the top screen, then hands on what that started or finished. */
    public Activity click(int viewId) {
        // performClick runs the listener at once and throws if the top screen has no view with
        // that id; settle then runs the work it posted and any activity it started.
        top().findViewById(viewId).performClick();
        return settle();
    }

    /** Runs the looper, its clock and the app's HTTP call-backs until cond holds, handing on each start. */
    public Activity runUntil(BooleanSupplier cond, long timeoutMs) {
        // The deadline is wall-clock time, while each round moves the looper's clock 100 ms, so a
        // 20000 ms timeout advances simulated time by much more than 20 s; the method returns the
        // top whether or not cond held, so callers must check.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return top();
    }

    /** Runs until that screen is on top, closing with back any full-screen ad (a start-page ad) over it, as a user does. */
    public Activity runUntilTop(Class<? extends Activity> screen, long timeoutMs) {
        return runUntil(() -> {
            // The condition has a side effect: whenever a NativeIntAd is on top it presses back,
            // and a later settle removes the ad once it is finishing; excluding NativeIntAd.class
            // lets a test wait for the ad itself.
            if (top() instanceof NativeIntAd && screen != NativeIntAd.class) {
                top().onBackPressed();
            }
            return screen.isInstance(top());
        }, timeoutMs);
    }

    /**
     * The user's answer to the permission request of the top screen, handed back as the system does
     * (as the result of its request), so that the screen may ask again.
     */
    public Activity answerPermissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so granting leaves it as it
        // is and denying fills it with PERMISSION_DENIED; this throws if the screen requested
        // nothing.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting at the application as well means later checkSelfPermission calls see the
            // permissions.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        out.println("-> " + (grant ? "granted " : "denied ") + String.join(", ", request.requestedPermissions));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Activity sends results whose who starts with this prefix to onRequestPermissionsResult,
        // which is the way the platform delivers a permission answer.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
        return settle();
    }

    /** Starts every activity the app asked for and destroys those that finished. */
    public Activity settle() {
        // Idling first runs the work that earlier calls posted, which may start or finish
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Each intent goes to the front, so started is in the reverse of the order the shadow
            // hands them out; with the shadow handing back the newest first, the last entry is the
            // newest.
            started.add(0, next);
        }
        // as the system does, only the last of several activities started together is created now;
        // those under it are created when they come to the top
        for (int i = 0; i < started.size(); i++) {
            start(started.get(i), i == started.size() - 1);
            // Idling between starts lets each new screen's posted work run before the next screen
            // is pushed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!started.isEmpty()) {
            // The new screens may have started others in onCreate or onResume; the recursion stops
            // after a pass that starts nothing.
            settle();
        }
        // Going from the top down keeps the indices still to visit valid after a removal. Only a
        // finished top reveals the one beneath; a finished screen in the middle is simply dropped.
        // For A, B, C with B and C finishing: C goes and B is revealed, then B goes and A is
        // revealed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                close(c);
                if (wasTop && !stack.isEmpty()) {
                    reveal(stack.get(stack.size() - 1));
                    print(top());
                }
            }
        }
        return top();
    }

    /** Closes every screen, so that none stays registered for the app's events after a test. */
    public void finishAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            // finish marks the activity as finishing before close runs the lifecycle, and close
            // also empties notCreated.
            c.get().finish();
            close(c);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, boolean create) {
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        // An intent with no match, or with a match in another package such as a system settings
        // screen, is only logged, and the stack stays as it was.
        if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
            out.println("-> outside the app: " + intent);
            return top();
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only singleTask classes reuse an instance, and the first match from the bottom wins.
        // Everything above it is closed, and it then gets the intent: a deferred one is set up
        // with it, which adds nothing to screens, and a created one gets onNewIntent and resume.
        for (int i = 0; i < stack.size(); i++) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().getClass() == cls && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                while (stack.size() > i + 1) {
                    close(stack.remove(stack.size() - 1));
                }
                if (notCreated.remove(c)) {
                    c.get().setIntent(intent);
                    c.setup();
                } else {
                    c.newIntent(intent).resume();
                }
                print(c.get());
                return c.get();
            }
        }
        // A deferred top was never resumed, so it is not paused.
        if (!stack.isEmpty() && !notCreated.contains(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        if (!create) {
            notCreated.add(c);
            // The new controller is already on the stack, so this returns its activity, which has
            // not been created.
            return top();
        }
        // setup runs create, start, postCreate, resume and visible in one call.
        c.setup();
        screens.add(cls.getSimpleName());
        print(c.get());
        return c.get();
    }

    /** Prints the screen's name and the texts a user sees on it, then any dialog over it. */
    public void print(Activity activity) {
        out.println("== " + activity.getClass().getSimpleName());
        out.println("   " + String.join(" | ", texts(activity.getWindow().getDecorView())));
        // The latest dialog may belong to another screen, so it is printed only while it is
        // showing and its context unwraps to this activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
            out.println("   [dialog] " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
        }
    }

    private static Context activityOf(Context context) {
        // Unwraps ContextWrappers until it reaches an Activity or a context that is not a wrapper;
        // a non-Activity result never equals the activity in print.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The walk is depth-first in layout order, adds only non-empty texts, and never reads
        // hints.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
