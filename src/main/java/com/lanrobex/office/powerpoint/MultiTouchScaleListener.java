package com.lanrobex.office.powerpoint;

/**
 * <p/>
 * 用来缩放
 *
 */
public interface MultiTouchScaleListener {
	/**
	 * Receives the zoom while scaling; isValidateScaling says whether a zoom is accepted.
	 */
	void onMultiTouchScaling(float zoom);

	boolean isValidateScaling(float zoom);
}
