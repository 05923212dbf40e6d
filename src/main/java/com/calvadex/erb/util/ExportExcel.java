/*
 * Writes what a JTable currently shows into a new .xls workbook. The user picks a file, row 0 gets
 * the column names, and each table row r goes to sheet row r+1 with every value written as text.
 * The return value reports the outcome: 0 when the dialog is not approved, -1 after an I/O error
 * has been shown in a dialog, otherwise the number of rows written including the header.
 */
package com.calvadex.erb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 把表格（表头和各行）导出为Excel文件
 */
public class ExportExcel
{
    private JTable table;

    public ExportExcel(JTable table)
    {
        this.table = table;
    }

    /**
     * 让用户选择文件并写入
     * 
     * @return 写入的行数（含表头）；取消为0，失败为-1
     */
    public int export()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("导出Excel");
        if (chooser.showSaveDialog(table) != JFileChooser.APPROVE_OPTION)
        {
            return 0;
        }
        File file = chooser.getSelectedFile();
        // Appends .xls unless the name already ends with it in any letter case; for example,
        // report becomes report.xls while DATA.XLS is kept.
        if (!file.getName().toLowerCase().endsWith(".xls"))
        {
            file = new File(file.getPath() + ".xls");
        }

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        HSSFRow row = sheet.createRow(0);
        for (int c = 0; c < table.getColumnCount(); c++)
        {
            row.createCell(c).setCellValue(table.getColumnName(c));
        }
        for (int r = 0; r < table.getRowCount(); r++)
        {
            row = sheet.createRow(r + 1);
            for (int c = 0; c < table.getColumnCount(); c++)
            {
                Object v = table.getValueAt(r, c);
                // A null becomes an empty cell and anything else its toString text, so numbers are
                // stored as strings.
                row.createCell(c).setCellValue(v == null ? "" : v.toString());
            }
        }
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                wb.write(out);
            }
            finally
            {
                // The stream and the workbook are closed even when write throws; an IOException
                // from writing or closing goes to the catch below.
                out.close();
                wb.close();
            }
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(table, "导出失败：" + e.getMessage());
            return -1;
        }
        // For example, 10 table rows give 11.
        return table.getRowCount() + 1;
    }
}
