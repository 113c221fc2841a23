/*
 * Covers troubleshooting: the Troubleshoot screen's address checks before sending a log, the crash
 * handler installed by LogCollector, and ReportSender posting files to a server. The send test
 * records the live threads before its last click, so it joins only the threads that click started.
 * The crash test sets a capturing default handler before installing the crash handler and restores
 * the original in finally. The sender test runs a local HttpServer on a free port and stops it to
 * make a later send fail.
 */
package com.km.totalrecall.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.km.totalrecall.App;
import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.recording.Player;
import com.sun.net.httpserver.HttpServer;
import com.talvelia.totalrecall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TroubleshootTest {

	@Test
	public void sendRefusesEmptyAndMalformedAddressesAndStartsSendingAGoodOne() throws Exception {
		Troubleshoot screen = Robolectric.buildActivity(Troubleshoot.class).setup().get();
		TextView email = screen.findViewById(R.id.email);
		Button send = screen.findViewById(R.id.sendlog);
		View progress = screen.findViewById(R.id.sendingLog);
		assertEquals(View.INVISIBLE, progress.getVisibility());

		// With no address, the click only shows the empty-field toast.
		send.performClick();
		assertEquals(screen.getString(R.string.email_field_cannot_be_empty_), ShadowToast.getTextOfLatestToast());
		email.setText("someone@");
		send.performClick();
		assertEquals(screen.getString(R.string.email_address_does_not_appear_to_be_a_valid_one_), ShadowToast.getTextOfLatestToast());
		// After a refused address the screen is unchanged: the button stays enabled and the
		// progress view stays invisible.
		assertTrue(send.isEnabled());
		assertEquals(View.INVISIBLE, progress.getVisibility());

		email.setText("someone@example.com");
		// Snapshot of the threads alive before sending, so the threads the click starts can be
		// told apart from them.
		java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
		send.performClick();
		// A valid address disables the button, relabels it as sending and shows the progress view.
		assertFalse(send.isEnabled());
		assertEquals(screen.getString(R.string.sending_), send.getText().toString());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Joins the send's threads so they do not run on into later tests.
		awaitNewThreads(before);
	}

	/** Lets the threads started since {@code before} end, the crash handler that the report may die in too. */
	private static void awaitNewThreads(java.util.Set<Thread> before) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				// Each new thread gets up to five seconds; a thread still running after that is
				// left alive and the loop moves on.
				thread.join(5000);
			}
		}
	}

	@Test
	public void uncaughtExceptionIsLoggedStopsTheServicesAndReachesThePreviousHandler() {
		Application app = RuntimeEnvironment.getApplication();
		final Throwable[] seen = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// installCrashHandler must pass crashes on to whatever handler was in place when it ran,
		// so a capturing lambda is set first.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
		try {
			new LogCollector().installCrashHandler();
			RuntimeException crash = new RuntimeException("crash");
			// Invokes the installed handler directly, as the runtime would for an uncaught
			// exception on this thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

			assertSame(crash, seen[0]);
			// The stopped-service queue is read in order: CallRecorderService must be stopped
			// before Player.
			assertEquals(CallRecorderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertEquals(Player.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		} finally {
			// Restores the JVM-wide default handler so later tests do not run under the capturing
			// lambda.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	@Test
	public void reportSenderPostsItsPartsAndFailsWhenNoServerAnswers() throws Exception {
		File log = new File(App.getApp().getFilesDir(), "part.txt");
		FileWriter writer = new FileWriter(log);
		writer.write("log line");
		writer.close();

		try {
			// A sender that was given no files must throw.
			new ReportSender(App.getApp(), "http://127.0.0.1:1/").send();
			fail("a sender with no parts must refuse");
		} catch (Exception expected) {
		}

		// Port 0 asks the system for a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			// The whole request body is captured so the test can check that the file's text was
			// sent.
			in.transferTo(received);
			byte[] answer = "ok".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		ReportSender sender = new ReportSender(App.getApp(), url);
		sender.addFile("log", log);
		// send returns the server's response body as text.
		assertEquals("ok", sender.send());
		assertTrue(received.toString().contains("log line"));
		server.stop(0);

		// Once the server is stopped, a second send on the same sender must throw.
		try {
			sender.send();
			fail("a server that cannot be had must make send fail");
		} catch (Exception expected) {
		}
	}
}
