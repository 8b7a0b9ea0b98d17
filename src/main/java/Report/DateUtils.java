package Report;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * Purpose 				: Dates and times for report names and rows
 */

public class DateUtils {

	/**
	 * Today as dd-MM-yyyy; holds no "/", since it goes into file names.
	 */
	public static String DateNow() {
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
	}

	/**
	 * Now as HH:mm:ss, e.g. 10:15:30.
	 */
	public static String TimeNow() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}
}
