/*
 * ShapeView reads these factors to scale offsets, widths and heights.
 */
package com.lanrobex.office.powerpoint.view;

/**
 * 提供视图的横向和纵向缩放比例，每次使用时重新读取
 */
public interface ScaleProvider {
  public double getScaleX();
  public double getScaleY();
}
