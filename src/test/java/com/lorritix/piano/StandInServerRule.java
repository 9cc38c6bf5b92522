package com.lorritix.piano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.standin.server.Backend;
import com.lorritix.standin.server.StandInServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Starts the backend stand-in (stubs/) on a free loopback port with its seed data, and points the
 * app's HTTP clients at it through the JVM proxy settings (https too, trusting the stand-in's
 * certificate); stops it afterwards, when the screens a test left open are destroyed and the chat
 * session that it may have started ends too.
 */
public class StandInServerRule extends ExternalResource {

	private StandInServer server;
	private final List<Activity> shown = new ArrayList<Activity>();
	private final ActivityLifecycleCallbacks tracker = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle state) {
			shown.add(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			shown.remove(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}
	};

	@Override
	protected void before() throws IOException {
		server = start();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
	}

	@Override
	protected void after() {
		// screens a test leaves open are destroyed, as Android would, so that their threads stop
		for (int i = shown.size() - 1; i >= 0; i--) {
			try {
				ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(shown.get(i));
			} catch (RuntimeException e) {
				// already gone
			}
		}
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
		Login.getInstance().logout(null);
		forgetPreferences();
		server.close();
		for (String scheme : new String[] { "http", "https" }) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
	}

	public static StandInServer start() throws IOException {
		StandInServer server = new StandInServer(0);
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(StandInServer.clientSocketFactory());
		System.setProperty("javax.net.ssl.trustStore", StandInServer.trustStore());
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		return server;
	}

	/**
	 * The app keeps its preferences in a singleton, which outlives the test's application; the
	 * next test's application starts with its own.
	 */
	private static void forgetPreferences() {
		try {
			Field instance = PreferenceStore.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What the server now holds. */
	public Backend data() {
		return server.backend();
	}

	/** Signs in as a seed account (its token in stubs/server-data.json is "seed-token-" + id). */
	public static void signIn(String accountId) {
		PreferenceStore.getInstance().setAccountId(accountId);
		PreferenceStore.getInstance().setToken("seed-token-" + accountId);
	}

	/** Runs the main looper until the condition holds, as replies come from other threads. */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("no answer in time", condition.getAsBoolean());
	}

	/** Sends a request whose reply the app hands to a callback, and returns that reply (null on failure). */
	public static JSONObject call(NetworkRequest request, Runnable send) {
		JSONObject[] reply = new JSONObject[1];
		boolean[] done = new boolean[1];
		request.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object tag, JSONObject response) {
				reply[0] = response;
				done[0] = true;
			}

			@Override
			public void onFailure(Object tag, int code) {
				done[0] = true;
			}
		});
		send.run();
		await(() -> done[0]);
		return reply[0];
	}

	/** A Handler on the main looper that keeps the messages the app sends it. */
	public static class Inbox extends Handler {
		private final List<Message> messages = new ArrayList<Message>();

		public Inbox() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message message) {
			messages.add(Message.obtain(message));
		}

		public Message take(int what) {
			Message[] found = new Message[1];
			await(() -> {
				for (Message m : messages) {
					if (m.what == what) {
						found[0] = m;
					}
				}
				return found[0] != null;
			});
			messages.remove(found[0]);
			return found[0];
		}
	}
}
