/*
 * Three private ways to hold a value behind one get method: StrongHolder keeps it reachable,
 * SoftHolder lets the garbage collector clear it under memory pressure, and WeakHolder once
 * nothing else strongly refers to it; after clearing, get returns null.
 */
package com.lanrobex.office.powerpoint.common;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ReferenceHolders {

	private interface Holder<T> {
		T get();
	}
	
	private static class StrongHolder<T> implements Holder<T>{
		
		private T value;
		public StrongHolder(T value) {
			this.value = value;
		}
		
		@Override
		public T get() {
			return value;
		}
	}
	
	private static class SoftHolder<T> implements Holder<T>{
		
		private SoftReference<T> reference;
		public SoftHolder(T value) {
			reference = new SoftReference<T>(value);
		}
		
		@Override
		public T get() {
			return reference.get();
		}
	}
	
	private static class WeakHolder<T> implements Holder<T>{
		

		private WeakReference<T> reference;
		public WeakHolder(T value) {
			reference = new WeakReference<T>(value);
		}
		
		
		
		@Override
		public T get() {
			return reference.get();
		}
	}
}
