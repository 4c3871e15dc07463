package ru.gallezo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.gallezo.async.OfflineManager;

/** Starts the app as its launcher does and lets its threads settle. */
public final class TestSupport {

    private TestSupport() {
    }

    public static EWLogApplication app() {
        return (EWLogApplication) RuntimeEnvironment.getApplication();
    }

    /** The launcher intent of the manifest, through EWLogApplication.onCreate and MainActivity.onCreate. */
    public static ActivityController<MainActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        resetSingletons();
        app().mDatabase = AppDatabase.getInstance(app(), app().getAppExecutors());
        intent.setClassName(app(), MainActivity.class.getName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> c.get().logtableFragment != null && c.get().logtableFragment.isResumed());
        settle();
        return c;
    }

    /** The singletons outlive a test in the same class loader; each test starts with a new store. */
    private static void resetSingletons() {
        clear(AppDatabase.class, "sInstance");
        clear(OfflineManager.class, "mInstance");
    }

    private static void clear(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the disk executor run what is queued (and what that queues) and the main looper follow. */
    public static void settle() {
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            app().getAppExecutors().diskIO().execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
