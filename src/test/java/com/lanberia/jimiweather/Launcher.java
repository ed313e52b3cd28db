/*
 * Opens one screen of the app under Robolectric and writes its visible text and a screenshot. The
 * screen is chosen by system properties: the manifest's launcher, an ARouter route or a class
 * name. It can optionally tap through the privacy prompt and follow each activity the app starts
 * next. Every step drains the main looper before reading views, so text and sizes reflect
 * completed layout.
 */
package com.lanberia.jimiweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/**
 * Starts the server stand-in, then the app as its users do, under Robolectric; prints the visible texts and saves a PNG:
 *   mvn -q test -Dtest=Launcher [-Dactivity=CLASS|/route/path] [-Dconsent] [-Dqualifiers=...] [-Dscreenshot=out.png]
 * -Dconsent taps "同意" on the privacy prompt and follows the screens the app goes on to.
 * Without -Dactivity it starts the manifest's launcher activity (the app's own start). pom.xml leaves it out of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  public void launch() throws Exception {
    // Qualifiers must be set before the application is fetched and the activity built, or the
    // resources and screen size keep their defaults.
    String qualifiers = System.getProperty("qualifiers", "");
    if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
    // Starts the StubServer first so requests sent during activity start-up reach it; start
    // returns the text printed here.
    System.out.println("== server stand-in: " + StubServer.start());
    Application app = RuntimeEnvironment.getApplication();
    String name = System.getProperty("activity", "");

    Intent intent;
    if (name.isEmpty()) {
      // The intent whose component the manifest marks as the launcher.
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    } else if (name.startsWith("/")) {
      // ARouter starts the activity through the application; Robolectric only records that start,
      // so the intent is taken from the recorded queue instead.
      ARouter.getInstance().build(name).navigation();
      intent = shadowOf(app).getNextStartedActivity();
      if (intent == null) throw new IllegalArgumentException("no activity has the route " + name);
    } else {
      // A class name alone; the class is resolved later, so a name that does not exist fails with
      // ClassNotFoundException.
      intent = new Intent().setClassName(app, name);
    }
    // asSubclass throws ClassCastException if the named class is not an Activity.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // Drains posted work such as the privacy dialog, which appears after setup returns.
    shadowOf(Looper.getMainLooper()).idle();
    if (System.getProperty("consent") != null) {
      // the user taps "同意" on the privacy prompt, then goes where the app takes them (past a splash ad)
      Dialog prompt = ShadowDialog.getLatestDialog();
      if (prompt != null && prompt.isShowing()) prompt.findViewById(com.jimi.cjbweather.R.id.tv_confirm).performClick();
      // At most five hops, so an app that keeps starting activities cannot loop forever.
      for (int i = 0; i < 5; i++) {
        // Advances the clock by six seconds on each hop so timed screens such as a splash ad can
        // end and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Stops when the app started nothing more, or when it started an intent without an
        // explicit component.
        if (next == null || next.getComponent() == null) break;
        try {
          cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
          // An activity that lives outside this build is printed and ends the walk; the previous
          // screen is then the one dumped.
          System.out.println("== started next: " + next.getComponent().getClassName() + " (not in the build)");
          break;
        }
        // Each new activity replaces the one that will be dumped and drawn.
        activity = Robolectric.buildActivity(cls, next).setup().get();
      }
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The decor view holds the whole window, including the system-provided content frame.
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    dump(root, 1);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only a dialog that is still showing is dumped and drawn; one already dismissed is ignored.
    View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    if (dialogRoot != null) {
      System.out.println("== dialog " + dialog.getClass().getName());
      dump(dialogRoot, 1);
    }
    // Peek rather than pop: this only reports what the screen started and leaves the queue
    // untouched.
    Intent next = shadowOf(app).peekNextStartedActivity();
    if (next != null) System.out.println("== started next: " + next.getComponent().getClassName());

    // A view that never received a size would have width or height 0, which createBitmap rejects,
    // so both are raised to at least 1.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    // The dialog is drawn onto the same canvas at its own origin, over the activity.
    if (dialogRoot != null) dialogRoot.draw(canvas);
    // Without -Dscreenshot the file is named after the last activity's simple name.
    File png = new File(System.getProperty("screenshot", "target/screenshots/" + cls.getSimpleName() + ".png"));
    // The absolute file is used so a relative path such as the default still has a parent
    // directory to create.
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + png.getAbsolutePath());
  }

  private static void dump(View v, int depth) {
    // Skips a view that is GONE or INVISIBLE, together with all of its children.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      CharSequence text = ((TextView) v).getText();
      if (text != null && text.length() > 0) {
        // Adds the resource entry name when the view has an id, e.g. a TextView with tv_confirm
        // prints "TextView#tv_confirm: …".
        String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + text);
      }
    }
    // Child views are indented two more spaces per level of nesting.
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
