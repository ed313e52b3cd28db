// Stand-in for ARouter (com.alibaba.android.arouter.launcher.ARouter): the real one discovers routes by scanning
// dex files for generated tables, which cannot run on the JVM. This one reads the manifest's activities at
// init, keeps those carrying @Route, starts them by path with the postcard's extras, and runs the
// $$ARouter$$Autowired injectors on inject.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final SerializationService SERIALIZATION = new SerializationService() { };

    private static volatile Application application;
    private static volatile Map<String, Class<?>> routes = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
        routes = findRoutes(app);
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Runs the generated injector of target's class, if it has one. */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        try {
            Class<?> injector = Class.forName(name, true, target.getClass().getClassLoader());
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No injector " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot run injector " + name, e);
        }
    }

    /** Returns the service of the given type; only SerializationService is provided. */
    public <T> T navigation(Class<? extends T> service) {
        if (service == SerializationService.class) {
            @SuppressWarnings("unchecked")
            T result = (T) SERIALIZATION;
            return result;
        }
        Log.w(TAG, "No service " + service.getName());
        return null;
    }

    /** Starts the activity routed at the postcard's path with its extras. */
    public Object navigation(Postcard postcard) {
        Application app = currentApplication();
        if (app == null) {
            Log.w(TAG, "ARouter.init was not called; cannot open " + postcard.getPath());
            return null;
        }
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "No route for path " + postcard.getPath());
            return null;
        }
        // Started from the application context, so it needs a new task.
        Intent intent = new Intent(app, target).putExtras(postcard.getExtras())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            app.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> app.startActivity(intent));
        }
        return null;
    }

    // The running application (under Robolectric each test has its own); routes are read again when it changes.
    private static Application currentApplication() {
        Application current = null;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // keep the application given to init
        }
        if (current != null && current != application) {
            init(current);
        }
        return application;
    }

    private static Map<String, Class<?>> findRoutes(Application app) {
        Map<String, Class<?>> found = new HashMap<>();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Cannot read the manifest of " + app.getPackageName(), e);
            return found;
        }
        if (info.activities == null) {
            return found;
        }
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> type = Class.forName(activity.name, false, app.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    found.put(route.path(), type);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "Cannot load activity " + activity.name, e);
            }
        }
        return found;
    }
}
