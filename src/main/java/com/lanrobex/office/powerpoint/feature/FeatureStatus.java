package com.lanrobex.office.powerpoint.feature;

/**
 * 功能状态分为未实现、使用中，未来计划，三类。
 */
public enum FeatureStatus {

	/**
	 * 功能使用中
	 */
	INUSE,

	/**
	 * 功能设计未完成
	 */
	UNUSE,
	
	/**
	 * 未来计划实现的功能。
	 */
	FUTRUE,


}
