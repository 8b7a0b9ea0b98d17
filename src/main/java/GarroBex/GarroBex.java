/*
 * Runs spreadsheet-driven browser tests under TestNG, with each test case a sequence of business
 * components run against one shared WebDriver. BeforeTestSuite creates the static OverallReport
 * and reads the AppScan system properties. setUp then reads the test's XML parameters, loads the
 * component list and URL from an .xls workbook, builds DeviceDetail and opens a local or remote
 * driver. run() instantiates and invokes each named component by reflection, passing the same
 * driver, DetailedReport, TestDataManage and DeviceDetail. tearDown writes the test's row to the
 * overall report, closes data and report, and quits the browser. afterSuite writes the overall
 * report and opens it; BeforeTestSuite must run before setUp, which reads
 * objOverAllReport.ResultFolderName.
 */
package GarroBex;

import Report.DetailedReport;
import Report.OverallReport;

import TestDataManagement.TestDataManage;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecuteResultHandler;
import org.apache.commons.exec.DefaultExecutor;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Platform;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.testng.Assert;
import org.testng.ITestContext;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Test;

public class GarroBex {

	/**
	 * Per-test report, created in setUp and passed to every component. run() and tearDown read its
	 * Overallstatus, and tearDown's finally block sets it back to null.
	 */
	public DetailedReport objDetailedReport;
	/**
	 * Typed as RemoteWebDriver so one field can hold local drivers and grid or device sessions,
	 * and so executeScript can be called in the hybrid mobile branch.
	 */
	protected RemoteWebDriver Browser;
	/**
	 * Created only when AppScanFlag is TRUE; tearDown uses it to request the recorder's stop URL.
	 */
	protected WebDriver SecurityBrowser;
	// Shared by all test cases of the suite
	public static OverallReport objOverAllReport;
    public String DeviceID;
    public String DeviceName;
    public String MobileOS ;
    public String MobileOSVersion ;
	/**
	 * Compared with "YES" case-insensitively in run() only after a component leaves the report at
	 * FAIL; a null value then throws NullPointerException, which run()'s outer catch logs as an
	 * unexpected error.
	 */
	public String ExitOnFailure;
	int ThreadCount;
    /**
     * Parsed with Integer.parseInt, so a missing or non-numeric PortNo parameter throws
     * NumberFormatException, which setUp's generic catch handles. The iOS Appium branch overwrites
     * it.
     */
    int PortNo ;	
	String TestID;
	String ScenarioName;
	String ScenarioNameParameter;
	String TestCaseName;
	String TestCaseDescription;
	/**
	 * Selects the driver branch in setUp. Every branch compares case-insensitively except
	 * "mobile", which uses equals and so matches only lowercase. tearDown treats "Mobile"
	 * case-insensitively.
	 */
	String BrowserKind ;
	String Url ;
	String SystemName ;
	String DeviceType ;
	String MobileBrowser;
	/**
	 * Built as "Browser,DeviceType,MobileBrowser,SystemName" and handed to every business
	 * component.
	 */
	String DeviceDetail ;
	String TestType ;
	String TestPhase ;
	String TeamName ;
	String ApplicationName ;
	/**
	 * Static values read from system properties once per suite, so every test instance sees the
	 * same AppScan settings.
	 */
	public static String AppScanFlag ;
	public static String AppScanResultFileName ;
	public static String AppScanMachineName ;
	public static String AppScanIPPort ;
    public static String AppScanRecordingPort ;

	// QC Update flag and testset path
	public String QCUpdateFlag ;
	public String QCTestSetPath;
	
	// Selenium related server objects
	Process pSeleniumServer;
	Process pSeleniumClientInstances;
		
	/**
	 * One data manager per test instance: setUp initializes it, components read from it, and
	 * tearDown closes its connection.
	 */
	TestDataManage  testDataManage =new TestDataManage();
	/**
	 * Ordered component names from the business flow sheet. Each entry is either "Class" or
	 * "Class.method", and run() dispatches on that form.
	 */
	ArrayList<String> ArrayListBusinessFlow;
	
