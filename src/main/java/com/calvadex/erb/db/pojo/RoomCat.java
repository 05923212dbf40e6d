/*
 * Serializable data holder for one room category: id, type code, status code, name and note, each
 * with a getter and setter and no validation. toString returns just the name so the object can be
 * shown directly in Swing lists and combo boxes; it returns null when no name has been set.
 */
package com.calvadex.erb.db.pojo;

import java.io.Serializable;

/**
 * 房台类别实体类
 * 
 */
public class RoomCat implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;		// 编号
	private Integer type;	// 类型，1包间，2餐桌
	private Integer status;	// 状态，1启用，2不启用
	private String name;	// 名称
	private String note;	// 备注

	@Override
	public String toString() {
		return name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
