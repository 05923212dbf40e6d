/*
 * Fixed pair of guest categories, each an id with a display name. get maps a stored level number
 * back to one of the two shared constants by comparing ids.
 */
package com.calvadex.erb.db.pojo;

/**
 * 宾客类别（保存在member.level中）
 * 
 */
public class MemberType {
	/**
	 * 常客
	 */
	public static final MemberType CHANG_KE = new MemberType(1, "常客");
	/**
	 * 会员
	 */
	public static final MemberType HUI_YUAN = new MemberType(2, "会员");

	private Integer id;
	private String name;

	public MemberType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * 根据级别获取宾客类别
	 * 
	 * @param level
	 *            级别
	 * @return 宾客类别，null表示没有此级别
	 */
	public static MemberType get(Integer level) {
		// Stays null for any level other than the two known ids, including a null level, because
		// Integer.equals(null) is false.
		MemberType ret = null;
		if (CHANG_KE.id.equals(level)) {
			ret = CHANG_KE;
		} else if (HUI_YUAN.id.equals(level)) {
			ret = HUI_YUAN;
		}
		return ret;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

}
