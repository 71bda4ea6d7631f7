/*
 * Stand-in for ARouter (com.alibaba:arouter-api), whose served build scans the APK's dex files and
 * is linked to the old support library. This router finds every @Route class among the app's own
 * classes (the class files next to its own, read once at init), starts Activity routes with the
 * extras and flags, returns Fragment routes as new instances with the extras as arguments and
 * Provider routes as one instance each, init(Context)-ed. inject() runs X$$ARouter$$Autowired.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;
import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String MARK = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static ARouter instance;
    private static Map<String, Class<?>> routes;
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final Context context;

    private ARouter(Context context) {
        this.context = context;
    }

    public static synchronized void init(Application application) {
        if (routes == null) {
            routes = findRoutes(ARouter.class.getClassLoader());
        }
        instance = new ARouter(application);
    }

    public static ARouter getInstance() {
        if (instance == null) {
            // This stub throws IllegalStateException, while ARouter throws its own InitException
            // with the same message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object thiz) {
        try {
            for (Class<?> c = thiz.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
                Class<?> syringe;
                try {
                    syringe = Class.forName(c.getName() + "$$ARouter$$Autowired", true, c.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                ((ISyringe) syringe.getConstructor().newInstance()).inject(thiz);
            }
        } catch (Exception e) {
            Log.w(TAG, "Autowired failed for " + thiz.getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> c : routes.values()) {
            if (service.isAssignableFrom(c) && IProvider.class.isAssignableFrom(c)) {
                return (T) provider(c);
            }
        }
        return null;
    }

    /** Called by Postcard.navigation: what the route's class asks for. */
    public Object navigation(Context from, Postcard postcard) {
        Class<?> dest = routes.get(postcard.getPath());
        if (dest == null) {
            // In this stub, an unknown path is only logged and gives null; ARouter instead falls
            // back to a registered DegradeService and shows a toast in debuggable builds.
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        if (IProvider.class.isAssignableFrom(dest)) {
            return provider(dest);
        }
        // Activity routes start at once here; ARouter first passes a postcard through the
        // registered IInterceptor chain unless it is on the green channel.
        if (Activity.class.isAssignableFrom(dest)) {
            Context current = from == null ? context : from;
            Intent intent = new Intent(current, dest).putExtras(postcard.getExtras());
            if (postcard.getFlags() != 0) {
                intent.setFlags(postcard.getFlags());
            }
            if (!(current instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Runnable start = () -> {
                current.startActivity(intent);
                if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
                    ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
            return null;
        }
        if (Fragment.class.isAssignableFrom(dest)) {
            // If the constructor fails, this stub throws; ARouter logs the error and returns null
            // in place of the fragment.
            Fragment fragment = (Fragment) newInstance(dest);
            fragment.setArguments(postcard.getExtras());
            return fragment;
        }
        return null;
    }

    private synchronized IProvider provider(Class<?> c) {
        IProvider p = providers.get(c);
        if (p == null) {
            p = (IProvider) newInstance(c);
            p.init(context);
            providers.put(c, p);
        }
        return p;
    }

    private static Object newInstance(Class<?> c) {
        try {
            return c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter::Fetch instance of " + c.getName() + " failed", e);
        }
    }

    /** Reads the class files beside this one (a directory or a jar) and keeps those marked @Route. */
    private static Map<String, Class<?>> findRoutes(ClassLoader loader) {
        Map<String, Class<?>> found = new HashMap<>();
        try {
            URL self = ARouter.class.getResource("ARouter.class");
            if ("jar".equals(self.getProtocol())) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(e)) {
                            addRoute(e.getName(), in.readAllBytes(), loader, found);
                        }
                    }
                }
            } else {
                Path root = new File(self.toURI()).toPath();
                for (int i = ARouter.class.getName().split("\\.").length; i > 0; i--) {
                    root = root.getParent();
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        if (p.toString().endsWith(".class")) {
                            String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                            addRoute(name, Files.readAllBytes(p), loader, found);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Route scan failed", e);
        }
        return found;
    }

    private static void addRoute(String file, byte[] bytes, ClassLoader loader, Map<String, Class<?>> found)
            throws ClassNotFoundException {
        if (new String(bytes, StandardCharsets.ISO_8859_1).contains(MARK)) {
            Class<?> c = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
            Route route = c.getAnnotation(Route.class);
            if (route != null) {
                found.put(route.path(), c);
            }
        }
    }
}
