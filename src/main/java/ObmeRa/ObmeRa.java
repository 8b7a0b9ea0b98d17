/*
 * Builds a TestNG suite in code from the executable rows of a run-manager spreadsheet and runs it,
 * for a scenario name given as the first command-line argument. The constructor drives everything:
 * it calls TestNGCreation, which opens the data source through TestDataManage, reads one column
 * list per field, and turns row i of every list into the parameters of the i-th XmlTest. Each test
 * runs the same class, GarroBex.GarroBex, so rows differ only in their parameters. The data
 * connection is closed before the suite runs, or in the constructor's catch if building fails.
 */
package ObmeRa;

import Report.OverallReport;

import TestDataManagement.TestDataManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

public class ObmeRa {
	public static OverallReport objOverAllReport;

	public static  ArrayList<String> arrayListTestCaseIds = null;
	public static  ArrayList<String> arrayListTestCaseDescriptions =null;
	public static ArrayList<String> arrayListBrowser =null;
	public static ArrayList<String> arrayListDeviceType =null;
	public static ArrayList<String> arrayListMobileID =null;
	public static ArrayList<String> arrayListMobileBrowser =null;
	public static ArrayList<String> arrayListSystemName =null;
	public static ArrayList<String> arrayListPortNo =null;
	private String ScenarioName;
	TestDataManage testDataManage = new TestDataManage();

	public static void main(String[] args) {
		// With no arguments this throws ArrayIndexOutOfBoundsException before any suite is built.
		new ObmeRa(args[0]);
	}

	public ObmeRa(String strScenarioName)
	{
		ScenarioName=strScenarioName;
		try {
			// The suite is built and run inside the constructor; any exception is printed, the data
			// connection is closed and the exception is thrown on to the caller.
			TestNGCreation(ScenarioName);
		}catch (Exception e){
			e.printStackTrace();
			testDataManage.closeConnection();
			throw new IllegalStateException("No suite ran for scenario " + ScenarioName, e);
		}
	}

	public void TestNGCreation(String ScenarioName) {
		// Publishes the scenario name as a JVM-wide system property, in addition to passing it as
		// a test parameter.
		System.setProperty("ScenarioName", this.ScenarioName);
		// Joins the folder with a backslash, for example "C:\Data" gives "C:\Data\Run
		// Manager.xls"; if ApplicationURL is unset the path starts with "null".
		String strEnvironmentPath = System.getProperty("ApplicationURL")+"\\"+"Run Manager.xls";
		System.out.println(System.getProperty("ApplicationURL")+"\\"+"Run Manager.xls");
		String ParalleCount = System.getProperty("ParalleCount");



		XmlSuite mySuite = new XmlSuite();
		mySuite.setName(ScenarioName);
		// With parallel "tests", a ParalleCount of 2 lets at most two of the generated tests run
		// at once.
		mySuite.setParallel("tests");
		// Throws NumberFormatException when the ParalleCount property is missing or not numeric;
		// no suite runs and the constructor throws it on.
		mySuite.setThreadCount(Integer.parseInt(ParalleCount));

		// Must run before any getExecutableDetail call, which reads from the source opened here.
		testDataManage.initialize(null, this.ScenarioName,strEnvironmentPath);

		arrayListTestCaseIds = testDataManage.getExecutableDetail(this.ScenarioName, "TC_ID");

		// One TestNG test per executable test case row
		for (int iTestCase = 0; iTestCase < arrayListTestCaseIds.size(); iTestCase++) {
			XmlTest test = new XmlTest(mySuite);
			test.setName(arrayListTestCaseIds.get(iTestCase).toString());
			Map<String, String> testParams = new HashMap<String, String>();

			testParams.put("ScenarioName", this.ScenarioName);
			// Each parameter re-queries a whole column and takes entry iTestCase, so the lists
			// must share row order and be at least as long as the TC_ID list, or get throws
			// IndexOutOfBoundsException.
			testParams.put("TestcaseName", testDataManage.getExecutableDetail(this.ScenarioName,"TC_ID").get(iTestCase).toString());
			testParams.put("TestcaseDescription", testDataManage.getExecutableDetail(this.ScenarioName,"Description").get(iTestCase).toString());
			testParams.put("Browser", testDataManage.getExecutableDetail(this.ScenarioName,"Browser").get(iTestCase).toString());
			testParams.put("DeviceType", testDataManage.getExecutableDetail(this.ScenarioName,"DeviceType").get(iTestCase).toString());
			testParams.put("MobileID", testDataManage.getExecutableDetail(this.ScenarioName,"MobileID").get(iTestCase).toString());
			testParams.put("DeviceName", testDataManage.getExecutableDetail(this.ScenarioName,"DeviceName").get(iTestCase).toString());
			// Parameter keys do not always match column names: "Mobileos" here, and "ExtOnFailure"
			// below feeds "ExitOnFailure".
			testParams.put("MobileOS", testDataManage.getExecutableDetail(this.ScenarioName,"Mobileos").get(iTestCase).toString());
			testParams.put("MobileOSVersion", testDataManage.getExecutableDetail(this.ScenarioName,"MobileOSVersion").get(iTestCase).toString());
			testParams.put("MobileBrowser", testDataManage.getExecutableDetail(this.ScenarioName,"MobileBrowser").get(iTestCase).toString());
			testParams.put("SystemName", testDataManage.getExecutableDetail(this.ScenarioName,"SystemName").get(iTestCase).toString());
			testParams.put("PortNo", testDataManage.getExecutableDetail(this.ScenarioName,"PortNo").get(iTestCase).toString());
			testParams.put("ExitOnFailure", testDataManage.getExecutableDetail(this.ScenarioName,"ExtOnFailure").get(iTestCase).toString());
			testParams.put("QCUpdate", testDataManage.getExecutableDetail(this.ScenarioName,"QCUpdate").get(iTestCase).toString());
		    testParams.put("QCTestSetPath", testDataManage.getExecutableDetail(this.ScenarioName,"QCTestSetPath").get(iTestCase).toString());
			testParams.put("TestType", testDataManage.getExecutableDetail(this.ScenarioName,"TestType").get(iTestCase).toString());
			testParams.put("TestPhase", testDataManage.getExecutableDetail(this.ScenarioName,"TestPhase").get(iTestCase).toString());
			testParams.put("TeamName", testDataManage.getExecutableDetail(this.ScenarioName,"TeamName").get(iTestCase).toString());
			testParams.put("ApplicationName", testDataManage.getExecutableDetail(this.ScenarioName,"ApplicationName").get(iTestCase).toString());
			
		
			test.setParameters(testParams);
			List<XmlClass> classes = new ArrayList<XmlClass>();
			// The class is named by a string, so a rename of GarroBex only fails when TestNG loads
			// the suite.
			classes.add(new XmlClass("GarroBex.GarroBex"));
			test.setClasses(classes);
			
		
			
		}
		// Closed after the last query and before the run, so tests cannot use this connection.
		testDataManage.closeConnection();
		List<XmlSuite> suites = new ArrayList<XmlSuite>();
		suites.add(mySuite);
		TestListenerAdapter tla = new TestListenerAdapter();
		TestNG tng = new TestNG();
		// With the default listeners off, TestNG writes none of its standard reports; results are
		// only collected in memory by the adapter added below.
		tng.setUseDefaultListeners(false);
		tng.setXmlSuites(suites);
		tng.addListener(tla);
		tng.run();

	}
}
