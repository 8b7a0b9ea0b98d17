/*
 * Example business component with two ways to fail a test case: Throw ends it with an exception
 * whose message reaches the report, while LogFail only adds a FAIL row to the detailed report.
 */
package BusinessComponents;

import Report.DetailedReport;
import Report.TestCaseFailException;
import TestDataManagement.TestDataManage;

import org.openqa.selenium.WebDriver;

/**
 * Example component that fails: by throwing, or by a FAIL row.
 */
public class Failing {
	WebDriver Browser;
	DetailedReport objDetailedReport;

	/**
	 * Takes the same four arguments as the other components; the test data and the device detail
	 * are not kept.
	 */
	public Failing(WebDriver Browser, DetailedReport objDetailedReport, TestDataManage testDataManage, String strDeviceDetail) {
		this.Browser = Browser;
		this.objDetailedReport = objDetailedReport;
	}

	public void Throw() throws TestCaseFailException {
		throw new TestCaseFailException("Balance did not match");
	}

	public void LogFail() {
		objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Balance matches", "Balance is 0", Browser);
	}
}
