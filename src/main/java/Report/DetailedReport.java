/*
 * Writes one HTML report per test case and attaches screenshots and XML payloads to it. The
 * constructor builds the scenario and result folders and names the report after the test case and
 * start time. It then starts a stopwatch and writes the page head, a details table and the
 * step-table header. WriteLog, the screenshot methods and captureXMLRequestResponse append
 * numbered rows through the shared buffered writer and step counter. CloseReport must come last:
 * it records end time and duration and closes the writer, which is opened only when the report
 * file did not already exist.
 */
package Report;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.Augmenter;

/*
 * Purpose 				: For logging messages and taking screenshots
 */

public class DetailedReport {

	/**
	 * Report file name alone, without folders, as derived in createHeaders;
	 * captureXMLRequestResponse uses it to build the build-server link.
	 */
	public String ResultFileName;
	/**
	 * Step outcome passed to WriteLog; only PASS, FAIL, DONE and WARNING get a status cell, so
	 * Failed_to_fetch_data produces a row with no status cell.
	 */
	public enum Status {
		PASS, FAIL, Failed_to_fetch_data, DONE, WARNING
	};
	
	/**
	 * Starts as report root plus scenario name; createHeaders appends the result folder and a
	 * trailing separator, and every later path is built from that final value.
	 */
	public String DetailedReportFolderPath = null;
	public String ScriptStarttime;
	public String ScriptDate;
	public String ScriptStarttimeAndDate;
	public String ScriptEndTime;
	public String ScriptEndDate;
	public String ScriptEndTimeAndDate;
	/**
	 * Elapsed run time in whole seconds, set by CloseReport.
	 */
	public long strTestExecDuration;
	/**
	 * Starts as PASS and is set to FAIL by the first FAIL step; nothing sets it back to PASS.
	 */
	public Status Overallstatus = Status.PASS;

	static int StartTimeFlag = 0;
	static int intCount = 0;

	/**
	 * Row number shared by every row-writing method; it is pre-incremented, so the first row is
	 * numbered 1.
	 */
	int intStepNo = 0;
	/**
	 * Counts screenshot attempts made by this instance.
	 */
	int intScreenshotCount;

	String DetailedResultFileFolder = null;
	String XMLReqResFileName = null;
	String XMLReqResFilePath = null;

	public String TestCaseName = null;
	public String TestCaseDescription = null;
	public String DetailedResultFilePath = null;
	public String DetailedResultScreenshotPath = null;

	/**
	 * Both writers stay null unless createHeaders created a new report file; the row-writing
	 * methods and CloseReport use them without a null check.
	 */
	public FileWriter fileWriteDetailedReport = null;
	public BufferedWriter bufferedWriterDetailedReport = null;

	public String BrowserKind;
	public String ResultFolderName;
	/**
	 * Static, so the value read on the latest FAIL step is seen by all instances.
	 */
	public static String LogDefectOnFailure;

	/**
	 * Started in createHeaders and stopped in CloseReport to measure the run.
	 */
	public StopWatch testExecutionSW;

	/**
	 * The fields must be set before createHeaders runs, because it builds every path from these
	 * values.
	 */
	public DetailedReport(String strScenarioName, String strTestCaseName, String strDescription, String strDetailedReportPath, String strBrowser, String strResultFolder) {
		TestCaseName = strTestCaseName;
		TestCaseDescription = strDescription;
		DetailedReportFolderPath = strDetailedReportPath + strScenarioName;
		BrowserKind = strBrowser;
		ResultFolderName = strResultFolder;
		createHeaders();
	}

