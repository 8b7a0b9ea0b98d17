/*
 * Example component that keeps the device detail as comma-separated fields and passes fields 0 and
 * 3 to DetailedReport for a page screenshot. WindowSize logs the current window size as a DONE
 * row.
 */
package BusinessComponents;

import Report.DetailedReport;
import TestDataManagement.TestDataManage;

import org.openqa.selenium.WebDriver;

/**
 * Example component: a screenshot of the page, and the window's size in the report.
 */
public class Page {
	WebDriver Browser;
	DetailedReport objDetailedReport;
	String[] astrDeviceDetail;

	public Page(WebDriver Browser, DetailedReport objDetailedReport, TestDataManage testDataManage, String strDeviceDetail) {
		this.Browser = Browser;
		this.objDetailedReport = objDetailedReport;
		// The -1 limit keeps trailing empty fields, so "a,b,," still yields four elements. Capture
		// needs at least four, or it throws ArrayIndexOutOfBoundsException.
		astrDeviceDetail = strDeviceDetail.split(",", -1);
	}

	public void Capture() throws Exception {
		objDetailedReport.takePageScreenshot(Browser, astrDeviceDetail[0], astrDeviceDetail[3]);
	}

	public void WindowSize() {
		// Selenium's Dimension prints as "(width, height)", for example (350, 700).
		objDetailedReport.WriteLog(DetailedReport.Status.DONE, "Window size", Browser.manage().window().getSize().toString(), Browser);
	}
}
