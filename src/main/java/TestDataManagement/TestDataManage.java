package TestDataManagement;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/*
 * Purpose 				: Reads the Run Manager and test data workbooks (.xls); row 1 holds the column names
 */

public class TestDataManage {

	String strTestCaseName;
	String strSheetName;
	HSSFWorkbook objWorkbook;
	DataFormatter objDataFormatter = new DataFormatter();

	/**
	 * Opens the workbook; a "\" in the path is read as a folder separator.
	 */
	public void initialize(String strTestCase, String strSheet, String strPath) {
		strTestCaseName = strTestCase;
		strSheetName = strSheet;
		try (FileInputStream objInput = new FileInputStream(strPath.replace("\\", "/"))) {
			objWorkbook = new HSSFWorkbook(objInput);
		} catch (IOException e) {
			System.out.println("Error in opening workbook " + strPath + ": " + e.getMessage());
		}
	}

	/**
	 * The cells of column strColumn, in sheet order, of the rows whose Execute is Yes.
	 */
	public ArrayList<String> getExecutableDetail(String strSheet, String strColumn) {
		ArrayList<String> arrayListDetail = new ArrayList<String>();
		Sheet sheet = objWorkbook.getSheet(strSheet);
		int intExecute = getColumnIndex(sheet, "Execute");
		int intColumn = getColumnIndex(sheet, strColumn);
		if (intExecute < 0 || intColumn < 0) {
			return arrayListDetail;
		}
		for (int intRow = 1; intRow <= sheet.getLastRowNum(); intRow++) {
			if (getCellValue(sheet.getRow(intRow), intExecute).equalsIgnoreCase("Yes")) {
				arrayListDetail.add(getCellValue(sheet.getRow(intRow), intColumn));
			}
		}
		return arrayListDetail;
	}

	/**
	 * The components in the test case's row of the business flow sheet, blank cells skipped.
	 */
	public ArrayList<String> GetBusinessComponentList(String strTestCase) {
		ArrayList<String> arrayListComponents = new ArrayList<String>();
		Row row = findRow(objWorkbook.getSheet(strSheetName), 0, strTestCase);
		for (int intCell = 1; row != null && intCell < row.getLastCellNum(); intCell++) {
			if (!getCellValue(row, intCell).isEmpty()) {
				arrayListComponents.add(getCellValue(row, intCell));
			}
		}
		return arrayListComponents;
	}

	/**
	 * The cell under column strField in the test case's row, from the first data sheet that has
	 * both; "" when none.
	 */
	public String getData(String strField) {
		for (Sheet sheet : objWorkbook) {
			int intColumn = getColumnIndex(sheet, strField);
			Row row = findRow(sheet, getColumnIndex(sheet, "TC_ID"), strTestCaseName);
			if (!sheet.getSheetName().equals(strSheetName) && intColumn >= 0 && row != null) {
				return getCellValue(row, intColumn);
			}
		}
		return "";
	}

	public void closeConnection() {
		try {
			objWorkbook.close();
		} catch (Exception e) {
			System.out.println("Error in closing workbook: " + e.getMessage());
		}
	}

	private int getColumnIndex(Sheet sheet, String strColumn) {
		Row row = sheet.getRow(0);
		for (int intCell = 0; row != null && intCell < row.getLastCellNum(); intCell++) {
			if (getCellValue(row, intCell).equals(strColumn)) {
				return intCell;
			}
		}
		return -1;
	}

	private Row findRow(Sheet sheet, int intColumn, String strValue) {
		for (int intRow = 1; intColumn >= 0 && intRow <= sheet.getLastRowNum(); intRow++) {
			if (getCellValue(sheet.getRow(intRow), intColumn).equals(strValue)) {
				return sheet.getRow(intRow);
			}
		}
		return null;
	}

	private String getCellValue(Row row, int intCell) {
		Cell cell = (row == null) ? null : row.getCell(intCell);
		return (cell == null) ? "" : objDataFormatter.formatCellValue(cell);
	}
}
