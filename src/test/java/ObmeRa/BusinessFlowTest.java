/*
 * TestNG tests that run the Flow scenario once before the class, with a build server path set, and
 * then read its reports. They check how each test case's business flow was carried out: which
 * components ran, whether a failure stopped the test case, and each kind of row, screenshot and
 * XML file the components write.
 */
package ObmeRa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The Flow scenario runs the components of src/test/java/BusinessComponents, as on build 7 of a
 * build server (BUILD_NUMBER is set by the pom).
 */
public class BusinessFlowTest {
	ScenarioRun run;

	@BeforeClass
	public void runFlow() {
		// Both tests read the reports of this single run, so neither starts until it has finished.
		run = new ScenarioRun("Flow", "BuildserverPath", "http://builds.example/job");
	}

	@Test
	public void runsTheComponentsByTheFlowRules() throws Exception {
		assertTrue(run.overallRow("FL_Forms").contains("PASS</a>"));
		assertTrue(run.detailed("FL_Forms").contains("Signed in as dave</td>"));
		assertTrue(run.detailed("FL_Forms").contains("Statement for dave</td>"));
		// FL_Missing has no row in the flow sheet, so no component runs and the report carries
		// only this message.
		assertTrue(run.detailed("FL_Missing").contains("Business Flow not found </td>"));
		assertTrue(run.detailed("FL_Throw").contains("Exiting Test Case</td><td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>Balance did not match</td>"));
		for (String strTestCase : new String[] { "FL_Missing", "FL_Throw", "FL_ExitYes" }) {
			assertTrue(run.overallRow(strTestCase).contains("FAIL</a>"), strTestCase);
			assertFalse(run.detailed(strTestCase).contains("Signed in"), strTestCase);
		}
		// FL_ExitNo is marked FAIL yet still has a sign-in row, unlike the three cases above.
		assertTrue(run.overallRow("FL_ExitNo").contains("FAIL</a>"));
		assertTrue(run.detailed("FL_ExitNo").contains("Signed in as erin</td>"));
	}

	@Test
	public void writesEachKindOfReportRow() throws Exception {
		String strDetailed = run.detailed("FL_Forms");
		assertTrue(strDetailed.contains(">Done</td><td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>Statement requested"));
		assertTrue(strDetailed.contains(">Warning</td><td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>Statement is recent"));
		assertTrue(strDetailed.contains(">Pass</td>"));
		// The screenshot link uses backslashes. On a system where backslash is not a separator,
		// the file sits in the run folder under a name starting with "Screenshots\FL_ExitNo",
		// which ScenarioRun.screenshots matches.
		assertTrue(run.detailed("FL_ExitNo").contains("><a href=\"Screenshots\\FL_ExitNo\\Screenshot_"));
		assertEquals(run.screenshots("FL_ExitNo").length, 1);
		// Two screenshots for FL_Forms: the page capture and the full-screen one from the
		// Reporting component.
		assertEquals(run.screenshots("FL_Forms").length, 2);
		// split yields one more piece than there are matches, so 3 means the link text appears
		// twice, once per screenshot.
		assertEquals(strDetailed.split("Click to have a look on test flow").length, 3);
		String strReportName = run.detailedFile("FL_Forms").getName().replace(".html", "");
		// The XML files sit in a folder named like the detailed report without its .html ending.
		File[] afileXml = new File(run.strFolder, strReportName).listFiles();
		assertEquals(afileXml.length, 1);
		assertEquals(new String(Files.readAllBytes(afileXml[0].toPath())), "<statement><user>dave</user></statement>");
		// The link is built from BuildserverPath, then "TestResults/Build_No_" with BUILD_NUMBER
		// 7, then ResultFiles, the report name and the XML file name.
		assertTrue(strDetailed.contains("<a href=http://builds.example/job/TestResults/Build_No_7/ResultFiles/" + strReportName + "/" + afileXml[0].getName() + ">"));
	}
}
