/*
 * Date chooser field fixed to the HH:mm pattern, so its spinner steps by minutes.
 */
package com.calvadex.erb.selfTag;

/**
 * 时间输入框（HH:mm）：可直接输入，单击弹出选择框
 */
public class TimeChooserJTextField extends DateChooserJTextField{

	private static final long serialVersionUID = 1L;

	public TimeChooserJTextField(){
		super("HH:mm");
	}
}
