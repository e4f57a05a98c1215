package com.zenvovel.fangzhiqibing;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.zenvovel.asdk.track.db.DbUtil;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * The start (README; not part of the test suite): launches the app under Robolectric as a device would, lets the
 * splash hand over to UnityPlayerActivity, then plays the game's part from a script (-Dstart.script=FILE) and prints
 * what comes back after each line: Unity messages, toasts, dialogs, activities, intents, permission requests.
 * Script lines ('#' starts a comment; quote arguments that hold spaces):
 *   METHOD ARG...        call that public UnityPlayerActivity method (args converted to its parameter types; null)
 *   set KEY VALUE        set a setting (system property)      wait SECONDS   let time pass (clock and real time)
 *   click TEXT           click the view with that text (or that id name) in the top window (dialog, else activity)
 *   type ID_NAME TEXT    type into the view with that id      grant | deny   answer the pending permission request
 *   back                 press Back                           screenshot FILE.png   draw the top window to a PNG
 *   home                 leave the app and come back (the top activity pauses, stops, restarts, resumes)
 *   crash TEXT           an uncaught exception (RuntimeException(TEXT)) on a new thread, as the game would crash
 *   events               print the tracker events the server kept since the last 'events', with their fields
 *   queue                print the tracker events waiting in the app's SQLite queue
 * -Dstart.notifications=off turns the app's notifications off (as in the phone's settings) before it starts.
 * The device keeps its storage (files, shared_prefs, databases) in target/start-data/ between runs.
 * -Dstart.log=1 also prints the app's log.
 */
