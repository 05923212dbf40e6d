/*
 * Base window that sets a title, a shared logo icon and a fixed size, then centres itself on
 * screen.
 */
package com.calvadex.erb.frame;

import com.calvadex.erb.util.ERBConstant;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class BasicFrame extends JFrame{

	private static final long serialVersionUID = -5228757325737957461L;

	protected static final Image imgIcon = new ImageIcon(BasicFrame.class.getClassLoader().getResource(ERBConstant.LOGO)).getImage();
	
	protected BasicFrame(){
	}
	
	/**
	 * Height comes before width, so (title, 300, 500) gives a window 500 wide and 300 tall.
	 */
	public BasicFrame(String title, Integer height, Integer width){
		
		//主窗口标题
		super.setTitle(title);
		
		//窗口大小
		super.setSize(width, height);
		
		//主窗口图标
		super.setIconImage(imgIcon);
		
		super.setLocationRelativeTo(null);
	}
	
}