	private void createHeaders() {
		ScriptStarttime = DateUtils.TimeNow();
		ScriptDate = DateUtils.DateNow();
		ScriptStarttimeAndDate = ScriptDate + " " + ScriptStarttime;
		testExecutionSW = new StopWatch();
		testExecutionSW.start();
		File checkFolderExist;
		// mkdir creates only the last folder level, so the report root must already exist.
		checkFolderExist = new File(DetailedReportFolderPath); //check if Results folder is exist
		if (checkFolderExist.exists() == false) {
			checkFolderExist.mkdir();
		}
		DetailedReportFolderPath = DetailedReportFolderPath + "//" + ResultFolderName + "//";
		checkFolderExist = new File(DetailedReportFolderPath); //check if result folder is exist
		if (checkFolderExist.exists() == false) {
			checkFolderExist.mkdir();
		}
		// For test case Login at time 10:15:30 this gives Login_ 10:15:30.html; the two
		// replacements below turn it into Login_ 10_ 15_ 30.html and then Login__10__15__30.html,
		// so the name holds no colons or spaces.
		DetailedResultFilePath = TestCaseName + "_ " + ScriptStarttime + ".html";

		DetailedResultFilePath = DetailedResultFilePath.replace(":", "_ ");
		DetailedResultFilePath = DetailedResultFilePath.replace(" ", "_");
		ResultFileName = DetailedResultFilePath;
		DetailedResultFilePath = DetailedReportFolderPath + DetailedResultFilePath;
		// The screenshot folder is Screenshots plus the test case name under the result folder;
		// the capture methods create it when they first need it.
		DetailedResultScreenshotPath = DetailedReportFolderPath + "Screenshots" + "\\" + TestCaseName;
		try {
			File f = new File(DetailedResultFilePath);
			// If a report of the same name already exists, nothing is opened or written and the
			// writers stay null.
			if (!f.exists()) {
				f.createNewFile();
				System.out.println("Result File Created");

				// Opened in append mode, though the file is always new at this point.
				fileWriteDetailedReport = new FileWriter(DetailedResultFilePath, true);
				bufferedWriterDetailedReport = new BufferedWriter(fileWriteDetailedReport);

				bufferedWriterDetailedReport.write("<html><HEAD><TITLE>Detailed Test Results</TITLE></HEAD>");
				bufferedWriterDetailedReport.write("<style type=\"text/css\">");
				bufferedWriterDetailedReport.write("table tr td, table tr th{font-size: 68%;} table.details tr th{ font-weight: bold;text-align:left; background: #a6cafo;}table.details tr td {background: #eeeee0}");
				bufferedWriterDetailedReport.write("</style>");

				bufferedWriterDetailedReport.write(new StringBuilder("<body><h5 align=\"center\"><FONT FACE=\"Arial\"SIZE=4><b> Detailed Report -").append(TestCaseName).append("</b></h5>").toString());

				bufferedWriterDetailedReport.write(" <table cellspacing=3 cellpadding=3 border=0> <tr>");
				bufferedWriterDetailedReport.write(" <h1> <FONT COLOR=\"660000\" FACE=\"Arial\" SIZE=3> Test Details: </h1>");
				bufferedWriterDetailedReport.write(" <td width=150 align=\"left\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2.75><b>Description</b></td>");
				bufferedWriterDetailedReport.write(new StringBuilder(" <td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2.75>").append(TestCaseDescription).append("</td></tr>").toString());

				bufferedWriterDetailedReport.write(" <td width=150 align=\"left\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2.75><b>Run Date</></td>");
				bufferedWriterDetailedReport.write(new StringBuilder(" <td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2.75>").append(ScriptDate).append(" ").append(ScriptStarttime).append("</td></tr>").toString());

				bufferedWriterDetailedReport.write(" <tr border=1><td width=150 align=\"left\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2.75><b>Browser</b></td>");
				bufferedWriterDetailedReport.write(new StringBuilder(" <td width=150 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2.75>").append(BrowserKind).append("</td></tr>").toString());

				bufferedWriterDetailedReport.write("</table>");

				// Opens the step table; each later method adds one four-cell row to it: step
				// number, status, expected and actual.
				bufferedWriterDetailedReport.write(" <h4> <FONT COLOR=\"660000\" FACE=\"Arial\" SIZE=3> Detailed Report :</h4><table border=0 cellspacing=3 cellpadding=3 ><tr>");
				bufferedWriterDetailedReport.write(" <th width=80 align=\"center\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2><b>Step</b></th>");
				bufferedWriterDetailedReport.write(" <th width=75 align=\"center\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2><b>Status</b></th>");
				bufferedWriterDetailedReport.write(" <th width=600 align=\"center\" bgcolor=\"#a6caf0\"><FONT FACE=\"Arial\" SIZE=2><b>Expected Result</b></th>");
				bufferedWriterDetailedReport.write(" <th width = 600 align=\"center\" bgcolor=\"#a6cafo\"><FONT FACE=\"Arial\" SIZE=2><b>Actual Result</th></tr>");
			}
		} catch (IOException ee) {
			// IO errors are only printed, so construction succeeds even if the header was not
			// written.
			System.out.println(ee.toString());
		}
	}

