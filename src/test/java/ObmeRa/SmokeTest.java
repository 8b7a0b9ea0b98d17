/*
 * Runs the Smoke scenario on local Chrome and checks the overall and detailed reports. Also checks
 * that the ObmeRa constructor refuses to run once the parallel count property is gone.
 */
package ObmeRa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;

import org.testng.annotations.Test;

public class SmokeTest {

	@Test
	public void runsTheExecutableTestCasesOnLocalChrome() throws Exception {
		ScenarioRun run = new ScenarioRun("Smoke");
		for (String strTestCase : new String[] { "TC01", "TC02" }) {
			String strRow = run.overallRow(strTestCase);
			assertTrue(strRow.contains("<a href=\"" + run.detailedFile(strTestCase).getName() + "\">PASS</a>"), strRow);
		}
		// TC03 is not marked for execution, so the overall report has no row for it.
		assertNull(run.overallRow("TC03"));
		// [^/]* stops before any closing tag, so each count must sit in the very next cell after
		// its label.
		assertTrue(run.overall().matches("(?s).*Test Cases Run</b></td>[^/]*>2</td>.*Passed</b></td>[^/]*>2</td>.*"));
		String strDetailed = run.detailed("TC02");
		assertTrue(strDetailed.contains("Sign in on Example Bank</td>") && strDetailed.contains("Signed in as bob</td>"), strDetailed);
		// Three pages: the overall report plus one detailed report for each of the two test cases.
		assertEquals(new File(run.strFolder).list((dir, name) -> name.endsWith(".html")).length, 3);
	}

	@Test
	public void failsWhenNoSuiteCanRun() {
		// Clearing this does not affect later tests, because each ScenarioRun sets ParalleCount
		// again.
		System.clearProperty("ParalleCount");
		expectThrows(IllegalStateException.class, () -> new ObmeRa("Smoke"));
	}
}
