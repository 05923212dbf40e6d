/*
 * Blue label with a hand cursor. On click it asks the desktop to open its fixed address in the
 * default browser, and if that fails it shows a message with the address.
 */
package com.calvadex.erb.selfTag;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * 超链接标签：单击用浏览器打开地址
 */
public class LinkLabel extends JLabel{

	private static final long serialVersionUID = 1L;

	/**
	 * @param text 显示文字
	 * @param url 地址
	 * @param align 水平对齐方式（SwingConstants）
	 */
	public LinkLabel(String text, final String url, int align){
		super(text, align);
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				try{
					Desktop.getDesktop().browse(new URI(url));
				}catch(Exception ex){
					JOptionPane.showMessageDialog(null, "无法打开浏览器，请访问：" + url);
				}
			}
		});
	}
}
