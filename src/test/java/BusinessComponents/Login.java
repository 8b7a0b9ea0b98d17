/*
 * Example component that writes one PASS row naming the loaded page's title and the UserName value
 * that TestDataManage.getData finds for the current test case.
 */
package BusinessComponents;

import Report.DetailedReport;
import TestDataManagement.TestDataManage;

import org.openqa.selenium.WebDriver;

/**
 * Example component of the "Class.method" form: signs in with the test case's UserName.
 */
public class Login {
	WebDriver Browser;
	DetailedReport objDetailedReport;
	TestDataManage testDataManage;

	public Login(WebDriver Browser, DetailedReport objDetailedReport, TestDataManage testDataManage, String strDeviceDetail) {
		this.Browser = Browser;
		this.objDetailedReport = objDetailedReport;
		this.testDataManage = testDataManage;
	}

	public void SignIn() {
		// getData returns "" when no data sheet holds UserName for the test case, so the row then
		// reads "Signed in as " with nothing after it.
		objDetailedReport.WriteLog(DetailedReport.Status.PASS, "Sign in on " + Browser.getTitle(), "Signed in as " + testDataManage.getData("UserName"), Browser);
	}
}