	/**
	 * Appends one step row. The status decides the cell colour and label. A FAIL also captures a
	 * screenshot linked from the Fail label, marks the whole test failed and reads the
	 * LogDefectOnFailure system property. Expected and actual text is written as given, so HTML in
	 * it renders.
	 */
	public void WriteLog(Status strStatus, String strExp, String strAct, WebDriver browser) {
		String strScreenshotPath = null;
		String strBackgroundColor = null;
		String strStatusColumn = "";

		if (strStatus == Status.PASS) {
			strBackgroundColor = "#00D700";
			strStatusColumn = new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE= \"Arial\" SIZE=2>Pass</td>").toString();
		} else if (strStatus == Status.FAIL) {
			// The returned string holds the absolute file path before the marker and the
			// report-relative link after it; with no screenshot the row has no link.
			String strFailedStepScreenshot = failedStepScreenshot(browser);
			Overallstatus = Status.FAIL;
			strBackgroundColor = "#FF4646";
			strStatusColumn = new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\"SIZE=2>Fail</td>").toString();
			if (strFailedStepScreenshot != null) {
				// The first part is the absolute file path and the second is the link relative to
				// the report folder.
				String[] astrScreenshotPath = strFailedStepScreenshot.split("FileSplitter");
				String strQcScreenShotPath = astrScreenshotPath[0];
				strScreenshotPath = astrScreenshotPath[1];
				strStatusColumn = new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\"SIZE=2><a href=\"").append(strScreenshotPath).append("\">Fail</a></td>").toString();
			}
			LogDefectOnFailure = System.getProperty("LogDefectOnFailure");
		} else if (strStatus == Status.DONE) {
			strBackgroundColor = "#FFFFFF";
			strStatusColumn = new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Done</td>").toString();
		} else if (strStatus == Status.WARNING) {
			strBackgroundColor = "#FFC107";
			strStatusColumn = new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Warning</td>").toString();
		}
		try {
			// Step, status, expected and actual cells must be written in this order to match the
			// table header.
			bufferedWriterDetailedReport.write(new StringBuilder("<tr><td width=80 align=\"center\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(++intStepNo).append("</td>").toString()); 																								//writing into html file
			bufferedWriterDetailedReport.write(strStatusColumn);
			bufferedWriterDetailedReport.write(new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(strExp).append("</td>").toString());
			bufferedWriterDetailedReport.write(new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(strAct).append("</td></tr>").toString());
			
			//Handling <Bold>
			strExp = strExp.replace("</B>", "");
			strExp = strExp.replace("<B>", "");
			strExp = strExp.replace("</b>", "");
			strExp = strExp.replace("<b>", "");
			strAct = strAct.replace("</B>", "");
			strAct = strAct.replace("<B>", "");
			strAct = strAct.replace("</b>", "");
			strAct = strAct.replace("<b>", "");

		} catch (IOException ee) {
			// Write failures are printed and the step is otherwise skipped; the caller sees no
			// error.
			System.out.println(ee.toString());
		}

	}

	/**
	 * Waits three seconds before capturing, then appends a Done row whose expected cell links the
	 * relative screenshot path returned by takeScreenshot; exceptions from the wait or the writes
	 * propagate to the caller.
	 */
	public void takePageScreenshot(WebDriver driver, String BrowserKind, String SystemName) throws Exception {
		Thread.sleep(3000);
		String strScreenshotPath = takeScreenshot(driver, BrowserKind, SystemName);
		String strBackgroundColor = "#FFFFFF";
		String strDescription = new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2><a href=\"").append(strScreenshotPath).append("\">Click to have a look on test flow</a></td>").toString();
		bufferedWriterDetailedReport.write(new StringBuilder("<tr><td width=80 align=\"center\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(++intStepNo).append("</td>").toString());
		bufferedWriterDetailedReport.write(new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Done</td>").toString());
		bufferedWriterDetailedReport.write(strDescription);
		bufferedWriterDetailedReport.write("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2></td></tr>");
	}

	/**
	 * Captures the whole screen size reported by Toolkit through AWT Robot, so anything on screen
	 * is included, not only the browser. The row is coloured #FF8F59 and links the absolute file
	 * path.
	 */
	public void TakeCompleteSystemScreenshot(WebDriver driver) throws Exception { // capturing the whole screen
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		Robot robot = new Robot();
		BufferedImage img = robot.createScreenCapture(new Rectangle(size));
		File screenshotFolder = new File(DetailedResultScreenshotPath);
		if (!screenshotFolder.exists()) {
			// mkdirs creates the whole missing parent chain, unlike mkdir in the other capture
			// methods.
			screenshotFolder.mkdirs();
		}
		intScreenshotCount++;
		String strScreenshotFileName = new StringBuilder("Screenshot_").append(DateUtils.DateNow()).append("_").append(DateUtils.TimeNow()).append(".png").toString();
		// Colons from the time are swapped for hyphens so the name is a valid file name; for
		// example 10:15:30 becomes 10-15-30.
		strScreenshotFileName = strScreenshotFileName.replace(":", "-");
		String strScreenshotPath = new StringBuilder(DetailedResultScreenshotPath).append("\\").append(strScreenshotFileName).toString();
		ImageIO.write(img, "PNG", new File(strScreenshotPath));
		String strBackgroundColor = "#FF8F59";
		String strDescription = new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2><a href=\"").append(strScreenshotPath).append("\">Click to have a look on test flow</a></td>").toString();
		bufferedWriterDetailedReport.write(new StringBuilder("<tr><td width=80 align=\"center\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(++intStepNo).append("</td>").toString());
		bufferedWriterDetailedReport.write(new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Done</td>").toString());
		bufferedWriterDetailedReport.write(strDescription);
		bufferedWriterDetailedReport.write("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2></td></tr>");
	}

	/**
	 * Must be called once, after the last row; later writes would hit a closed writer and throw
	 * IOException. Buffered rows reach the disk here.
	 */
	public void CloseReport() throws IOException {
		testExecutionSW.stop();
		// Integer division truncates to whole seconds, so 2999 ms gives 2.
		strTestExecDuration = testExecutionSW.getTime()/1000;
		
		ScriptEndTime = DateUtils.TimeNow();
		ScriptEndDate = DateUtils.DateNow();
		ScriptEndTimeAndDate = ScriptEndDate+" "+ScriptEndTime;
		System.out.println("INFO: Test Execution Stopped at"+" : "+ScriptEndTimeAndDate);
		// Closing the BufferedWriter also closes the FileWriter it wraps, and closing that again
		// has no effect.
		bufferedWriterDetailedReport.close();
		fileWriteDetailedReport.close();
	}

	/**
	 * Saves a browser screenshot and returns its link relative to the report folder, or prints the
	 * error and returns null if any step throws.
	 */
	private String takeScreenshot(WebDriver driver, String BrowserName, String SystemName) {
		File screenshotFolder = new File(DetailedResultScreenshotPath);
		if (!screenshotFolder.exists()) {
			screenshotFolder.mkdir();
		}
		File testCaseFolder = new File(new StringBuilder(DetailedResultScreenshotPath).append("\\").append(TestCaseName).toString());
		if (!testCaseFolder.exists()) {
			testCaseFolder.mkdir();
		}
		try {
			intScreenshotCount++;
			String strScreenshotFileName = new StringBuilder("Screenshot_").append(DateUtils.DateNow()).append("_").append(DateUtils.TimeNow()).append(".png").toString();
			strScreenshotFileName = strScreenshotFileName.replace(":", "-");
			String screenshotpath = new StringBuilder(DetailedResultScreenshotPath).append("\\").append("\\").append(strScreenshotFileName).toString();
				// Remote drivers outside localhost are wrapped by Augmenter so they implement
				// TakesScreenshot; local and mobile drivers are cast directly.
				if (!BrowserName.equalsIgnoreCase("Mobile")) {
					if (!SystemName.equalsIgnoreCase("localhost")) {
						WebDriver augmentedDriver = new Augmenter().augment(driver);
						File scrFile = ((TakesScreenshot) augmentedDriver).getScreenshotAs(OutputType.FILE);
						FileUtils.copyFile(scrFile, new File(screenshotpath));
					}
					else {
						File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
						FileUtils.copyFile(scrFile, new File(screenshotpath));
					}
				} else {
					File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
					File screenshotFile = new File(screenshotpath);
					FileUtils.copyFile(scrFile, screenshotFile);
				}
			return new StringBuilder("Screenshots\\").append(TestCaseName).append("\\").append(strScreenshotFileName).toString();
		} catch (Exception e) {
			System.out.println(new StringBuilder("Error in taking screeshot: ").append(e.getMessage()).toString());
		}
		return null;
	}

	// Method to log API request and Response XML
	public void captureXMLRequestResponse(byte[] b, String strFileInitialName) throws Exception {

		// Saves the bytes as an XML file in a folder named after the report file without .html,
		// then appends a Done row linking it.
		DetailedResultFileFolder = DetailedResultFilePath.replace(".html", "");

		File checkFolderExist;
		checkFolderExist = new File(DetailedResultFileFolder);
		if (checkFolderExist.exists() == false) {
			checkFolderExist.mkdir();
		}
		String str = null;
		// Timestamp fields are joined with no padding or separators; MONTH is zero-based, HOUR
		// runs 0 to 11 and AM_PM adds 0 or 1 at the end.
		Calendar calendar = new GregorianCalendar();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		int ampm = calendar.get(Calendar.AM_PM);
		str = year + "" + month + "" + date + "" + hour + "" + minute + "" + second + "" + millisecond + "" + ampm;

		XMLReqResFileName = strFileInitialName + str + ".xml";

		XMLReqResFilePath = DetailedResultFileFolder + "/" + XMLReqResFileName;

		File f = new File(XMLReqResFilePath);
		// An existing file of the same name is left untouched, but a row is still written for it.
		if (!f.exists()) {
			f.createNewFile();
			System.out.println("Request Response file Created");

			OutputStream stream = new BufferedOutputStream(new FileOutputStream(XMLReqResFilePath)); 
			stream.write(b);
			stream.close();
		}

		String strBackgroundColor = "#FF8F59";
		// When BUILD NUMBER is set, the link is the bare XML file name. Otherwise it is built from
		// the BuildserverPath system property, the BUILD_NUMBER environment variable and the
		// report name, with the href unquoted.
		String strBuildNumber = System.getenv("BUILD NUMBER");
		if (strBuildNumber != null) {
			String strDescription = new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2><a href=\"").append(XMLReqResFileName).append("\">Click to have a look on ").append(strFileInitialName).append("</a></td>").toString();
			bufferedWriterDetailedReport.write(new StringBuilder("<tr><td width=80 align=\"center\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(++intStepNo).append("</td>").toString());
			bufferedWriterDetailedReport.write(new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Done</td>").toString());
			bufferedWriterDetailedReport.write(strDescription);
			bufferedWriterDetailedReport.write("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2></td></tr>");
		} else {
			String strDescription = new StringBuilder("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2><a href=").append(System.getProperty("BuildserverPath")).append("/TestResults/Build_No_").append(System.getenv("BUILD_NUMBER")).append("/ResultFiles/").append(ResultFileName.replace(".html", "")).append("/").append(XMLReqResFileName).append("> click to have a look on").append(strFileInitialName).append("</a></td>").toString();
			bufferedWriterDetailedReport.write(new StringBuilder("<tr><td width=80 align=\"center\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2>").append(++intStepNo).append("</td>").toString());
			bufferedWriterDetailedReport.write(new StringBuilder("<td width=75 align=\"center\" bgcolor=").append(strBackgroundColor).append("><FONT FACE=\"Arial\" SIZE=2>Done</td>").toString());
			bufferedWriterDetailedReport.write(strDescription);
			bufferedWriterDetailedReport.write("<td width=600 align=\"left\" bgcolor=\"#eeeee0\"><FONT FACE=\"Arial\" SIZE=2></td></tr>");
		}
	}

	/**
	 * Works like takeScreenshot but without driver augmentation, and also turns spaces into
	 * hyphens. Returns the absolute path and the relative link joined by FileSplitter, which
	 * WriteLog splits, or null if capture or copy fails.
	 */
	private String failedStepScreenshot(WebDriver driver) {
		File screenshotFolder = new File(DetailedResultScreenshotPath);
		if (!screenshotFolder.exists()) {
			screenshotFolder.mkdir();
		}
		File testCaseFolder = new File(new StringBuilder(DetailedResultScreenshotPath).append("\\").append(TestCaseName).toString());
		if (!testCaseFolder.exists()) {
			testCaseFolder.mkdir();
		}
		try {
			intScreenshotCount++;
			String strScreenshotFileName = new StringBuilder("Screenshot_").append(DateUtils.DateNow()).append("_").append(DateUtils.TimeNow()).append(".png").toString();
			strScreenshotFileName = strScreenshotFileName.replace(":", "-");
			strScreenshotFileName = strScreenshotFileName.replace(" ", "-");
			String screenshotpath = new StringBuilder(DetailedResultScreenshotPath).append("\\").append("\\").append(strScreenshotFileName).toString();
			File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
			File screenshotFile = new File(screenshotpath);
			FileUtils.copyFile(scrFile, screenshotFile);
			// File.toString gives the path as constructed, placed before the marker.
			return new StringBuilder().append(screenshotFile).append("FileSplitter").append("Screenshots\\").append(TestCaseName).append("\\").append(strScreenshotFileName).toString();
		} catch (Exception e) {
			System.out.println(new StringBuilder("Error in Taking screenshot:").append(e.getMessage()).toString());
		}
		return null;
	}
}
