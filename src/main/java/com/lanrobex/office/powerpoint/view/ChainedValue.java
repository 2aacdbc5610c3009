/*
 * Holds one value with a fallback link: get returns its own value if non-null, else asks next
 * recursively, so the first non-null value along the chain wins.
 */
package com.lanrobex.office.powerpoint.view;

/**
 * 一个只关注属性值的模型，自身无值时取 next 的值
 */
public class ChainedValue<T> {

  private T value;
  private ChainedValue<T> next;

  public ChainedValue(T value) {
    this.value = value;
  }

  /**
   * 返回自身的值，如无，则返回next的值
   */
  public T get() {
    if (value != null) {
      return value;
    }

    if (next != null) {
      return next.get();
    }

    return null;
  }
  public void setNext(ChainedValue<T> next) {
    this.next = next;
  }
  public void clear() {
    this.next = null;
  }
}
