/*
 * Integer iterators clipped to the window from getStep to getMax, 1 to 10 unless overridden.
 * CountingIterator walks the whole window, RangeIterator a run of count values from start, and
 * ListIndexIterator a given list with out-of-window entries skipped. Each next delegates to
 * nextValue, which throws NoSuchElementException past the end.
 */
package com.lanrobex.office.powerpoint.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class IntSequence implements Iterator<Integer> {

	protected abstract void reset();

	// Lowest value a sequence may produce.
	protected int getStep() {
		return 1;
	}

	// Highest value a sequence may produce.
	protected int getMax() {
		return 10;
	}

	public static class CountingIterator extends IntSequence {

		private int current;

		public CountingIterator() {
			reset();
		}

		@Override
		protected void reset() {
			current = getStep();
		}
		
		public Integer nextValue() {
			if(current > getMax())
				throw new NoSuchElementException();
			return current++;
		}

		@Override
		public boolean hasNext() {
			return current <= getMax();
		}

		@Override
		public Integer next() {
			return nextValue();
		}
	}

	public static class RangeIterator extends IntSequence{
		private int start;
		private int count;
		private int current;

		public RangeIterator(int start, int count) {
			this.start = start;
			this.count = count;
			// Clips both ends: start -2, count 5 yields 1 and 2; start 8, count 5 stops after 10
			// because the limit is min(12, 10).
			current = Math.max(this.start, getStep());
		}


		@Override
		protected void reset() {
			current = start;
		}

		public Integer nextValue() {
			// reset goes back to the raw start, which may lie below getStep, so it is raised here
			// first.
			if(getStep() > current)
				current =  getStep();
			else if(current > Math.min(start + count - 1, getMax()))
				throw new NoSuchElementException();

			return current++;
		}

		@Override
		public boolean hasNext() {
			return current <= Math.min(start + count - 1, getMax());
		}

		@Override
		public Integer next() {
			return nextValue();
		}

	}

	public static class ListIndexIterator extends IntSequence {

		private List<Integer> list;
		private int index;

		
		private ListIndexIterator(List<Integer> list) {
			this.list = list;
			reset();
		}

		@Override
		protected void reset() {
			index = 0;
		}

		public Integer nextValue() {
			// Stores the position after each match, so skipped entries are never revisited; order
			// and duplicates are kept, so [0, 3, 12, 3] yields 3, 3.
			for(int i = index; i < list.size(); i++) {
				int value = list.get(i).intValue();
				if(value >= getStep() && value <= getMax()) {
					index = i + 1;
					return value;
				}
			}
			throw new NoSuchElementException();
		}

		@Override
		public boolean hasNext() {
			if(index >=  list.size())
				return false;
			for(int i = index; i < list.size(); i++) {
				int value = list.get(i).intValue();
				if(value >= getStep() && value <= getMax())  {
					return true;
				}
			}
			return false;
		}

		@Override
		public Integer next() {
			return nextValue();
		}
		
		public static class Builder {
			
			List<Integer> items = new ArrayList<>();
			
			public Builder add(int value) {
				items.add(value);
				return this;
			}
			
			public ListIndexIterator build() {
				// The iterator keeps the builder's own list, so later add calls also reach it.
				return new ListIndexIterator(items);
			}
		}

	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
