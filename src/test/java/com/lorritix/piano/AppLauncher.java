package com.lorritix.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorritix.piano.activity.LoadingActivity;
import com.lorritix.violinstave.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's host harness (not part of the test suite): runs the app under Robolectric
 * from its launcher, as a person would go through it, and prints what each screen shows. The
 * backend stand-in (stubs/) runs on loopback meanwhile, reached through the JVM proxy settings.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		print(activity);
		ViewPager guide = (ViewPager) activity.findViewById(R.id.loadingPager);
		if (guide.getVisibility() == View.VISIBLE) {
			guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < guide.getChildCount(); i++) {
				View button = guide.getChildAt(i).findViewById(R.id.startButton);
				if (button.getVisibility() == View.VISIBLE) {
					System.out.println("-- tap " + button.getContentDescription());
					button.performClick();
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null) {
			Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
			// a second of the app's time, and of real time for the stand-in's replies
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			print(shown);
			next = shadowOf(shown).getNextStartedActivity();
			if (next == null && shown instanceof TabActivity) {
				// the host shows its current tab's screen inside its tab bar
				TabHost.TabSpec tab = shadowOf(((TabActivity) shown).getTabHost()).getCurrentTabSpec();
				System.out.println("-- tab " + shadowOf(tab).getIndicatorLabel());
				next = shadowOf(tab).getContentAsIntent();
			}
		}
		System.out.println("-- the backend stand-in logged " + server.data().count("visits") + " visit(s)");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!name.isEmpty() || !text.isEmpty() || view.getContentDescription() != null) {
			System.out.println(indent + view.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name) + text
					+ (view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]"));
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
