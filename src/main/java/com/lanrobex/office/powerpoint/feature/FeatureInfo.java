/*
 * Marks fields and types with a feature's status, title, summary and version for documentation.
 * With source retention the compiler drops it, so reflection cannot read it.
 */
package com.lanrobex.office.powerpoint.feature;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 特性的封装类
 * 
 * @see FeatureStatus
 * 
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface FeatureInfo {

	/**
	 * 该功能当前所处状态。
	 * 
	 * @return 该功能的状态码
	 * @see FeatureStatus
	 */
	FeatureStatus status();

	/**
	 * 该功能的标题。
	 */
	String title();

	/**
	 * 该功能的简单描述。
	 */
	String summary();

	
	String version();


}