@RunWith(AppTestRunner.class)
@Config(application = Start.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final File SAVED = new File("target/start-data");
    private static final String[] DATA_DIRS = {"files", "shared_prefs", "databases"};

    /** The app as installed on a device: its storage from the last run is back before the app starts. */
    public static class Device extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            for (String d : DATA_DIRS) copy(new File(SAVED, d), new File(base.getDataDir(), d));
            // as the device's runtime: an uncaught exception ends the process (here: is reported)
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("  runtime: " + e + " uncaught in thread " + t.getName() + ", the process ends"));
            super.attachBaseContext(base);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Set<ActivityController<?>> resumed = new HashSet<>();
    private final List<Dialog> open = new ArrayList<>();
    private int logs, toasts, dialogs, events;
    private PermissionsRequest seen, pending;

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.log") != null) ShadowLog.stream = System.out;
        List<String> lines = Files.readAllLines(new File(System.getProperty("start.script", "examples/start.txt")).toPath());
        try {
            if ("off".equals(System.getProperty("start.notifications")))
                shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_POST_NOTIFICATION,
                        app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            report();
            System.out.println("> (the splash runs 3 s)");
            run(3000);
            report();
            for (String line : lines) {
                List<String> a = new ArrayList<>();
                Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line.replaceAll("^\\s*#.*", ""));
                while (m.find()) a.add(m.group(1) != null ? m.group(1) : m.group(2));
                if (a.isEmpty()) continue;
                System.out.println("> " + line.trim());
                try {
                    play(a.get(0), a.subList(1, a.size()));
                } catch (Exception e) {
                    Throwable t = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                    while (t.getCause() != null && !(t instanceof ExitCalled)) t = t.getCause();
                    if (t instanceof ExitCalled) {
                        System.out.println("  exit: the app called System.exit(" + ((ExitCalled) t).status + ")");
                        break;
                    }
                    System.out.println("  error: " + t);
                }
                report();
            }
        } finally {
            if (System.getSecurityManager() != null) System.setSecurityManager(null);
            QueuedWork.waitToFinish();
            for (String d : DATA_DIRS) {
                deleteAll(new File(SAVED, d));
                copy(new File(app.getDataDir(), d), new File(SAVED, d));
            }
            System.out.println("[start] device storage kept in " + SAVED);
        }
    }

    private void play(String cmd, List<String> a) throws Exception {
        switch (cmd) {
            case "set": System.setProperty(a.get(0), a.size() > 1 ? a.get(1) : ""); return;
            case "wait": run((long) (Double.parseDouble(a.get(0)) * 1000)); return;
            case "click": find(top(), a.get(0), a.get(0)).performClick(); break;
            case "type": ((TextView) find(top(), null, a.get(0))).setText(a.get(1)); break;
            case "grant": case "deny": answer(cmd.equals("grant")); break;
            case "back": back(); break;
            case "screenshot": screenshot(a.get(0)); break;
            case "home": top(stack).pause().stop(); run(500); top(stack).restart().resume(); break;
            case "crash": crash(a.isEmpty() ? "crash" : a.get(0)); break;
            case "events": for (List<String> e = GameServer.events(); events < e.size(); events++) System.out.println("  server event: " + e.get(events)); return;
            case "queue": System.out.println("  queue: " + DbUtil.getInstance(app, 1).queryDataFromWithLimit(0, 1000).m_jsonStr); return;
            default: call(cmd, a);
        }
        run(500);
    }

    private void call(String name, List<String> a) throws Exception {
        Activity unity = null;
        for (ActivityController<?> c : stack) if (c.get() instanceof UnityPlayerActivity) unity = c.get();
        for (Method m : UnityPlayerActivity.class.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != a.size()) continue;
            Object[] args = new Object[a.size()];
            for (int i = 0; i < args.length; i++) {
                Class<?> t = m.getParameterTypes()[i];
                String s = a.get(i);
                args[i] = s.equals("null") && !t.isPrimitive() ? null
                        : t == int.class ? Integer.valueOf(s) : t == long.class ? Long.valueOf(s)
                        : t == boolean.class ? Boolean.valueOf(s) : t == double.class ? Double.valueOf(s) : s;
            }
            Object r = m.invoke(unity, args);
            if (m.getReturnType() != void.class) System.out.println("  returned: " + r);
            return;
        }
        throw new IllegalArgumentException("no UnityPlayerActivity method " + name + " with " + a.size() + " args");
    }

    private void answer(boolean grant) {
        PermissionsRequest p = pending;
        if (p == null) throw new IllegalStateException("no permission request pending");
        pending = null;
        int[] results = new int[p.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(p.requestedPermissions);
        else shadowOf(app).denyPermissions(p.requestedPermissions);
        top(stack).get().onRequestPermissionsResult(p.requestCode, p.requestedPermissions, results);
    }

    private void back() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new ExitCalled(status); }
        });
        Dialog d = topDialog();
        if (d != null) d.onBackPressed();
        else top(stack).get().onBackPressed();
    }

    private static void crash(String text) throws InterruptedException {
        Thread t = new Thread(() -> { throw new RuntimeException(text); }, "game");
        t.start();
        t.join();
        System.out.println("  crashed: thread " + t.getName() + " ended by RuntimeException(" + text + ")");
    }

    private void screenshot(String file) throws Exception {
        View v = top();
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file + " " + b.getWidth() + "x" + b.getHeight());
    }

    /** Lets time pass on the main looper's clock and in real time, so background HTTP can answer. */
    private void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            sync();
        }
    }

    /** Starts the activities the app asked for, and ends the ones that finished, in a device's order. */
    private void sync() {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            ComponentName c = i.getComponent();
            if (c != null && c.getPackageName().equals(app.getPackageName())) launch(i);
            else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) System.out.println("  intent: " + i + (i.getData() != null ? " " + i.getData() : ""));
        }
        for (ActivityController<?> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) continue;
            if (resumed.remove(c)) c.pause().stop();
            c.destroy();
            stack.remove(c);
            System.out.println("  activity finished: " + c.get().getClass().getSimpleName());
        }
        ActivityController<?> t = top(stack);
        if (t != null && resumed.add(t)) t.restart().resume();
    }

    private void launch(Intent i) {
        ActivityController<?> below = top(stack);
        if (below != null && resumed.remove(below)) below.pause();
        Class<? extends Activity> cls = ReflectionHelpers.loadClass(getClass().getClassLoader(),
                i.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<?> c = Robolectric.buildActivity(cls, i).setup();
        stack.add(c);
        resumed.add(c);
        if (below != null && !below.get().isFinishing()) below.stop();
        System.out.println("  activity: " + cls.getSimpleName() + " showing " + describe(c.get().getWindow().getDecorView()));
    }

    /** Prints what came back since the last line. */
    private void report() {
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (; logs < all.size(); logs++) {
            if ("Unity".equals(all.get(logs).tag) && all.get(logs).msg.startsWith("UnitySendMessage "))
                System.out.println("  unity: " + all.get(logs).msg.substring(17));
            if ("QuickGame".equals(all.get(logs).tag))
                System.out.println("  channel: " + all.get(logs).msg);
        }
        List<Toast> ts = shadowOf(app).getShownToasts();
        for (; toasts < ts.size(); toasts++)
            System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(ts.get(toasts)), "text"));
        for (Dialog d : new ArrayList<>(open)) {
            if (!d.isShowing()) System.out.println("  dialog closed: " + d.getClass().getSimpleName());
            if (!d.isShowing()) open.remove(d);
        }
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (; dialogs < ds.size(); dialogs++) {
            Dialog d = ds.get(dialogs);
            if (open.contains(d)) continue; // shown again while still showing (a reused dialog)
            System.out.println("  dialog: " + d.getClass().getSimpleName() + " " + describe(d.getWindow().getDecorView())
                    + (d.isShowing() ? "" : " (closed)"));
            if (d.isShowing()) open.add(d);
        }
        ActivityController<?> t = top(stack);
        PermissionsRequest p = t == null ? null : shadowOf(t.get()).getLastRequestedPermission();
        if (p != null && p != seen) {
            seen = pending = p;
            System.out.println("  permission request " + p.requestCode + ": " + Arrays.toString(p.requestedPermissions));
        }
    }

    /** The visible texts, buttons, inputs and images of a window, in order. */
    private String describe(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(describe(((ViewGroup) v).getChildAt(i)));
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (v instanceof Button) s.append(" [").append(text).append("]");
            else if (v instanceof EditText) s.append(" {").append(text).append("}");
            else if (text.length() > 0) s.append(" \"").append(text).append("\"");
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            int id = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            s.append(" <").append(id > 0 ? app.getResources().getResourceEntryName(id) : "image").append(">");
        }
        return s.toString();
    }

    private Dialog topDialog() {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) if (ds.get(i).isShowing() && onTop(ds.get(i).getContext())) return ds.get(i);
        return null;
    }

    /** A dialog shows over its own activity only (its context wraps that activity). */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && c != top(stack).get()) c = ((ContextWrapper) c).getBaseContext();
        return c == top(stack).get();
    }

    /** The top window: the dialog showing, else the top activity. */
    private View top() {
        Dialog d = topDialog();
        return d != null ? d.getWindow().getDecorView() : top(stack).get().getWindow().getDecorView();
    }

    private static ActivityController<?> top(List<ActivityController<?>> stack) {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private View find(View v, String text, String idName) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (idName != null && v.getId() > 0 && v.getId() == app.getResources().getIdentifier(idName, "id", app.getPackageName())) return v;
        if (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, idName);
            if (f != null) return f;
        }
        if (v == top()) throw new IllegalArgumentException("nothing " + (text != null ? "reads " + text : "has id " + idName) + " in the top window");
        return null;
    }

    private static void copy(File from, File to) {
        if (!from.exists()) return;
        try (Stream<Path> paths = Files.walk(from.toPath())) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path q = to.toPath().resolve(from.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }

    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }
}
