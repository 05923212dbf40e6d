package com.calvadex.erb.frame;

import static org.junit.Assert.assertEquals;

import com.calvadex.erb.Gui;
import com.calvadex.erb.TestDb;
import com.calvadex.erb.db.manager.FoodManager;
import com.calvadex.erb.db.pojo.FoodCat;
import com.calvadex.erb.db.util.DbManager;

import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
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
		do {
			id = foodManager.save(cat, "包子", "BZ", new BigDecimal("2"), "个", "", "", "", "", 9);
		} while (id.equals(cat));
		Integer dish = id;

		SwingUtilities.invokeLater(() -> FoodEditJDialog.showDialog(0, 0, 530, 520, dish));
		JComboBox cats = Gui.waitFor(JComboBox.class, c -> SwingUtilities.getWindowAncestor(c) instanceof FoodEditJDialog);
		assertEquals(cat, ((FoodCat) cats.getSelectedItem()).getId());

		Gui.onEdt(FoodPanel::showFoodPanel);
		JTextField price = Gui.waitFor(JTextField.class, t -> "2.00".equals(t.getText()));
		JButton edit = Gui.waitFor(JButton.class, b -> "修 改".equals(b.getText()) && SwingUtilities.getWindowAncestor(b) instanceof FoodEditJDialog);
		SwingUtilities.invokeLater(() -> {
			price.setText("12.99");
			edit.doClick();
		});
		JOptionPane done = Gui.waitFor(JOptionPane.class, p -> "修改成功".equals(p.getMessage()));
		Gui.onEdt(() -> done.setValue(JOptionPane.OK_OPTION));
		assertEquals(new BigDecimal("12.99"), foodManager.find(dish, null).getHyj());
	}
}
