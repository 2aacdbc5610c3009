package com.lanrobex.office.powerpoint.model.color;

/**
 * The colour transforms of DrawingML (tint, shade, lumMod, ...), one for each transform element.
 */
public enum ColorTransformType {
	Tint, Shade, Complement, Inverse, Gray, Alpha, AlphaOffset, AlphaModulation, Hue, HueOffset, HueModulation,
	Saturation, SaturationOffset, SaturationModulation, Luminance, LuminanceOffset, LuminanceModulation, Red,
	RedOffset, RedModulation, Green, GreenOffset, GreenModulation, Blue, BlueOffset, BlueModulation, Gamma,
	InverseGamma
}
