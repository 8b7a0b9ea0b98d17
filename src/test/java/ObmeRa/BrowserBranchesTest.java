/*
 * TestNG tests that run the Grid, Local, Mobile and Smoke scenarios against two local HTTP
 * servers. The servers are launched from the stubs folder before the class and destroyed after it.
 * One answers WebDriver requests on port 4723; the other stops AppScan recordings on port 4725.
 * Each test starts its own ScenarioRun, then checks overall report rows, detailed reports,
 * screenshots, the server's session list, a debug proxy process or a result file.
 */
package ObmeRa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import GarroBex.GarroBex;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The grid, the Appium server, the mobile lab, the local Firefox and Edge drivers and the AppScan
 * machine are the stand-ins of stubs/.
 */
public class BrowserBranchesTest {
	Process objWebDriverStandIn;
	Process objAppScanStandIn;

	@BeforeClass
	public void startStandIns() throws Exception {
		objWebDriverStandIn = startStandIn("WebDriverStandIn", 4723);
		objAppScanStandIn = startStandIn("AppScanStandIn", 4725);
	}

	/**
	 * alwaysRun makes TestNG run this even when a test fails, so the server processes do not
	 * outlive the class.
	 */
	@AfterClass(alwaysRun = true)
	public void stopStandIns() {
		objWebDriverStandIn.destroy();
		objAppScanStandIn.destroy();
	}

	/**
	 * Launches the source file directly with the java launcher and polls /status every 500 ms, up
	 * to 120 times (about a minute); a refused connection is ignored and retried. Any status other
	 * than 503 counts as ready. The AppScan server has no /status handler and answers 404, so it
	 * is ready as soon as it listens. The WebDriver server answers 503 until its chromedriver
	 * responds.
	 */
	Process startStandIn(String strName, int intPort) throws Exception {
		Process process = new ProcessBuilder("java", "stubs/" + strName + ".java", "--port=" + intPort).inheritIO().start();
		for (int i = 0; i < 120; i++) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + intPort + "/status").openConnection();
				if (connection.getResponseCode() != 503) {
					return process;
				}
			} catch (Exception e) {
			}
			Thread.sleep(500);
		}
		throw new IllegalStateException(strName + " did not start");
	}

	boolean proxyRunning() throws Exception {
		// pgrep exits with 0 only when some process name matches ios_webkit.
		return new ProcessBuilder("pgrep", "ios_webkit").start().waitFor() == 0;
	}

	@Test
	public void opensEachBrowserOnTheGrid() throws Exception {
		ScenarioRun run = new ScenarioRun("Grid");
		for (String strTestCase : new String[] { "GR_Chrome", "GR_Firefox", "GR_IE", "GR_Edge", "GR_Safari" }) {
			assertTrue(run.overallRow(strTestCase).contains("PASS</a>"), strTestCase);
			assertTrue(run.detailed(strTestCase).contains("Click to have a look on test flow"), strTestCase);
			assertEquals(run.screenshots(strTestCase).length, 1, strTestCase);
		}
		assertTrue(run.overallRow("GR_Down").contains("FAIL</a>"));
		// (?s) lets the dot cross line breaks; the row must show Fail followed directly by the
		// driver error message cell.
		assertTrue(run.detailed("GR_Down").matches("(?s).*>Fail</td><td[^>]*><FONT[^>]*>Error in Creating Web Driver</td>.*"));
	}

	@Test
	public void sizesLocalFirefoxAndOpensLocalEdge() throws Exception {
		ScenarioRun run = new ScenarioRun("Local");
		assertTrue(run.detailed("LO_FirefoxPhone").contains("Window size</td><td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>(350, 700)"));
		assertTrue(run.detailed("LO_FirefoxTablet").contains("(700, 1100)</td>"));
		assertTrue(run.overallRow("LO_EdgePhone").contains("PASS</a>"));
		assertTrue(run.overallRow("LO_EdgeTablet").contains("PASS</a>"));
	}

	@Test
	public void opensAppiumDevicesAndTheMobileLab() throws Exception {
		// The extra arguments are property name and value pairs, here pointing the mobile lab
		// settings at the local WebDriver server.
		ScenarioRun run = new ScenarioRun("Mobile", "MobileLabURL", "http://127.0.0.1:4723", "MobileLabUserID", "tester", "MobileLabPwd", "secret");
		assertTrue(run.detailed("MO_Android").contains("(350, 700)</td>"));
		assertTrue(run.detailed("MO_IOS").contains("(700, 1100)</td>"));
		for (String strTestCase : new String[] { "MO_LabChrome", "MO_LabHybrid" }) {
			assertTrue(run.overallRow(strTestCase).contains("PASS</a>"), strTestCase);
		}
		// The server passes /sessions on to chromedriver; an empty value list shows that every
		// session opened by the run was closed.
		assertTrue(new String(new URL("http://127.0.0.1:4723/sessions").openStream().readAllBytes()).contains("\"value\":[]"));
		assertTrue(proxyRunning());
		// The run leaves the debug proxy running; stopiOSDebugProxy has to end it, which the
		// second pgrep check confirms.
		new GarroBex().stopiOSDebugProxy();
		assertFalse(proxyRunning());
	}

	@Test
	public void stopsTheAppScanRecording() throws Exception {
		File fileResult = new File("target/appscan-result.xml").getAbsoluteFile();
		// Deleted first so a file left by an earlier run cannot satisfy the check; the path is
		// absolute because the AppScan server writes the file name exactly as given.
		fileResult.delete();
		new ScenarioRun("Smoke", "AppScanFlag", "TRUE", "AppScanMachineName", "localhost", "AppScanIPPort", "4725", "AppScanRecordingPort", "9001", "AppScanResultFileName", fileResult.getPath());
		// The server writes the recording port taken from its query string, so 9001 here must
		// match the AppScanRecordingPort passed above.
		assertEquals(new String(Files.readAllBytes(fileResult.toPath())), "Recording stopped on port 9001\n");
	}
}
