package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.violinstave.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private static Dialog offer() {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewerReleaseIsOfferedAtTheStartAndInstalled() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog offer = offer();
		assertEquals("发现新版本 v2.1", ((TextView) offer.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals("新增名师视频", ((TextView) offer.findViewById(R.id.dialogContent)).getText().toString());
		assertEquals(View.VISIBLE, offer.findViewById(R.id.dialogCancel).getVisibility());
		offer.findViewById(R.id.dialogMakesure).performClick();
		await(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aForcedReleaseCanNotBeTurnedDown() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		offer().dismiss();
		new MainUpdateResponseHandler(main).onSuccess(null, new JSONObject("{\"state\":\"2\",\"message\":\"\",\"remark\":\"\","
				+ "\"data\":{\"Link\":\"http://service.example/download/app/violin-3.0.apk\",\"Name\":\"3.0\",\"Memo\":\"必须更新\"}}"));
		Dialog forced = offer();
		assertEquals("发现新版本 v3.0", ((TextView) forced.findViewById(R.id.dialogTitle)).getText().toString());
		assertEquals(View.GONE, forced.findViewById(R.id.dialogCancel).getVisibility());
		assertEquals("http://service.example/download/app/violin-3.0.apk", main.updateUrl);
	}
}
