/*
 * Shadows that let the real tab code run under Robolectric. Act makes getParent answer the parent
 * the platform set, and Group and Tab inherit it so ActivityGroup and TabActivity get the same
 * answer. The empty Host and Spec shadows take the place of the library's own, so the real TabHost
 * and TabSpec code runs. Sandbox turns off the check that would stop a tab's activity from
 * launching.
 */
package com.netease.auto;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;

/**
 * The host's part: Robolectric's own shadows fake tab activities, so these let the real
 * TabActivity, ActivityGroup and TabHost run and start their intent tabs as a device does.
 */
public class HostShadows {

	/** getParent() answers the parent that the platform set on the real activity. */
	@Implements(Activity.class)
	public static class Act extends ShadowActivity {
		@RealObject
		private Activity realActivity;

		@Implementation
		protected Activity getParent() {
			try {
				// mParent is private in Activity, so it is read by reflection; a missing field
				// fails with IllegalStateException.
				Field parent = Activity.class.getDeclaredField("mParent");
				parent.setAccessible(true);
				return (Activity) parent.get(realActivity);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * An empty subclass, so Act's getParent also covers ActivityGroup.
	 */
	@Implements(ActivityGroup.class)
	public static class Group extends Act {
	}

	@Implements(TabActivity.class)
	public static class Tab extends Group {
	}

	/**
	 * Empty, so TabHost's real code runs on top of plain view-group behaviour.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/** The SDK 35 check that would stop LocalActivityManager's launch of a tab's activity. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class Sandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so no tab intent is ever treated as a sandbox activity.
			return false;
		}
	}
}