	 /**
	  * Names the scenario after the TestNG suite and creates the shared overall report under the
	  * ResultPath system property before any test method runs.
	  */
	 @BeforeSuite
 	 public void BeforeTestSuite(ITestContext	testContext) throws Exception{  // JUNIT - @BeforeClass                
		ScenarioName=testContext.getCurrentXmlTest().getSuite().getName();
		System.out.print("inside Suites:"+ ScenarioName);
		objOverAllReport=  new OverallReport(ScenarioName, System.getProperty("ResultPath"));
		AppScanFlag = System.getProperty("AppScanFlag");
		AppScanResultFileName = System.getProperty("AppScanResultFileName");
		AppScanMachineName = System.getProperty("AppScanMachineName");
		AppScanIPPort = System.getProperty("AppScanIPPort");
		AppScanRecordingPort = System.getProperty("AppScanRecordingPort");
		System.out.println(System.getProperty("ResultPath"));
  }
	
	/**
	 * Reads the test's XML parameters, loads its test data, creates its DetailedReport and opens
	 * the driver chosen by the Browser parameter. Creation errors are logged through the report
	 * and tearDown is called directly rather than rethrowing, unless the report does not exist
	 * yet.
	 */
	@BeforeMethod
	public void setUp(ITestContext	iTestContext) throws Exception{
		try{
			System.out.println("Test Name:"+iTestContext.getName());
			ScenarioName=iTestContext.getCurrentXmlTest().getSuite().getName();
			System.out.println(ScenarioName);
			ScenarioNameParameter=iTestContext.getCurrentXmlTest().getParameter("ScenarioName");
			System.out.println(ScenarioNameParameter);
			System.setProperty(ScenarioNameParameter, "ScenarioName");
			TestCaseName=iTestContext.getCurrentXmlTest().getParameter("TestcaseName");
			TestCaseDescription=iTestContext.getCurrentXmlTest().getParameter("TestcaseDescription");
			// Overwrites the suite name read earlier, so the workbook path and the DetailedReport
			// both use the ScenarioName parameter.
			ScenarioName=iTestContext.getCurrentXmlTest().getParameter("ScenarioName");
				// Example: ApplicationURL "/C:/data/" with scenario "Login" gives
				// "/C:/data/Login.xls". DBPath keeps that form, while initialize gets
				// "C:/data/Login.xls" because replaceFirst strips the leading slash.
				String strURL= System.getProperty("ApplicationURL")+ScenarioName+".xls";
				System.out.println(strURL);
				System.setProperty("DBPath", strURL);		
			// Initialize Object for Test data & ArrayList for BusinessFlow read from 'Buisness Flow' sheet 
				testDataManage.initialize(TestCaseName, "Buisness Flow", strURL.replaceFirst("/",""));
				// The flow list must be read after initialize, which binds the manager to
				// TestCaseName on the "Buisness Flow" sheet.
				ArrayListBusinessFlow =testDataManage.GetBusinessComponentList(TestCaseName);
				System.out.println(ArrayListBusinessFlow.toString());
				SystemName=iTestContext.getCurrentXmlTest().getParameter("SystemName");
			 	PortNo=Integer.parseInt(iTestContext.getCurrentXmlTest().getParameter("PortNo"));
				BrowserKind=iTestContext.getCurrentXmlTest().getParameter("Browser");
				System.out.println(BrowserKind);
				DeviceType=iTestContext.getCurrentXmlTest().getParameter("DeviceType");
				MobileBrowser = iTestContext.getCurrentXmlTest().getParameter("MobileBrowser");
				DeviceID = iTestContext.getCurrentXmlTest().getParameter("MobileID");
				DeviceName = iTestContext.getCurrentXmlTest().getParameter("DeviceName");
				MobileOS = iTestContext.getCurrentXmlTest().getParameter("MobileOS");
				MobileOSVersion = iTestContext.getCurrentXmlTest().getParameter("MobileOSVersion");
				ExitOnFailure = iTestContext.getCurrentXmlTest().getParameter("ExitOnFailure");
				// QC Update flag and set path
				QCUpdateFlag=iTestContext.getCurrentXmlTest().getParameter("QCUpdate");
				QCTestSetPath=iTestContext.getCurrentXmlTest().getParameter("QCTestSetPath");
				TestType=iTestContext.getCurrentXmlTest().getParameter("TestType");
				TestPhase=iTestContext.getCurrentXmlTest().getParameter("TestPhase");
				TeamName=iTestContext.getCurrentXmlTest().getParameter("TeamName");
				ApplicationName= iTestContext.getCurrentXmlTest().getParameter("ApplicationName");
			
			//Assigning each test instance its own Unique Results String 
			objDetailedReport=  new DetailedReport(ScenarioName, TestCaseName, TestCaseDescription,"" + System.getProperty("ResultPath"), BrowserKind, objOverAllReport.ResultFolderName);
			// String.concat throws NullPointerException on a null argument, so DeviceType and
			// MobileBrowser must both be supplied, even for desktop browsers. Example:
			// "Chrome,Desktop,None,localhost".
			DeviceDetail = (BrowserKind).concat(",").concat(DeviceType).concat(",").concat(MobileBrowser).concat(",").concat(SystemName);
			// The application URL comes from the test data row, not from the XML parameters.
			Url=testDataManage.getData("URL"); 
			System.out.println(Url);
			// A headless HtmlUnit driver is enough here, because tearDown only uses it to fetch a
			// stop URL.
			if ("TRUE".equalsIgnoreCase(AppScanFlag)){
				SecurityBrowser = new HtmlUnitDriver();
			}
			////////////////////////////////////// Internet Explorer ///////////////////////////////////////////////////////////////////////
			if (BrowserKind.equalsIgnoreCase("iExplorer")){
					// The local IE driver finds its server executable through webdriver.ie.driver,
					// so the property must be set before InternetExplorerDriver is constructed.
					String IEDriverDirectory =System.getProperty("ConfigPath")+"//BrowserDrivers//IEDriver//IEDriverServer.exe";
					System.setProperty("webdriver.ie.driver", IEDriverDirectory);
					DesiredCapabilities IEcapabilities = DesiredCapabilities.internetExplorer();
					IEcapabilities.setCapability("ignoreProtectedModeSettings", true);
					IEcapabilities.setBrowserName(DesiredCapabilities.internetExplorer().getBrowserName());
					IEcapabilities.setCapability(InternetExplorerDriver.REQUIRE_WINDOW_FOCUS, true);
					// Re-reads the SystemName parameter; this is the same value as the SystemName
					// field.
					if (iTestContext.getCurrentXmlTest().getParameter("SystemName").equalsIgnoreCase("localhost")){
						
						Browser = new InternetExplorerDriver(IEcapabilities);
						Browser.navigate().to(Url);
					}else{
						System.out.println(testDataManage.getData("SystemName"));
						Browser = new RemoteWebDriver(new URL("http://" + SystemName + ":" + PortNo + "/wd/hub"), IEcapabilities);
						Browser.navigate().to(Url);
					}
					
			}else
			////////////////////////////////////// Safari ///////////////////////////////////////////////////////////////////////
				if (BrowserKind.equalsIgnoreCase("Safari")) {

					DesiredCapabilities Safaricapabilities = DesiredCapabilities.safari();
		    		Safaricapabilities.setBrowserName(DesiredCapabilities.safari().getBrowserName());
	
					if (iTestContext.getCurrentXmlTest().getParameter("SystemName").equalsIgnoreCase("localhost")){
						
						Browser = new SafariDriver();
						Browser.get(Url);
					}else{
						
						System.out.println("http://"+ SystemName + ":" + PortNo+"/d/hub");						
						Browser = new RemoteWebDriver(new URL("http://" + SystemName+":"+PortNo+"/wd/hub"), Safaricapabilities);
						Browser.navigate().to(Url);
					}					
				}else if (BrowserKind.equalsIgnoreCase("Edge")) {
					String EdgeDriverDirectory =System.getProperty("ConfigPath")+"//BrowserDrivers//EdgeDriver//MicrosoftWebDriver.exe";
					System.setProperty("webdriver.edge.driver", EdgeDriverDirectory);
					DesiredCapabilities Edgecapabilities = DesiredCapabilities.edge();
					Edgecapabilities.setBrowserName(DesiredCapabilities.edge().getBrowserName());
					if (iTestContext.getCurrentXmlTest().getParameter("SystemName").equalsIgnoreCase("localhost")){
						System.setProperty("webdriver.edge.driver", EdgeDriverDirectory);
						Browser = new EdgeDriver();
						Browser.get(Url);
					}else{						
						Browser = new RemoteWebDriver(new URL("http://"+ SystemName+":"+PortNo+"/wd/hub"), Edgecapabilities);
						Browser.navigate().to(Url);
					}					
				}
			////////////////////////////////////// Firefox ///////////////////////////////////////////////////////////////////////
				else if (BrowserKind.equalsIgnoreCase("Firefox")) {
					// The geckodriver path is set only for local runs. Driver construction errors
					// are printed and rethrown, so setUp's catches log them.
					if (iTestContext.getCurrentXmlTest().getParameter("SystemName").equalsIgnoreCase("localhost")){
					System.setProperty("webdriver.gecko.driver", System.getProperty("ConfigPath")+"//BrowserDrivers//GeckoDriver//geckodriver.exe");
					try {
		                DesiredCapabilities dc = new DesiredCapabilities();
		                dc.setCapability("firefox_binay", "C:\\Program Files\\Mozilla Firefox\\firefox.exe");
		                dc.setCapability("marionette", true);
		                dc.setAcceptInsecureCerts(true);
		                Browser = new FirefoxDriver(dc);
		            } catch (Exception e) {
		                e.printStackTrace();
		                throw e;
		            }
					Browser.get(Url);				
					}else{
						DesiredCapabilities dc = DesiredCapabilities.firefox();
						Browser = new RemoteWebDriver(new URL("http://" + SystemName + ":" + PortNo + "/wd/hub"), dc);
						Browser.navigate().to(Url);
					}
					// Emulates the device in the desktop window: Phone gives 350x700 at the
					// origin, Tablet gives 700x1100 offset 650 pixels right, and anything else
					// maximizes.
					if(DeviceType.equalsIgnoreCase("Phone")){
						Browser.manage().window().setPosition(new Point(0, 0));
						Browser.manage().window().setSize(new Dimension(350, 700));
					} else if (DeviceType.equalsIgnoreCase("Tablet")){
						Browser.manage().window().setPosition(new Point(650, 0));
						Browser.manage().window().setSize(new Dimension(700, 1100));
	                }else{
	    				//maximizes the browser window
	    				Browser.manage().window().maximize();
						}
				}			
			////////////////////////////////////// Chrome ///////////////////////////////////////////////////////////////////////
				else if (BrowserKind.equalsIgnoreCase("Chrome")) {
					String ChromeDriverDirectory =System.getProperty("ConfigPath")+"//BrowserDrivers//ChromeDriver//chromedriver.exe";
					System.setProperty("webdriver.chrome.driver", ChromeDriverDirectory);
					String ChromeBinaryPath = "C:\\Program Files (x86)\\Google\\Chrome\\Application\\chrome.exe";
					DesiredCapabilities dc = new DesiredCapabilities();
					dc.setCapability("chrome.binary", ChromeBinaryPath);
					dc.setBrowserName(DesiredCapabilities.chrome().getBrowserName());

				// The local driver uses only the ChromeOptions arguments and starts with cookies
				// cleared; the capabilities built above are used only for the grid session.
				if (iTestContext.getCurrentXmlTest().getParameter("SystemName").equalsIgnoreCase("localhost"))
				     {
						ChromeOptions options = new ChromeOptions();
						options.addArguments("--disable-extensions");
				        options.addArguments("test-type");
				        options.addArguments("--no-sandbox");
						Browser = new ChromeDriver(options);
						Browser.manage().window().maximize();
						Browser.manage().deleteAllCookies();
						Browser.navigate().to(Url);
					}else
					{
						System.out.println(testDataManage.getData("SystemName"));
						Browser = new RemoteWebDriver(new URL("http://"+ SystemName + ":" + PortNo + "/wd/hub"), dc);
						Browser.navigate().to(Url);
					}
				}else ////////////////////////////////////// Appium ///////////////////////////////////////////////////////////////////////
				if (BrowserKind.equalsIgnoreCase("Appium")) {
					if(MobileOS.equalsIgnoreCase("ANDROID")){
						Thread.sleep(2000);
					}else{

						if (MobileOS.equalsIgnoreCase("IOS")) {
							PortNo = 4723;
							MobileOSVersion = "9.1";
							// Any proxy left running is stopped, a new one is started before
							// navigating, and the sleeps give it time to come up.
							stopiOSDebugProxy();
							startingiOSDebugProxy(DeviceID);
							Thread.sleep(2000);
							
						}
						
					}
					// Every Appium capability is copied straight from the XML parameters, so the
					// device is chosen by MobileID as udid.
					DesiredCapabilities capabilities = new DesiredCapabilities();
					capabilities.setCapability("platformName", MobileOS);
					capabilities.setCapability("platformVersion", MobileOSVersion);
					capabilities.setCapability("deviceName", DeviceName);
					capabilities.setCapability("udid", DeviceID);
					capabilities.setCapability("browserName", MobileBrowser);
					Browser = new RemoteWebDriver(new URL("http://" + SystemName + ":" + PortNo + "/wd/hub"), capabilities);
					System.out.println("Silo Info : " + Url);
					Browser.get(Url);
					if(DeviceType.equalsIgnoreCase("Phone")){
						Browser.manage().window().setPosition(new Point(0, 0));
						Browser.manage().window().setSize(new Dimension(350, 700));
					} else if (DeviceType.equalsIgnoreCase("Tablet")){
						Browser.manage().window().setPosition(new Point(650, 0));
						Browser.manage().window().setSize(new Dimension(700, 1100));
	                }else{
	    				//maximizes the browser window
	    				Browser.manage().window().maximize();
						}
				}
				else if (BrowserKind.equals("mobile")) {
					// Hybrid runs open an app through a script command instead of navigating to
					// Url.
					if(iTestContext.getCurrentXmlTest().getParameter("MobileBrowser").equalsIgnoreCase("Hybrid")){
						DeviceID = iTestContext.getCurrentXmlTest().getParameter("MobileID");
						String browserName = "mobileOS";
						DesiredCapabilities capabilities = new DesiredCapabilities(browserName, "", Platform.ANY);
						
						String host = System.getProperty("MobileLabURL");
						capabilities.setCapability("user", System.getProperty("MobileLabUserID"));
						capabilities.setCapability("password",System.getProperty("MobileLabPwd"));
						capabilities.setCapability("deviceName", DeviceID);
						capabilities.setCapability("automationName", "PerfectoMobile");
						setExecutionIdCapability(capabilities, host);
						Browser = new RemoteWebDriver(new URL(host+"/nexperience/perfectomobile/wd/hub"), capabilities);
						// Element lookups on this session wait up to 15 seconds before failing.
						Browser.manage().timeouts().implicitlyWait(15, TimeUnit.SECONDS);
						// Arguments for the "mobile:application:open" script command: the
						// application name "test" and a timeout of 20.
						Map<String, Object> params = new HashMap<>();
					        		params.clear();
					        	   params.put("name", "test");
					        	    params.put("timeout", 20);

					        	    Browser.executeScript("mobile:application:open", params);
					        	
						
						
					}else{									
						// Maps MobileBrowser to the remote browser name: Chrome gives
						// mobileChrome, Safari gives mobileSafari, and anything else gives
						// mobileOS.
						String browserName = null;
						if(iTestContext.getCurrentXmlTest().getParameter("MobileBrowser").equalsIgnoreCase("Chrome")){
							browserName = "mobileChrome";
						}
						else if (iTestContext.getCurrentXmlTest().getParameter("MobileBrowser").equalsIgnoreCase("Safari")){
							browserName = "mobileSafari";
						}
						else{
							browserName = "mobileOS";
						}
						DeviceID = iTestContext.getCurrentXmlTest().getParameter("MobileID");
						DesiredCapabilities capabilities = new DesiredCapabilities(browserName, "", Platform.ANY);
						String host = System.getProperty("MobileLabURL");
						capabilities.setCapability("user", System.getProperty("MobileLabUserID"));
		                capabilities.setCapability("password",System.getProperty("MobileLabPwd"));
		                capabilities.setCapability("deviceName", DeviceID);
		                setExecutionIdCapability(capabilities, host);
		                Browser = new RemoteWebDriver(new URL(host+"/nexperience/perfectomobile/wd/hub"), capabilities);
		                Browser.get(Url);
	
					}
				}
			
			}catch(WebDriverException WebDriverE){
				System.out.println("Error in Creating Web Drivert "+WebDriverE.getMessage());
				objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Error in Creating Web Driver",WebDriverE.getMessage(), Browser);
				tearDown();
				
			}catch(Exception ee){
				System.out.println("Error in interacting with Business Flow sheet: " +ee.getMessage());
				if (objDetailedReport == null)
					throw ee;
				objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Error in interacting with Business Flow sheet",ee.getMessage(), Browser);
			tearDown();}
	}

