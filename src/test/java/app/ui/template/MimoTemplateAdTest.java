package app.ui.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.TemplateAd;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import render.ui.template.TemplateAdView;

@RunWith(RobolectricTestRunner.class)
public class MimoTemplateAdTest {
  private final List<String> events = new ArrayList<>();

  @After
  public void fillAgain() {
    MimoSdk.noFill = false;
  }

  private TemplateAd load(String upId) {
    TemplateAd ad = new TemplateAd();
    ad.load(upId, new TemplateAd.TemplateAdLoadListener() {
      @Override public void onAdLoaded() { events.add("loaded"); }
      @Override public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
    });
    shadowOf(Looper.getMainLooper()).idle();
    return ad;
  }

  @Test
  public void mimoTemplatePlaceLoadsAndRendersInItsContainer() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);
    activity.setContentView(container);

    TemplateAd ad = load("10015templateX9WQ");
    assertEquals(List.of("loaded"), events);
    ad.show(container, new TemplateAd.TemplateAdInteractionListener() {
      @Override public void onAdShow() { events.add("shown"); }
      @Override public void onAdRenderFailed(int code, String msg) { events.add("render failed " + code); }
    });
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("loaded", "shown"), events);
    assertEquals(1, container.getChildCount());
    TemplateAdView view = (TemplateAdView) container.getChildAt(0);
    assertTrue(view.template.contains("10015templateX9WQ"));
  }

  @Test
  public void noFillReachesTheLoadErrorCallback() {
    MimoSdk.noFill = true;
    load("10015templateX9WQ");
    assertEquals(List.of("failed 2001"), events);
    assertFalse(events.contains("loaded"));
  }
}
