package ru.gallezo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.gallezo.async.OfflineManager;
import ru.gallezo.fragments.AddCallFragment;
import ru.gallezo.fragments.ProfileFragment;
import ru.gallezo.fragments.SettingsFragment;

/** Starts the app as its launcher does, lets its threads settle and drives it as a user does. */
public class TestSupport {

    /** A test class that starts the app more than once extends this, so no test leaves work behind for the next. */
    @After
    public void settleAfterTest() {
        settle();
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
        waitFor(cond, 10);
    }

    public static void waitFor(BooleanSupplier cond, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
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

    /** Runs the task on the app's disk executor and waits for its result (10 s at most). */
    public static <T> T onDisk(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        app().getAppExecutors().diskIO().execute(task);
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** One touch event of the action at (x, y) in the view. */
    public static void touch(View v, int action, double x, double y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
    }

    /** A press and release inside the view, as a finger does; the main looper runs the click. */
    public static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A release at the right-hand edge, where a picker field's drop-down arrow is. */
    public static void touchUp(View v) {
        touch(v, MotionEvent.ACTION_UP, v.getWidth() - 1, 1);
    }

    /** The "+" button on the log list opens the add form. */
    public static AddCallFragment openAddForm(MainActivity a) {
        tap(a.findViewById(R.id.floatingActionButton));
        waitFor(() -> a.currentFragment instanceof AddCallFragment && a.currentFragment.isResumed());
        return (AddCallFragment) a.currentFragment;
    }

    /** A touch on the bottom bar's profile zone opens the profile screen. */
    public static ProfileFragment openProfile(MainActivity a) {
        touch(a.findViewById(R.id.bottomButtons), MotionEvent.ACTION_DOWN, a.getResources().getDisplayMetrics().widthPixels - 1, 1);
        waitFor(() -> a.profileFragment != null && a.currentFragment == a.profileFragment && a.profileFragment.isResumed());
        return a.profileFragment;
    }

    /** The profile screen, then its settings button. */
    public static SettingsFragment openSettings(MainActivity a) {
        openProfile(a);
        a.findViewById(R.id.settingsButton).performClick();
        FragmentManager fm = a.profileFragment.getChildFragmentManager();
        waitFor(() -> fm.findFragmentById(R.id.preferenceContainer) instanceof SettingsFragment
                && fm.findFragmentById(R.id.preferenceContainer).isResumed());
        return (SettingsFragment) fm.findFragmentById(R.id.preferenceContainer);
    }
}
