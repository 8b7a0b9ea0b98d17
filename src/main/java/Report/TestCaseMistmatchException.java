/*
 * Checked exception carrying the reported step text as its message.
 */
package Report;

public class TestCaseMistmatchException extends Exception {

	public TestCaseMistmatchException(String strStepReporting) {
		super(strStepReporting);		
	}
}