	/**
	 * Runs the business flow in order. Any exception from a component or from reflection is logged
	 * as FAIL and ends the loop. The final Overallstatus decides whether the TestNG assertion
	 * fails.
	 */
	@Test
	public void run() throws Exception {
		 try{

				   for (int iBusinessFlow = 0; iBusinessFlow < ArrayListBusinessFlow.size(); iBusinessFlow++) {
					   try{
						 	String strBusinessComponentName = ArrayListBusinessFlow.get(iBusinessFlow);
						 	System.out.print(strBusinessComponentName);
							Object o;
							Method m;
						 	// "Login.submit" loads BusinessComponents.Login through its
						 	// (WebDriver, DetailedReport, TestDataManage, String) constructor and
						 	// calls its no-argument submit(). Only the first two dot-separated
						 	// parts are used.
						 	if(strBusinessComponentName.contains("."))
						 	{
						 		String strBusinessComponentFunction = strBusinessComponentName.split("\\.")[1];
						 		String strBusinessComponentClass = strBusinessComponentName.split("\\.")[0];
						 		Class<?> cl = Class.forName("BusinessComponents." + strBusinessComponentClass);
						 		o = cl.getDeclaredConstructor(WebDriver.class, DetailedReport.class, TestDataManage.class, String.class).newInstance(Browser,objDetailedReport,testDataManage,DeviceDetail);
						 		m = cl.getDeclaredMethod(strBusinessComponentFunction);
						 		m.invoke(o);
						 	}else{
					 	    Class<?> cl = Class.forName("BusinessComponents."+ ArrayListBusinessFlow.get(iBusinessFlow));
					 		// A plain "Login" entry needs a no-argument constructor and an
					 		// ExecuteComponent method that takes the four shared objects as
					 		// arguments.
					 		o = cl.newInstance();
					 		m = cl.getDeclaredMethod("ExecuteComponent",WebDriver.class, DetailedReport.class, TestDataManage.class, String.class);
					 		m.invoke(o, Browser, objDetailedReport, testDataManage, DeviceDetail);
						 	}
					}
					catch (ClassNotFoundException e){
						System.out.println("Business Flow not found" +e.getMessage());
						objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Business Flow not found ", e.getMessage(), Browser);
						break;
					}
					catch (InvocationTargetException e){
						if (e.getCause().getMessage()!=null){
							System.out.println("A- Exiting Test Case"+e.getCause().getMessage());  
							objDetailedReport.WriteLog(DetailedReport.Status.FAIL , "Exiting Test Case", e.getCause().getMessage(),Browser);
							break;
						}else{
							System.out.println("B- Exiting Test Case");
							objDetailedReport.WriteLog(DetailedReport.Status.FAIL , "Exiting Test Case", "", Browser);
							break;
						}						
					}catch (Exception e){
						System.out.println("Error in Business Flow Module"+e.getMessage());
						objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Error in Business Flow module", e.getMessage(), Browser);						
						break;
					}
					
					// If Business Component Status is failure, then Abort the following Business Component
					if (objDetailedReport.Overallstatus==DetailedReport.Status.FAIL){
						if (ExitOnFailure.equalsIgnoreCase("YES")){
							break;
						}
					}
				}
		 }catch(WebDriverException  ee){
			 objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Application should be open","Application not loaded."+ee.getMessage(), Browser);
		}catch(Exception eall){
			 objDetailedReport.WriteLog(DetailedReport.Status.FAIL, "Error Occured","Unexpected error occured. Error Message: "+eall.getMessage(), Browser);		
			 System.out.println(eall.getMessage());
			 eall.printStackTrace();
		}		
		// Errors are caught above, so this assertion is the only point where TestNG learns the
		// test failed; test.teststatus is also set for other readers.
		if (objDetailedReport.Overallstatus.toString().equalsIgnoreCase("FAIL")){
			System.setProperty("test.teststatus", "FAIL");
			Assert.assertTrue(false);
		}else{
			Assert.assertTrue(true);
		}		
	}

