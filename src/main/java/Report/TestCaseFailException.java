/*
 * Checked exception whose message is the reported step text.
 */
package Report;

public class TestCaseFailException extends Exception {

	public TestCaseFailException(String strStepReporting) {
		super(strStepReporting);		
	}
}
