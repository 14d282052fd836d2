/*
 * Stand-in for the part of the phone's runtime that Robolectric lacks: ARouter finds its generated route
 * classes by scanning the APK's dex files, and Robolectric has none. Before BaseApplication's ARouter.init,
 * this registers each generated index class on the class path (ARouter$$Root$$*, $$Providers$$*,
 * $$Interceptors$$*) as the build plugin would, and lets init run again in each new Application (tests
 * share ARouter's static state). Used by the tests (robolectric.properties) and by stubs.device.Device.
 * The stub server has one port (8888) on this machine: a JVM holds a file lock on it while it runs, and
 * another run (tests or device) waits for it.
 */
package stubs.device;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.arouter_module.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

public class DeviceApplication extends BaseApplication {
    private static final String ROUTES = "com/alibaba/android/arouter/routes/";

    @Override
    public void onCreate() {
        try {
            if (System.getProperties().get("stubs.device.port") == null) {
                FileChannel ch = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "xjaccountant-8888.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock lock = ch.tryLock();
                if (lock == null) {
                    System.err.println("[device] another run holds port 8888: waiting for it");
                    lock = ch.lock();
                }
                System.getProperties().put("stubs.device.port", lock);
            }
            for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field f = c.getDeclaredField("hasInit");
                f.setAccessible(true);
                f.set(null, false);
            }
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : routeClasses()) {
                register.invoke(null, name);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** The names of ARouter's index classes: ARouter$$Root$$x, ARouter$$Providers$$x, ARouter$$Interceptors$$x. */
    static List<String> routeClasses() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> dirs = DeviceApplication.class.getClassLoader().getResources(ROUTES);
        for (URL u : Collections.list(dirs)) {
            if ("jar".equals(u.getProtocol())) {
                for (JarEntry e : Collections.list(((JarURLConnection) u.openConnection()).getJarFile().entries())) {
                    names.add(e.getName());
                }
            } else {
                String[] files = new File(u.toURI()).list();
                for (String f : files == null ? new String[0] : files) {
                    names.add(ROUTES + f);
                }
            }
        }
        List<String> index = new ArrayList<>();
        for (String n : names) {
            if (n.matches(ROUTES.replace("$", "\\$") + "ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                index.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
        }
        return index;
    }
}
