/*
 * Text field for a date or time in a fixed pattern. Each mouse click parses the current text,
 * opens a popup just below the field holding a JSpinner set to that value, and writes the
 * spinner's value back into the text on every change.
 */
package com.calvadex.erb.selfTag;

import com.calvadex.erb.util.Util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 日期输入框（yyyy-MM-dd）：可直接输入，单击弹出选择框
 */
public class DateChooserJTextField extends JTextField{

	private static final long serialVersionUID = 1L;

	/**
	 * The same pattern parses the text and formats it back; the subclass passes HH:mm.
	 */
	private final String format;

	public DateChooserJTextField(){
		this("yyyy-MM-dd");
	}

	DateChooserJTextField(String fm){
		format = fm;
		addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				Date d = Util.getDateTime(getText(), format);
				// A null parse result falls back to the current time. A pattern containing
				// lowercase mm steps by minutes, otherwise by days; yyyy-MM-dd has only uppercase
				// MM, so it steps days.
				final JSpinner spinner = new JSpinner(new SpinnerDateModel(d == null ? new Date() : d, null, null, format.contains("mm") ? Calendar.MINUTE : Calendar.DAY_OF_MONTH));
				JSpinner.DateEditor editor = new JSpinner.DateEditor(spinner, format);
				// The editor formats in GMT+8 whatever the machine's own time zone.
				editor.getFormat().setTimeZone(TimeZone.getTimeZone("GMT+8"));
				spinner.setEditor(editor);
				// 箭头调整最后一项（日、分钟）
				editor.getTextField().setCaretPosition(editor.getTextField().getText().length());
				spinner.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent ce){
						setText(Util.formatDate((Date)spinner.getValue(), format));
					}
				});
				// Writes the starting value right away, so clicking an empty field fills it with
				// the current date or time.
				setText(Util.formatDate((Date)spinner.getValue(), format));
				JPopupMenu popup = new JPopupMenu();
				popup.setFocusable(false);
				popup.add(spinner);
				popup.show(DateChooserJTextField.this, 0, getHeight());
			}
		});
	}
}
