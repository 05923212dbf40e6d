/*
 * Drives the dish edit dialog against the test database. The first test saves a category and a
 * dish priced 2, opens the dialog and checks that the category combo preselects the dish's
 * category. It then tries a price of 12345, which the dialog refuses, and 12.99, which must be
 * stored with both decimals. The second test makes an update fail through an over-long note and
 * expects a failure box plus an exception printed on System.err, then removes a category behind a
 * shown category panel and expects deleting its row to report failure.
 */
package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.FoodManager;
import com.calvadex.erb.db.pojo.FoodCat;
import com.calvadex.erb.db.util.DbManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FoodEditJDialogTest {

	@Test
	public void editDialogSelectsTheDishsCategoryAndKeepsThePriceCents() throws Exception {
		TestDb.init();
		FoodManager foodManager = (FoodManager) DbManager.getManager("foodManager");
		Integer cat = foodManager.saveCat("面点", null, 9);
		Integer id;
		// Saves again whenever the new dish id equals the category id, so the combo assertion can
		// only pass when the combo holds the category's id and not the dish's.
		do {
			id = foodManager.save(cat, "包子", "BZ", new BigDecimal("2"), "个", "", "", "", "", 9);
		} while (id.equals(cat));
		Integer dish = id;

		// The dialog is opened asynchronously and found afterwards through its window type.
		SwingUtilities.invokeLater(() -> FoodEditJDialog.showDialog(0, 0, 530, 520, dish));
		JComboBox cats = Gui.waitFor(JComboBox.class, c -> SwingUtilities.getWindowAncestor(c) instanceof FoodEditJDialog);
		assertEquals(cat, ((FoodCat) cats.getSelectedItem()).getId());

		Gui.onEdt(FoodPanel::showFoodPanel);
		// The price field is found by its text "2.00", the stored price of 2 shown with two
		// decimals.
		JTextField price = Gui.waitFor(JTextField.class, t -> "2.00".equals(t.getText()));
		JButton edit = Gui.waitFor(JButton.class, b -> "修 改".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) instanceof FoodEditJDialog);
		// Setting the text and clicking go in one event-thread task, so the click sees the new
		// price.
		SwingUtilities.invokeLater(() -> {
			price.setText("12345");
			edit.doClick();
		});
		JOptionPane refused = Gui.waitFor(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith("您输入菜品价格不符合规定"));
		Gui.onEdt(() -> refused.setValue(JOptionPane.OK_OPTION));
		SwingUtilities.invokeLater(() -> {
			price.setText("12.99");
			edit.doClick();
		});
		JOptionPane done = Gui.waitFor(JOptionPane.class, p -> "修改成功".equals(p.getMessage()));
		Gui.onEdt(() -> done.setValue(JOptionPane.OK_OPTION));
		// The dish is read back from the database, so the assertion proves 12.99 was stored
		// unrounded.
		assertEquals(new BigDecimal("12.99"), foodManager.find(dish, null).getHyj());
	}

	@Test
	public void failedEditAndCategoryDeleteAreReported() throws Exception {
		TestDb.init();
		FoodManager foodManager = (FoodManager) DbManager.getManager("foodManager");
		Integer gone = foodManager.saveCat("小吃", null, 9);
		Integer dish = foodManager.save(gone, "春卷", "CJ", new BigDecimal("8"), "份", "酥", "", "", "", 9);

		// a note longer than the column holds makes the update throw
		SwingUtilities.invokeLater(() -> FoodEditJDialog.showDialog(0, 0, 530, 520, dish));
		JTextArea note = Gui.waitFor(JTextArea.class, t -> "酥".equals(t.getText()));
		JButton edit = Gui.waitFor(JButton.class, b -> "修 改".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) instanceof FoodEditJDialog);
		// System.err is swapped for a buffer and restored in finally, even when the wait fails, so
		// the printed exception can be checked afterwards.
		PrintStream out = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			SwingUtilities.invokeLater(() -> {
				// String.repeat needs Java 11 or later.
				note.setText("酥".repeat(201));
				edit.doClick();
			});
			JOptionPane failed = Gui.waitFor(JOptionPane.class, p -> "修改失败![0]".equals(p.getMessage()));
			Gui.onEdt(() -> failed.setValue(JOptionPane.OK_OPTION));
		} finally {
			System.setErr(out);
		}
		assertTrue(err.toString().contains("Exception"));

		JFrame f = new JFrame();
		Gui.onEdt(() -> {
			f.add(FoodPanel.showFoodCatPanel());
			FoodPanel.refreshCat();
			f.setSize(800, 600);
			f.setVisible(true);
		});
		// The category is removed from the database after the panel has listed it, so the row
		// still shows it and deleting that row through Gui.deleteRow targets a missing category.
		foodManager.deleteCat(gone);
		Gui.deleteRow(f, gone);
		JOptionPane failed = Gui.waitFor(JOptionPane.class, p -> String.valueOf(p.getMessage()).startsWith("删除失败"));
		Gui.onEdt(() -> {
			failed.setValue(JOptionPane.OK_OPTION);
			f.dispose();
		});
	}
}
