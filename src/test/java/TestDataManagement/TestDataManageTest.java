/*
 * Tests TestDataManage against the example workbooks in src/test/resources. It covers which Run
 * Manager rows are executable and their column values, the component list of a business flow row,
 * and how getData picks its value from the first data sheet holding both the field and the test
 * case.
 */
package TestDataManagement;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import org.testng.annotations.Test;

public class TestDataManageTest {
	String strFolder = System.getProperty("user.dir") + "/src/test/resources";

	@Test
	public void readsTheRunManagerRowsToExecute() {
		TestDataManage testDataManage = new TestDataManage();
		// initialize turns the backslash before the file name into "/". The test case may be null
		// because getExecutableDetail does not use it.
		testDataManage.initialize(null, "Smoke", strFolder + "\\Run Manager.xls");
		assertEquals(testDataManage.getExecutableDetail("Smoke", "TC_ID"), Arrays.asList("TC01", "TC02"));
		assertEquals(testDataManage.getExecutableDetail("Smoke", "PortNo"), Arrays.asList("4444", "4444"));
		// Blank cells come back as "" rather than being skipped, so the list keeps one entry per
		// executable row.
		assertEquals(testDataManage.getExecutableDetail("Smoke", "MobileID"), Arrays.asList("", ""));
		// A missing column yields an empty list, not an exception.
		assertEquals(testDataManage.getExecutableDetail("Smoke", "NoSuchColumn").size(), 0);
		testDataManage.closeConnection();
	}

	@Test
	public void readsTheBusinessFlowAndTheFirstDataSheetHoldingTheField() {
		TestDataManage testDataManage = new TestDataManage();
		// The sheet name is passed exactly as it is spelled in the workbook.
		testDataManage.initialize("FL_Forms", "Buisness Flow", strFolder + "/Flow.xls");
		assertEquals(testDataManage.GetBusinessComponentList("FL_Forms"), Arrays.asList("Login.SignIn", "Reporting", "Page.Capture"));
		assertEquals(testDataManage.GetBusinessComponentList("NoSuchTest").size(), 0);
		assertEquals(testDataManage.getData("UserName"), "dave");
		assertEquals(testDataManage.getData("URL"), "data:text/html,<title>Example Bank</title><h1>Example Bank</h1>");
		// Component1 exists only in the flow sheet, which getData skips, so no data sheet supplies
		// it.
		assertEquals(testDataManage.getData("Component1"), "");
		// Initializing again opens another workbook and switches the test case, replacing the
		// earlier workbook object.
		testDataManage.initialize("TC02", "Buisness Flow", strFolder + "/Smoke.xls");
		assertEquals(testDataManage.GetBusinessComponentList("TC02"), Arrays.asList("Login.SignIn"));
		testDataManage.closeConnection();
	}
}
