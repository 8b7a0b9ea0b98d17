/*
 * Collects one result row per test case in memory and later renders them as a single HTML page in
 * a folder created for the run. The constructor fixes the folder and file path and creates the
 * folder. writeOverallReport only appends rows, so parallel tests may call it before any file is
 * open. The page is then written by Open, WriteHeader, Summary, InjectOverAllReport and close, in
 * that order, all through the one buffered writer that Open creates.
 */
package Report;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Purpose 				: One HTML report per run, a row per test case linking its detailed report
 */

public class OverallReport {

	/**
	 * Names this run's folder, e.g. "17-12-2026_10_15_30"; DetailedReport puts its reports there.
	 */
	public String ResultFolderName;
	/**
	 * Run folder, always ending in "/": the result path, the scenario name and ResultFolderName.
	 * The links that InjectOverAllReport writes are bare file names resolved against this folder.
	 */
	public String OverAllReportPath;
	public String OverAllReportFilePath;

	/**
	 * Both stay null until Open, so any write before Open fails with a NullPointerException.
	 */
	public FileWriter fileWriteOverAllReport = null;
	public BufferedWriter bufferedWriterOverAllReport = null;

	/**
	 * Rows kept until InjectOverAllReport: test case, description, detailed report file, status
	 * and start time. Parallel tests add to it.
	 */
	List<String[]> arrayListRows = new ArrayList<String[]>();

	public OverallReport(String strScenarioName, String strResultPath) {
		// TimeNow gives HH:mm:ss, and its colons become underscores so the name is usable as a
		// folder, giving dd-MM-yyyy_HH_mm_ss. Two runs started in the same second get the same
		// folder.
		ResultFolderName = (DateUtils.DateNow() + "_" + DateUtils.TimeNow()).replace(":", "_");
		// Plain concatenation, so strResultPath must already end with a separator. For example, a
		// result path ending in "results/" with scenario "Smoke" gives results/Smoke/<folder>/.
		OverAllReportPath = strResultPath + strScenarioName + "/" + ResultFolderName + "/";
		OverAllReportFilePath = OverAllReportPath + "OverallReport.html";
		// Created up front so that detailed reports can be written here before the overall page is
		// opened.
		new File(OverAllReportPath).mkdirs();
	}

	/**
	 * Synchronized because the ArrayList is not thread-safe and parallel tests add rows at the
	 * same time. The status is kept as its toString text, which Summary and InjectOverAllReport
	 * compare with PASS.
	 */
	public synchronized void writeOverallReport(String strTestCaseName, String strDescription, String strDetailedFileName, DetailedReport.Status objStatus, String strStartTime) {
		arrayListRows.add(new String[] { strTestCaseName, strDescription, strDetailedFileName, objStatus.toString(), strStartTime });
	}

	/**
	 * Creates or truncates OverallReport.html; nothing is written to it until the calls that
	 * follow.
	 */
	public void Open() throws IOException {
		fileWriteOverAllReport = new FileWriter(OverAllReportFilePath);
		bufferedWriterOverAllReport = new BufferedWriter(fileWriteOverAllReport);
	}

	public void WriteHeader() throws IOException {
		bufferedWriterOverAllReport.write("<html><HEAD><TITLE>Overall Test Results</TITLE></HEAD>");
		bufferedWriterOverAllReport.write("<style type=\"text/css\">");
		bufferedWriterOverAllReport.write("table tr td, table tr th{font-size: 68%;}");
		bufferedWriterOverAllReport.write("</style>");
		// Opens the body that close ends, so this call must come before Summary and
		// InjectOverAllReport.
		bufferedWriterOverAllReport.write(new StringBuilder("<body><h5 align=\"center\"><FONT FACE=\"Arial\"SIZE=4><b> Overall Report -").append(ResultFolderName).append("</b></h5>").toString());
	}

	/**
	 * The five values are shown as given, followed by the counts of test cases run, passed and
	 * failed.
	 */
	public synchronized void Summary(String strApplication, String strBuild, String strExecutedBy, String strEnvironment, String strRelease) throws IOException {
		// Counts only the rows kept so far; rows added after this call do not show in the summary.
		int intPassed = 0;
		for (String[] astrRow : arrayListRows) {
			if (astrRow[3].equals(DetailedReport.Status.PASS.toString())) {
				intPassed++;
			}
		}
		// Every status other than PASS counts as failed. With five rows, three of them PASS and
		// one WARNING, the table shows Run 5, Passed 3, Failed 2.
		String[][] astrSummary = { { "Application", strApplication }, { "Build", strBuild }, { "Executed By", strExecutedBy }, { "Environment", strEnvironment }, { "Release", strRelease },
				{ "Test Cases Run", "" + arrayListRows.size() }, { "Passed", "" + intPassed }, { "Failed", "" + (arrayListRows.size() - intPassed) } };
		bufferedWriterOverAllReport.write(" <h1> <FONT COLOR=\"660000\" FACE=\"Arial\" SIZE=3> Summary: </h1><table cellspacing=3 cellpadding=3 border=0>");
		for (String[] astrRow : astrSummary) {
			bufferedWriterOverAllReport.write(new StringBuilder(" <tr><td width=150 align=\"left\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2.75><b>").append(astrRow[0]).append("</b></td>").toString());
			bufferedWriterOverAllReport.write(new StringBuilder(" <td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2.75>").append(astrRow[1]).append("</td></tr>").toString());
		}
		bufferedWriterOverAllReport.write("</table>");
	}

	/**
	 * One row per kept test case; the status links its detailed report by file name.
	 */
	public synchronized void InjectOverAllReport() throws IOException {
		bufferedWriterOverAllReport.write(" <h4> <FONT COLOR=\"660000\" FACE=\"Arial\" SIZE=3> Test Cases :</h4><table border=0 cellspacing=3 cellpadding=3 ><tr>");
		for (String strHeading : new String[] { "Test Case", "Description", "Start Time", "Status" }) {
			bufferedWriterOverAllReport.write(new StringBuilder(" <th width=150 align=\"center\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2><b>").append(strHeading).append("</b></th>").toString());
		}
		bufferedWriterOverAllReport.write("</tr>");
		for (String[] astrRow : arrayListRows) {
			// Only PASS is green; FAIL, DONE, WARNING and any other status get the red background.
			String strBackgroundColor = astrRow[3].equals(DetailedReport.Status.PASS.toString()) ? "#00D700" : "#FF4646";
			bufferedWriterOverAllReport.write(new StringBuilder("<tr><td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(astrRow[0]).append("</td>").toString());
			bufferedWriterOverAllReport.write(new StringBuilder("<td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(astrRow[1]).append("</td>").toString());
			bufferedWriterOverAllReport.write(new StringBuilder("<td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(astrRow[4]).append("</td>").toString());
			// Column order differs from the row array: start time is element 4, the link target is
			// element 2, and the status text, element 3, is the link label.
			bufferedWriterOverAllReport.write(new StringBuilder("<td width=150 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2><a href=\"").append(astrRow[2]).append("\">").append(astrRow[3]).append("</a></td></tr>").toString());
		}
		bufferedWriterOverAllReport.write("</table>");
	}

	/**
	 * Writes the closing tags, then closes the buffered writer first so its buffer is flushed into
	 * the file writer before that is closed as well.
	 */
	public void close() throws IOException {
		bufferedWriterOverAllReport.write("</body></html>");
		bufferedWriterOverAllReport.close();
		fileWriteOverAllReport.close();
	}
}
