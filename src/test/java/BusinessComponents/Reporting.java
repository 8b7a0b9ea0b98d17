/*
 * Example component whose single method writes a DONE row, a WARNING row, a full-screen screenshot
 * and a saved XML request: one of each kind of report output.
 */
package BusinessComponents;

import Report.DetailedReport;
import TestDataManagement.TestDataManage;

import org.openqa.selenium.WebDriver;

/**
 * Example component of the "Class" form: each kind of report row.
 */
public class Reporting {

	public void ExecuteComponent(WebDriver Browser, DetailedReport objDetailedReport, TestDataManage testDataManage, String strDeviceDetail) throws Exception {
		objDetailedReport.WriteLog(DetailedReport.Status.DONE, "Statement requested", "Statement for " + testDataManage.getData("UserName"), Browser);
		objDetailedReport.WriteLog(DetailedReport.Status.WARNING, "Statement is recent", "Statement is a day old", Browser);
		objDetailedReport.TakeCompleteSystemScreenshot(Browser);
		// The XML bytes go to a file in a folder named after the detailed report, and
		// BusinessFlowTest reads them back unchanged.
		objDetailedReport.captureXMLRequestResponse("<statement><user>dave</user></statement>".getBytes(), "StatementRequest");
	}
}
