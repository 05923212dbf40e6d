/*
 * Builds a read-only window showing one booking as labelled, non-editable rows stacked in a
 * bordered panel, with a close button below it. create lays out the rows and returns the frame
 * unshown; showFrame calls it without the web-menu row and makes it visible. Each addRow call
 * returns the y where the next row starts, so rows must be added in order, and the panel and
 * button positions follow from the row sizes.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.db.pojo.Book;
import com.calvadex.erb.db.pojo.BookFrom;
import com.calvadex.erb.selfTag.RButton;
import com.calvadex.erb.selfTag.YJTextField;
import com.calvadex.erb.util.Util;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 查看订单详情（只读）
 */
public class BookViewFrame {

	public static void showFrame(Book book){
		create(book, false).setVisible(true);
	}

	/**
	 * 创建查看订单窗口
	 * @param web 为true时显示网上点菜
	 */
	static JFrame create(Book book, boolean web){
		XYLayout xyLayout = new XYLayout();
		// Rows start at y 10. Seven 25-high rows add 35 each, reaching 255, and the 50-high note
		// row adds 60, ending at 315 inside 325. The 65-high web-menu row then runs from 315 to
		// 380, within 395.
		int panHeight = web ? 395 : 325;
		JFrame bvf = new BasicFrame(web ? "查看详情 -- 网上订单" : "查看详情", panHeight + 100, 430);
		bvf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		bvf.setResizable(false);
		bvf.setLocationRelativeTo(null);
		bvf.setLayout(xyLayout);
		Font font = new Font("新宋体", Font.PLAIN, 13);

		JPanel panBook = new JPanel();
		panBook.setLayout(xyLayout);
		panBook.setBorder(BorderFactory.createTitledBorder(""));

		// The mobile number is shown when present, otherwise the phone field.
		String tel = Util.empty(book.getMobp()) ? book.getPhone() : book.getMobp();
		int y = 10;
		y = addRow(panBook, font, "订单编号：", field(book.getFullId()), y, 25);
		y = addRow(panBook, font, "订单来源：", field(BookFrom.getFromByTy(book.getTy())), y, 25);
		y = addRow(panBook, font, "状态：", field(Book.getStStrBySt(book.getSt())), y, 25);
		y = addRow(panBook, font, "姓名：", field(book.getUname()), y, 25);
		y = addRow(panBook, font, "电话号码：", field(tel), y, 25);
		y = addRow(panBook, font, "人数：", field(book.getNum() + "人"), y, 25);
		y = addRow(panBook, font, "就餐时间：", field(Util.formatDate(book.getArrDate(), "yyyy-MM-dd HH:mm")), y, 25);
		y = addRow(panBook, font, "备注：", area(book.getNote()), y, 50);
		if(web){
			addRow(panBook, font, "网上点菜：", area(book.getEmenu()), y, 65);
		}
		bvf.add(panBook, new XYConstraints(10, 10, 400, panHeight));

		RButton btnClose = new RButton("关闭");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bvf.dispose();
			}
		});
		// The panel runs from y 10 to panHeight + 10, so the button sits 10 pixels below it.
		bvf.add(btnClose, new XYConstraints(170, panHeight + 20, 60, 25));
		return bvf;
	}

	/** 添加一行：标签和内容，返回下一行的位置 */
	private static int addRow(JPanel pan, Font font, String label, JComponent comp, int y, int height){
		JLabel lab = new JLabel(label, SwingConstants.RIGHT);
		lab.setFont(font);
		pan.add(lab, new XYConstraints(10, y, 70, 25));
		pan.add(comp, new XYConstraints(80, y, 270, height));
		// The 10 added after the row's height is the gap before the next row.
		return y + height + 10;
	}

	private static JComponent field(Object value){
		YJTextField txt = new YJTextField();
		// A null value gives an empty field rather than the text "null".
		txt.setText(value == null ? "" : value.toString());
		txt.setEditable(false);
		return txt;
	}

	private static JComponent area(String value){
		JTextArea txtArea = new JTextArea(value);
		txtArea.setLineWrap(true);
		txtArea.setEditable(false);
		JScrollPane jsp = new JScrollPane(txtArea);
		// Horizontal scrolling is off because line wrapping already keeps long text within the
		// width.
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		return jsp;
	}
}