	 /**
	  * Also called directly from setUp's catches. Every exception here is caught and printed, so
	  * cleanup problems never fail the test. The finally block always clears objDetailedReport.
	  */
	 @AfterMethod
	 public void tearDown() throws Exception {
			try	{			
				// Both BUILD_NUMBER branches write the same overall-report row.
				if (objDetailedReport!=null){
					if (System.getenv("BUILD_NUMBER")==null){
						objOverAllReport.writeOverallReport(TestCaseName,TestCaseDescription , objDetailedReport.ResultFileName, objDetailedReport.Overallstatus, objDetailedReport.ScriptStarttimeAndDate);
					}else{
						String JenkinsInstance=System.getProperty("JenkinsInstance");
						objOverAllReport.writeOverallReport(TestCaseName,TestCaseDescription , objDetailedReport.ResultFileName, objDetailedReport.Overallstatus, objDetailedReport.ScriptStarttimeAndDate);
					}	
				}
				System.out.println("Report Closed for the test case"+TestCaseName);
				// The row is written before CloseReport, while the report's file name, status and
				// start time are still available.
				testDataManage.closeConnection();	
				objDetailedReport.CloseReport();
				
					// close Browser 
	 				if (!BrowserKind.equalsIgnoreCase("Mobile"))
						if (Browser != null){
							Browser.close();
							Browser.quit();
							
							//owasp 
							if(AppScanFlag.equalsIgnoreCase("TRUE")){
							// Stop the AppScan recorder
							String StopRecordingURL = "http://" + AppScanMachineName +":"+ AppScanIPPort + "/stop?port=" +AppScanRecordingPort+ "&fileName=" + AppScanResultFileName;
							SecurityBrowser.get(StopRecordingURL);
							SecurityBrowser.close();
							}
						}
					// Mobile-lab sessions are only quit, without close.
					if (BrowserKind.equalsIgnoreCase("Mobile") && Browser != null)
						Browser.quit();
				if (System.getProperty("QCUpdateFlag").equalsIgnoreCase("YES"))
				{
				}
			}catch(Exception e){
				System.out.println("in Tear Down - " + TestCaseName + ":" + e.getMessage());
			}
			finally{

			String User = null;
			String strBrowser = null;
			String strJenkin = "No";
			String strGridRun = "No";
			if (System.getenv("BUILD NUMBER") == null){
		        strJenkin = "No";
		    }
			else
		    {
		        strJenkin = "Yes";
		    }
		    if (SystemName.equalsIgnoreCase("localhost"))
		    {
		        strGridRun = "No";
		    }
		    else
		    {
		        strGridRun = "Yes";
		    }
		    // For mobile runs BrowserKind is replaced by the mobile browser name for anything that
		    // reads it later.
		    if (BrowserKind.equalsIgnoreCase("Mobile")){
		     BrowserKind=	MobileBrowser;
		    }
		    User = System.getProperty("user.name");
			    if(objDetailedReport != null){
			    	objDetailedReport = null;
			    }
	}
	}

