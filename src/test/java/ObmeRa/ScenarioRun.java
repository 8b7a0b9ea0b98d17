/*
 * Sets up a run purely through JVM system properties, calls ObmeRa.main with the scenario name,
 * then keeps the run folder taken from the static GarroBex overall report. Its other methods read
 * the HTML and screenshot files found in that folder. Properties persist for the rest of the JVM,
 * so each run resets the defaults first and only then applies its own settings.
 */
package ObmeRa;

import GarroBex.GarroBex;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a scenario of the example workbooks through ObmeRa and reads the reports it wrote.
 */
public class ScenarioRun {
	public String strFolder;

	public ScenarioRun(String strScenario, String... astrSettings) {
		String strBase = new File("").getAbsolutePath();
		System.setProperty("ApplicationURL", "/" + strBase + "/src/test/resources/");
		System.setProperty("ResultPath", strBase + "/target/results/");
		System.setProperty("ConfigPath", strBase + "/stubs");
		System.setProperty("ParalleCount", "2");
		System.setProperty("RemoteRun", "No");
		System.setProperty("QCUpdateFlag", "NO");
		System.setProperty("AppScanFlag", "FALSE");
		// astrSettings holds name and value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name. Because the defaults are set first, a
		// pair such as AppScanFlag TRUE lasts only until the next ScenarioRun resets it.
		for (int i = 0; i < astrSettings.length; i += 2) {
			System.setProperty(astrSettings[i], astrSettings[i + 1]);
		}
		ObmeRa.main(new String[] { strScenario });
		// Read from a static field, so this names the folder of the most recent run in this JVM.
		strFolder = GarroBex.objOverAllReport.OverAllReportPath;
	}

	public String overall() throws Exception {
		return new String(Files.readAllBytes(new File(strFolder, "OverallReport.html").toPath()));
	}

	/** The overall report's row of the test case, or null. */
	public String overallRow(String strTestCase) throws Exception {
		// The test case name is not quoted, so regex characters in it would change the match. The
		// closing </td> keeps TC01 from matching a TC010 row. Without DOTALL the row must sit on
		// one line, which is how InjectOverAllReport writes it.
		Matcher matcher = Pattern.compile("<tr><td[^>]*><FONT[^>]*>" + strTestCase + "</td>.*?</tr>").matcher(overall());
		return matcher.find() ? matcher.group() : null;
	}

	public File detailedFile(String strTestCase) {
		// Detailed reports are named after the test case followed by "__"; when none exists,
		// indexing [0] throws ArrayIndexOutOfBoundsException.
		return new File(strFolder).listFiles((dir, name) -> name.matches(strTestCase + "__.*\\.html"))[0];
	}

	public String detailed(String strTestCase) throws Exception {
		return new String(Files.readAllBytes(detailedFile(strTestCase).toPath()));
	}

	public File[] screenshots(String strTestCase) {
		return new File(strFolder).listFiles((dir, name) -> name.startsWith("Screenshots\\" + strTestCase) && name.endsWith(".png"));
	}
}
