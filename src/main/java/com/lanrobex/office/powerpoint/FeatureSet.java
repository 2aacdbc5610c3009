package com.lanrobex.office.powerpoint;

/**
 * 提供一个只读的特性集合 (FeatureSet)
 */
public interface FeatureSet {

	/**
	 * 判断该特性是否支持
	 */
	boolean isSupported(int sid);


	/**
	 * 是否开启特性集
	 */
	boolean isEnabled();


	/**
	 * 是否是只读模式
	 */
	boolean isReadOnly();

}