	/**
	 * Writes the overall report as open, header, summary, injected test rows and close, in that
	 * order. It then opens the file in the desktop's default browser, which needs a desktop
	 * session.
	 */
	@AfterSuite
	public void afterSuite() throws Exception {

		System.out.print("after Suite: "+ ScenarioName);		
		objOverAllReport.Open();
		objOverAllReport.WriteHeader();
		objOverAllReport.Summary("", "", "User", "UAT", "Releaase 1");
		objOverAllReport.InjectOverAllReport();
		objOverAllReport.close();
		
			if (System.getProperty("RemoteRun").equalsIgnoreCase("No"))
			{
						    
			}
				
		File htmlFile = new File(objOverAllReport.OverAllReportFilePath);
		// Publishes the report location as the SumaryPath system property.
		System.setProperty("SumaryPath", objOverAllReport.OverAllReportPath);
		Desktop.getDesktop().browse(htmlFile.toURI());		
			
	}
	
 	private static void setExecutionIdCapability(DesiredCapabilities capabilities, String host) throws IOException {
	}
	
 	
	/**
	 * Starts ios_webkit_debug_proxy for the given device asynchronously, because of the result
	 * handler. It then sleeps ten seconds so the proxy is listening before the driver connects.
	 * IOException is printed, not thrown.
	 */
	public void startingiOSDebugProxy(String strDeviceID) throws InterruptedException {
		
		//ios_webkit_debug_proxy -c <deviceId>:27753 -d
		  CommandLine command = new CommandLine("ios_webkit_debug_proxy");
		  command.addArgument("-c");
		  command.addArgument( strDeviceID + ":27753");
		  command.addArgument("-d");
	      DefaultExecuteResultHandler resultHandler = new DefaultExecuteResultHandler();
	      DefaultExecutor executor = new DefaultExecutor();
	      // Commons-exec treats exit value 1 as success instead of the default 0.
	      executor.setExitValue(1);
	      try {
	         executor.execute(command, resultHandler);
	         Thread.sleep(10 * 1000);
	         System.out.println("ios debug Proxy Started started.");
	      } catch (IOException e) {
	         e.printStackTrace();
	      }
		
		
	}
	
	/**
	 * Kills any ios_webkit process with pkill -9 before a new proxy starts, then waits five
	 * seconds for it to exit. Failures are only printed.
	 */
	public void stopiOSDebugProxy(){
		
		//pkill -9 ios_webkit
		  CommandLine command = new CommandLine("pkill");
		  command.addArgument("-9");
		  command.addArgument("ios_webkit");
	      DefaultExecuteResultHandler resultHandler = new DefaultExecuteResultHandler();
	      DefaultExecutor executor = new DefaultExecutor();
	      // pkill exits with 1 when no process matched, so an empty process list counts as
	      // success.
	      executor.setExitValue(1);
	      try {
	         executor.execute(command, resultHandler);
	         Thread.sleep(5 * 1000);
	         System.out.println("Any PRE - iOS debug Proxy Stopped.");
	      } catch (IOException e) {
	         e.printStackTrace();
	      } catch (InterruptedException e) {
			 e.printStackTrace();
		}	
	}

}
