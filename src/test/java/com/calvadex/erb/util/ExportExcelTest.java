/*
 * Exports a two-row JTable through ExportExcel, answering its file chooser with a temporary file
 * named history, then reads the written .xls back with POI to check the header, that a null cell
 * became an empty string, and the row count.
 */
package com.calvadex.erb.util;

import static org.junit.Assert.assertEquals;

import com.calvadex.erb.Gui;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExportExcelTest {

	@Test
	public void exportWritesHeaderAndRowsToChosenFile() throws Exception {
		JTable table = new JTable(new Object[][] { { 1, "张三", null }, { 2, "李四", "13812345678" } },
				new Object[] { "编号", "姓名", "手机号" });
		// Integer.MIN_VALUE marks no result yet; export runs on the event thread and its return
		// value is polled for up to ten seconds.
		AtomicInteger ret = new AtomicInteger(Integer.MIN_VALUE);
		SwingUtilities.invokeLater(() -> ret.set(new ExportExcel(table).export()));

		JFileChooser chooser = Gui.waitFor(JFileChooser.class, c -> true);
		File dir = Files.createTempDirectory("erb-xls").toFile();
		Gui.onEdt(() -> {
			chooser.setSelectedFile(new File(dir, "history"));
			chooser.approveSelection();
		});
		for (int i = 0; i < 100 && ret.get() == Integer.MIN_VALUE; i++) {
			Thread.sleep(100);
		}
		assertEquals(3, ret.get());

		// The workbook is read from history.xls, the chosen name with .xls appended.
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(dir, "history.xls")))) {
			HSSFSheet sheet = wb.getSheetAt(0);
			assertEquals("姓名", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("张三", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("", sheet.getRow(1).getCell(2).getStringCellValue());
			assertEquals("13812345678", sheet.getRow(2).getCell(2).getStringCellValue());
			// getLastRowNum is zero-based, so 2 means three rows: the header plus two data rows.
			assertEquals(2, sheet.getLastRowNum());
		}
	}
}
