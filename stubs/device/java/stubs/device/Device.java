/*
 * Stand-in for the phone: starts the stub server, then the app from its launcher activity under
 * Robolectric, and takes a person's commands from standard input (one a line; see README):
 *   show | tap <id or text> | type <id> <text> | back | wait <ms> | open <class or /route> [k=v ...]
 *   | shot <file.png> | quit
 * It prints each screen started or closed, toasts and dialogs; it runs started services, allows the
 * permissions asked for, and names what another app would open. Time runs as on a phone: the main
 * looper's clock follows the real clock. Run by stubs/device/run (JUnitCore; the name doesn't end in Test, so the
 * plain `mvn test` skips it).
 */
package stubs.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device {
    private static final String EOF = "\0eof";
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final List<Screen> stack = new ArrayList<>();
    private final List<Object> services = new ArrayList<>();
    private Application app;
    private long clock;
    private int toasts;
    private Dialog dialog;

    /** A started activity, the request code it was started with (-1: none) and whether it is stopped. */
    private static final class Screen {
        final ActivityController<? extends Activity> ctl;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> ctl, int requestCode) {
            this.ctl = ctl;
            this.requestCode = requestCode;
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Device.class);
        r.getFailures().forEach(f -> System.out.println("[error] " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) {
                    in.add(l);
                }
            } catch (Exception ignored) {
            }
            in.add(EOF);
        });
        reader.setDaemon(true);
        reader.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        start(main.setComponent(new ComponentName(app, launcher.activityInfo.name)).setPackage(null), -1);
        clock = System.nanoTime(); // the phone's time starts with the launcher on screen
        while (true) {
            String line = in.poll(10, TimeUnit.MILLISECONDS);
            tick();
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (line.equals(EOF) || line.trim().equals("quit")) {
                break;
            }
            System.out.println("> " + line.trim());
            try {
                command(line.trim().split("\\s+", 3));
            } catch (Throwable e) {
                System.out.println("[error] " + e);
                for (StackTraceElement s : e.getStackTrace()) {
                    if (s.getClassName().startsWith("com.allenex")) {
                        System.out.println("    at " + s);
                    }
                }
            }
            tick();
        }
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "show":
                Activity top = top();
                System.out.println("[show] " + (top == null ? "no screen" : top.getClass().getName()));
                if (dialogShowing()) {
                    System.out.println("  dialog " + dialog.getClass().getName() + ":");
                    show(dialog.getWindow().getDecorView(), "    ");
                } else if (top != null) {
                    show(top.getWindow().getDecorView(), "  ");
                }
                break;
            case "tap":
                View v = find(c.length > 2 ? c[1] + " " + c[2] : c[1]);
                if (!v.isEnabled()) {
                    System.out.println("[tap] " + c[1] + " is disabled");
                    break;
                }
                // a view without a click listener of its own: the nearest parent with one takes the tap;
                // a row of a list (dialog items, the picker's files) without one is the list's item click
                while (!v.performClick()) {
                    if (v.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                        break;
                    }
                    if (v instanceof Checkable || !(v.getParent() instanceof View)) {
                        break;
                    }
                    v = (View) v.getParent();
                }
                break;
            case "type":
                View field = find(c[1]);
                // a form field that wraps its input box: the box
                for (int n = 0; field instanceof ViewGroup && n < ((ViewGroup) field).getChildCount(); n++) {
                    if (((ViewGroup) field).getChildAt(n) instanceof EditText) {
                        field = ((ViewGroup) field).getChildAt(n);
                    }
                }
                ((TextView) field).setText(c.length > 2 ? c[2] : "");
                break;
            case "back":
                // the back key, down and up, as the phone sends it
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialogShowing()) {
                        dialog.dispatchKeyEvent(key);
                    } else if (top() != null) {
                        top().dispatchKeyEvent(key);
                    }
                }
                break;
            case "wait":
                long end = System.nanoTime() + Long.parseLong(c[1]) * 1_000_000L;
                while (System.nanoTime() < end) {
                    Thread.sleep(10);
                    tick();
                }
                break;
            case "open":
                open(c);
                break;
            case "shot":
                View d = dialogShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
                Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
                d.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(c[1])) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[shot] " + c[1] + ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))
                        ? "" : " (blank: native graphics is off on this machine)"));
                break;
            default:
                System.out.println("[error] commands: show, tap <id|text>, type <id> <text>, back, wait <ms>, "
                        + "open <class|/route> [key=value ...], shot <file.png>, quit");
        }
    }

    /** open com.x.Y or .Y (app package) or /route, with extras key=value (key:int, key:long, key:bool for types). */
    private void open(String[] c) {
        Bundle extras = new Bundle();
        for (String e : c.length > 2 ? c[2].split("\\s+") : new String[0]) {
            String[] kv = e.split("=", 2);
            String key = kv[0].replaceAll(":.*", "");
            if (kv[0].endsWith(":int")) {
                extras.putInt(key, Integer.parseInt(kv[1]));
            } else if (kv[0].endsWith(":long")) {
                extras.putLong(key, Long.parseLong(kv[1]));
            } else if (kv[0].endsWith(":bool")) {
                extras.putBoolean(key, Boolean.parseBoolean(kv[1]));
            } else {
                extras.putString(key, kv[1]);
            }
        }
        if (c[1].startsWith("/")) {
            Postcard p = ARouter.getInstance().build(c[1]).with(extras);
            if (top() != null) {
                p.navigation(top());
            } else {
                p.navigation();
            }
            return;
        }
        String name = c[1].startsWith(".") ? app.getPackageName() + c[1] : c[1];
        app.startActivity(new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras));
    }

    /** Lets the main looper catch up with the real clock, then starts, finishes and prints what happened. */
    private void tick() {
        long now = System.nanoTime();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        } catch (Throwable e) {
            System.out.println("[error] " + e);
        }
        clock = now;
        // the started activities, oldest first (Robolectric keeps them newest first), with request codes
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
            started.add(0, r);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        for (IntentForResult r : started) {
            start(r.intent, r.requestCode);
        }
        // services run as the phone runs them
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                System.out.println("[service] " + i.getComponent().getClassName());
                Class<?> type = Class.forName(i.getComponent().getClassName());
                // An IntentService is run here on the main thread and destroyed straight after,
                // unlike Android, which calls onHandleIntent on a worker thread.
                if (IntentService.class.isAssignableFrom(type)) {
                    // on the main thread: Robolectric's ResultReceiver answers on the sender's thread
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), i).create().handleIntent().destroy();
                } else {
                    // Other services are created and given one start command with flags 0, but
                    // they are never stopped or destroyed, unlike Android, which destroys a
                    // started service after stopSelf or stopService.
                    services.add(Robolectric.buildService(type.asSubclass(Service.class), i).create().startCommand(0, services.size() + 1));
                }
            } catch (Throwable e) {
                System.out.println("[error] service " + i + ": " + e);
            }
        }
        for (int n = stack.size() - 1; n >= 0; n--) {
            Screen s = stack.get(n);
            Activity a = s.ctl.get();
            if (a.isFinishing()) {
                boolean wasTop = n == stack.size() - 1;
                stack.remove(n);
                System.out.println("[finish] " + a.getClass().getName());
                if (!s.stopped) {
                    s.ctl.pause().stop();
                }
                s.ctl.destroy();
                if (wasTop && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    below.ctl.restart();
                    if (s.requestCode >= 0) {
                        shadowOf(below.ctl.get()).callOnActivityResult(s.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    below.ctl.resume();
                    below.stopped = false;
                }
                if (stack.isEmpty()) {
                    System.out.println("[home] the app has no screen left (open <class> starts one)");
                }
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("[toast] " + text);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != dialog && d.isShowing()) {
            dialog = d;
            List<String> texts = new ArrayList<>();
            texts(d.getWindow().getDecorView(), texts);
            System.out.println("[dialog] " + d.getClass().getName() + " " + String.join(" | ", texts).replace("\n", "\\n"));
        }
    }

    private void start(Intent i, int requestCode) {
        try {
            if (PERMISSIONS.equals(i.getAction()) && top() != null) {
                // the person allows what the app asks for
                String[] names = i.getStringArrayExtra(PERMISSIONS.replace("action", "extra") + "_NAMES");
                // Every permission asked for is granted with no prompt, unlike Android, which asks
                // the person and can report a denial. The results array is all zeros, which is
                // PackageManager.PERMISSION_GRANTED.
                shadowOf(app).grantPermissions(names);
                System.out.println("[permission] allowed " + String.join(", ", names));
                shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK,
                        new Intent().putExtra(PERMISSIONS.replace("action", "extra") + "_NAMES", names)
                                .putExtra(PERMISSIONS.replace("action", "extra") + "_RESULTS", new int[names.length]));
                return;
            }
            ResolveInfo info = i.getComponent() != null ? null : app.getPackageManager().resolveActivity(i, 0);
            // An intent that resolves to no activity of the app is only printed, unlike Android,
            // which hands it to another app or throws ActivityNotFoundException.
            if (i.getComponent() == null && info == null) {
                System.out.println("[outside] another app would open " + i);
                return;
            }
            String cls = info == null ? i.getComponent().getClassName() : info.activityInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The screen below is paused and stopped before the new one is created, unlike
            // Android, which stops the old activity only after the new one has resumed.
            if (below != null && !below.stopped) {
                below.ctl.pause().stop();
                below.stopped = true;
            }
            System.out.println("[screen] " + cls);
            // Every started intent pushes a new screen, because launch flags and launch modes such
            // as FLAG_ACTIVITY_CLEAR_TOP or singleTop are not read, unlike Android, which can
            // reuse or clear existing activities.
            Screen s = new Screen(Robolectric.buildActivity(type, i), requestCode);
            stack.add(s);
            try {
                s.ctl.setup();
            } catch (Throwable e) {
                stack.remove(s);
                if (below != null) {
                    below.ctl.restart().resume();
                    below.stopped = false;
                }
                throw e;
            }
        } catch (Throwable e) {
            System.out.println("[error] starting " + i + ": " + e);
            for (StackTraceElement t : e.getStackTrace()) {
                if (t.getClassName().startsWith("com.allenex")) {
                    System.out.println("    at " + t);
                }
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).ctl.get();
    }

    private boolean dialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    private View find(String key) {
        View root = dialogShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View v = find(root, key, true);
        if (v == null) {
            // a text shown with \n (show prints line breaks that way) is typed the same way
            v = find(root, key.replace("\\n", "\n"), false);
        }
        if (v == null) {
            throw new IllegalArgumentException("no visible view with id or text " + key);
        }
        return v;
    }

    private View find(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // by text, or by the hint of an empty field (rows of a form that share one id)
        if (byId ? key.equals(idName(v)) : v instanceof TextView && (key.equals(((TextView) v).getText().toString())
                || ((TextView) v).getText().length() == 0 && key.equals(String.valueOf(((TextView) v).getHint())))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                View f = find(((ViewGroup) v).getChildAt(n), key, byId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Prints each visible view that has an id or a text: id name, class, text. */
    private void show(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null) {
            text = "(" + ((TextView) v).getHint() + ")";
        }
        if (v instanceof Checkable) {
            text = (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + text;
        }
        if ((id != null && !id.startsWith("action_bar") && !id.equals("content")) || !text.isEmpty()) {
            System.out.println(indent + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\""));
        }
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                show(((ViewGroup) v).getChildAt(n), indent);
            }
        }
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                texts(((ViewGroup) v).getChildAt(n), out);
            }
        }
    }
}
