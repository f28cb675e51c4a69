package com.EldaZo.MujerApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;


import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.EldaZo.MujerApp.actividades.BookActivity;
import com.EldaZo.MujerApp.actividades.MainActivity;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as its launcher does, and follows the activities that it starts. */
public final class Launch {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Launch() {
    }

    /** The manifest's MAIN/LAUNCHER activity, followed to MainActivity. */
    @SuppressWarnings("unchecked")
    public static MainActivity main() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return next(start(type, launcher), MainActivity.class);
    }

    /** Asserts that the activity started one of the given type, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = start(type, intent);
        idle();
        return activity;
    }

    /** Starts an activity; one that finishes at once is destroyed, as Android does. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (controller.get().isFinishing()) controller.close();
        else STARTED.add(0, controller);
        return controller.get();
    }

    /**
     * Destroys what a test started. Robolectric keeps activities alive across tests, and a later
     * change of the night mode would recreate them.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : STARTED) controller.close();
        STARTED.clear();
    }

    /** Taps the book in its testament's tab and starts the BookActivity that the tap asks for. */
    public static BookActivity openBook(MainActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            ListView list = ((ListFragment) fragment).getListView();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).toString().equals(name)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    return next(main, BookActivity.class);
                }
            }
        }
        throw new AssertionError("no book " + name);
    }

    /** Picks a drawer entry, as a tap on it does. */
    public static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** A private field of the app's own code, for what the screen does not show. */
    public static Object field(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Picks an item of the dialog shown last, as a tap on it does. */
    public static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
