/*
 * Exercises BillingManager over a real activity under Robolectric. The listeners record each
 * callback as a string in events, and the asynchronous checks are awaited by idling the main
 * looper until an event arrives. The store is cleared after each test so that an owned purchase
 * does not carry over.
 */
package com.km.totalrecall.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.a.a.a.b_2;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.e.License;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingChecksTest {
	private final List<String> events = new ArrayList<String>();
	private BillingManager manager;

	@Before
	public void setUp() {
		manager = new BillingManager(Robolectric.buildActivity(Activity.class).create().get());
	}

	@After
	public void tearDown() {
		b_2.Store.clear();
	}

	/** Runs the main looper until the background check has called back. */
	private void await() throws InterruptedException {
		// Waits at most 250 rounds of 20 ms, about five seconds. It returns on the first recorded
		// event, so later callbacks may not have arrived yet.
		for (int i = 0; i < 250 && events.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private ValueListener valueListener() {
		return new ValueListener() {
			public void onFlag(boolean purchased) { events.add("flag " + purchased); }
			// A selection is put at the front of the list, so in the expected text the failure
			// shows before any flag.
			public void onSelection(Selection selection) { events.add(0, "failure"); }
		};
	}

	@Test
	public void licenceServerRefusingEndsTheTrialCheckWithoutLicence() throws Exception {
		manager.checkPurchaseAsync(new LoadListener() {
			public void onLoaded(License license) { events.add("loaded " + license); }
			public void onDone() { events.add("done"); }
		});
		await();
		// Only done arrives and onLoaded is never called, so no licence reaches the listener or
		// the preferences.
		assertEquals("[done]", events.toString());
		assertNull(AppPreferences.getLicense());
	}

	@Test
	public void noLifetimeLicenceWhenNoneStoredAndServerRefuses() {
		assertFalse(manager.hasLifetimeLicense());
		assertFalse(AppPreferences.isContactSyncEnabled());
	}

	@Test
	public void trialStatusIsCheckedAgainOnlyAfterThreeDays() {
		manager.checkTrialStatus(new CompletionListener() {
			public void onComplete() { events.add("complete"); }
		});
		assertEquals("[complete]", events.toString());
		long next = AppPreferences.getLastSyncTime() - System.currentTimeMillis();
		// Three days is 3 × 24 × 3600 × 1000 = 259,200,000 ms. The next check time must lie no
		// more than that far ahead and no more than 200 seconds short of it, which allows for the
		// time the call took.
		assertTrue(next > 259000000L && next <= 259200000L);
	}

	@Test
	public void unpaidStandInReportsNotPurchased() throws Exception {
		// a filter text that is not the product sku makes initialize() ask the billing service
		AppPreferences.setFilterText("other");
		manager.initialize(valueListener());
		await();
		assertEquals("[flag false]", events.toString());
		assertFalse(AppPreferences.isContactSyncEnabled());
	}

	@Test
	public void purchaseThatSecurityCannotVerifyUnlocksNothing() throws Exception {
		b_2.Store.own("{}", "c2lnbmF0dXJl");
		AppPreferences.setFilterText("other");
		manager.initialize(valueListener());
		await();
		assertEquals("[failure, flag false]", events.toString());
		// The filter text is unchanged, so the unverified purchase altered nothing saved.
		assertEquals("other", AppPreferences.getFilterText());
		assertFalse(AppPreferences.isContactSyncEnabled());
	}

	@Test
	public void securityRejectsDataWithoutSignature() {
		String key = new PublicKeyBuilder().getKey();
		assertFalse(Security.verifyPurchase(key, "{}", ""));
		assertFalse(Security.verifyPurchase(key, null, "c2lnbmF0dXJl"));
	}
}
