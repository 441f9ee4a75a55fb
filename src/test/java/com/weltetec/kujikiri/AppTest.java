/*
 * Robolectric tests that start the app and check its packaged resources: the label string, that
 * every generated resource id maps back to its own name and loads according to its type, and that
 * the manifest's network security config reference resolves to a parseable XML file.
 */
package com.weltetec.kujikiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.AndroidManifest;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Test
	public void startsAndShowsItsName() {
		assertEquals("Kujikiri", app.getString(app.getApplicationInfo().labelRes));
	}

	@Test
	public void everyIdOpensItsResource() throws Exception {
		// Each nested class of R, such as string or raw, holds one int field per resource, so new
		// resources are covered without changing the test.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				String name = type.getSimpleName();
				assertEquals("com.weltetec.kujikiri:" + name + "/" + field.getName(), res.getResourceName(id));
				if (name.equals("raw")) res.openRawResource(id).close();
				if (name.equals("drawable") || name.equals("mipmap")) assertNotNull(res.getDrawable(id, null));
				if (name.equals("string")) assertNotNull(res.getString(id));
			}
		}
	}

	@Test
	public void networkSecurityConfigParses() throws Exception {
		String ref = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null).getApplicationAttributes().get("android:networkSecurityConfig");
		// A reference such as "@xml/network_security_config" loses its leading '@', leaving the
		// "xml/network_security_config" form that getIdentifier resolves.
		assertEquals(R.xml.network_security_config, res.getIdentifier(ref.substring(1), null, app.getPackageName()));
		XmlPullParser parser = res.getXml(R.xml.network_security_config);
		// Skips the document start and any other events until the first tag, which is the root
		// element.
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		assertEquals("network-security-config", parser.getName());
	}
}
