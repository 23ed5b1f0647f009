package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oblelio.fusionsdk.FusionSDK;
import com.swgamexiaomi.User;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (not a test): runs the app the way Android and the LayaAir engine
 * would, in Robolectric. Starts the game-server stand-in, launches the manifest's launcher
 * activity, lets the splash run, starts each activity the app opens, lets the privacy step finish
 * (a player who is shown the page presses confirm, or refuse with -Dgame.privacy=refuse), then plays the game's JS side from the script
 * named by -Dgame.script: one call a line on w1.FunsionSdkUtils, "method" or "method argument"
 * ("SentryUtils.method" for w1.SentryUtils); "wait MS" lets the game wait, "click TEXT" presses a
 * button of the dialog shown, "channel METHOD" acts in the channel's own UI (QuickSDK's User),
 * "#" comments.
 * Prints each call's return value, each CallBackToJS, toast and dialog, and the server's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
    private GameServer server;
    /**
     * These count what report() has already printed, so each pass prints only new items.
     */
    private int toasts, dialogs, callbacks, requests;
    /**
     * ended is set by the first System.exit and killed by the first Process.killProcess, so each
     * is announced once.
     */
    private boolean ended, killed;

    @Test
    public void run() throws Exception {
        server = GameServer.start();
        // This manager intercepts System.exit: it prints the final state once, marks the run
        // ended, then throws, so the JVM keeps running and finally still reports.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                if (!ended) {
                    report();
                    System.out.println("[app] 应用结束 System.exit(" + status + ")");
                }
                ended = true;
                throw new SecurityException("System.exit(" + status + ")");
            }

            // Every other permission is allowed, so exit is the only thing this manager
            // intercepts.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // 15 seconds in 50 ms steps lets the splash and the privacy step finish before the
            // script starts.
            pumpActivities(15000);
            String script = System.getProperty("game.script");
            if (script != null) {
                play(script);
            }
        } catch (SecurityException e) {
            // the app ended (System.exit)
        } finally {
            // The manager is removed before the last report so the JVM can exit normally once the
            // test ends.
            System.setSecurityManager(null);
            report();
        }
    }

    private void play(String script) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(script), StandardCharsets.UTF_8));
        String line;
        // Reading stops at the first System.exit, and later lines are not played.
        while ((line = in.readLine()) != null && !ended) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Only the first whitespace splits the command from its argument: "click OK now" gives
            // the argument "OK now".
            String[] parts = line.split("\\s+", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            if (parts[0].equals("wait")) {
                System.out.println("[wait] " + arg + " ms");
                pumpActivities(Long.parseLong(arg));
            } else if (parts[0].equals("channel")) {
                System.out.println("[channel] " + arg);
                // Invokes a public User method that takes an Activity, by name. An unknown name
                // throws NoSuchMethodException, which ends the run.
                User.class.getMethod(arg, Activity.class).invoke(User.getInstance(), FusionSDK.getInstance().getAppActivity());
                pumpActivities(1500);
            } else if (parts[0].equals("click")) {
                System.out.println("[click] " + arg);
                shadowOf(ShadowDialog.getLatestDialog()).clickOnText(arg);
                pumpActivities(1000);
            } else {
                call(parts[0], arg);
                pumpActivities(1500);
            }
        }
        in.close();
    }

    /** Calls w1.FunsionSdkUtils (or w1.CLASS for "CLASS.method") the way LayaAir's JS bridge does: a static method by name, string arguments. */
    private void call(String name, String arg) throws Exception {
        // "SentryUtils.sendMsg" gives class SentryUtils and method sendMsg. Without a dot, indexOf
        // is -1, so substring(0) keeps the whole name.
        String cls = name.contains(".") ? name.substring(0, name.indexOf('.')) : "FunsionSdkUtils";
        name = name.substring(name.indexOf('.') + 1);
        for (Method m : Class.forName("w1." + cls).getMethods()) {
            // Only static methods with all-String parameters match, and the first one getMethods
            // lists under the name is used.
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && allStrings(m.getParameterTypes())) {
                int n = m.getParameterTypes().length;
                // The argument splits into at most n pieces, so the last parameter takes the rest
                // of the line. Fewer words than parameters makes invoke throw
                // IllegalArgumentException, which ends the run.
                Object[] args = n == 0 ? new Object[0] : arg.split("\\s+", n);
                try {
                    Object result = m.invoke(null, args);
                    // ended is checked because the app may have caught the exit's
                    // SecurityException and returned normally.
                    System.out.println("[js] " + name + "(" + arg + ")" + (ended ? "" : " = " + result));
                } catch (InvocationTargetException e) {
                    // An exit inside the call is rethrown so run() stops the script. Any other
                    // exception is printed and the script goes on.
                    if (e.getCause() instanceof SecurityException) {
                        throw (SecurityException) e.getCause();
                    }
                    System.out.println("[js] " + name + "(" + arg + ") threw " + e.getCause());
                }
                return;
            }
        }
        System.out.println("[js] " + name + ": no such method");
    }

    private static boolean allStrings(Class<?>[] types) {
        for (Class<?> t : types) {
            if (t != String.class) {
                return false;
            }
        }
        return true;
    }

    /** Lets time pass: runs the main looper, starts activities the app opens, confirms a shown privacy page. */
    private void pumpActivities(long ms) throws Exception {
        // Each step sleeps 50 ms of real time so background threads can run, then advances the
        // main looper by the same amount.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // At most one started activity is launched per step, in the order the app asked.
                startActivity(next);
            }
            report();
        }
    }

    private void startActivity(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[activity] " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // A view tagged privacy_confirm_btn marks the privacy screen, and it is handled before
        // anything else starts.
        View confirm = activity.getWindow().getDecorView().findViewWithTag("privacy_confirm_btn");
        if (confirm != null) {
            watchPrivacy(activity, confirm);
        }
    }

    /** The player on the privacy screen: presses confirm (or refuse, -Dgame.privacy=refuse) once the page is shown; else the screen decides itself. */
    private void watchPrivacy(Activity activity, View confirm) throws Exception {
        View content = activity.getWindow().getDecorView().findViewWithTag("privacy_content");
        // Waits up to 8 s for the page. While it is shown, the button is pressed on each step
        // until the activity finishes.
        for (int t = 0; t < 8000 && !activity.isFinishing(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            report();
            if (content.isShown()) {
                boolean refuse = "refuse".equals(System.getProperty("game.privacy"));
                System.out.println("[privacy] page shown, " + (refuse ? "refuse" : "confirm"));
                (refuse ? activity.getWindow().getDecorView().findViewWithTag("privacy_refuse_btn") : confirm).performClick();
            }
        }
        System.out.println("[privacy] " + (activity.isFinishing() ? "finished" : "still open"));
    }

    private void report() {
        // Robolectric only records Process.killProcess, so it is detected here and announced once,
        // and the run goes on.
        if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            killed = true;
            System.out.println("[app] 进程结束 Process.killProcess, 启动页重新打开");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The counters persist between calls, so each loop starts at the first item not yet
        // printed.
        for (; dialogs < shown.size(); dialogs++) {
            Dialog d = shown.get(dialogs);
            String message = d instanceof AlertDialog ? " " + shadowOf((AlertDialog) d).getMessage() : "";
            System.out.println("[dialog] " + d.getClass().getSimpleName() + " " + shadowOf(d).getTitle() + message);
        }
        // JS callbacks are read from the LayaAir log tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LayaAir");
        for (; callbacks < logs.size(); callbacks++) {
            System.out.println("[callback] " + logs.get(callbacks).msg);
        }
        List<String> got = server.requests();
        for (; requests < got.size(); requests++) {
            System.out.println("[server] " + got.get(requests));
        }
    }
}
