/*
 * Checks ChunkedList, a list keyed by sparse positions and stored in chunks, against a TreeMap
 * model that gets the same operations. Elements go in at every tenth position, and the same ranges
 * are removed from both. The test then compares the elements in iteration order, the position
 * reported for each one, and the count.
 */
package com.lanrobex.office.powerpoint.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ChunkedListTest {

	/** What removeRange does, on a plain sorted map: drop [start, end), move the rest down. */
	private static void removeRange(TreeMap<Integer, String> model, int start, int end) {
		TreeMap<Integer, String> moved = new TreeMap<Integer, String>(model.headMap(start));
		for (Map.Entry<Integer, String> e : model.tailMap(end).entrySet()) {
			moved.put(e.getKey() - (end - start), e.getValue());
		}
		model.clear();
		model.putAll(moved);
	}

	private static List<String> iterate(ChunkedList<String> list, List<Integer> positions) {
		List<String> elements = new ArrayList<String>();
		ChunkListIterator<String> it = list.listIterator(0);
		while (it.hasNext()) {
			// The position is read before next() is called, so it is paired with the element that
			// next() returns.
			positions.add(it.nextPosition());
			elements.add(it.next());
		}
		return elements;
	}

	@Test
	public void insertsRemovesRangesAcrossChunksAndIteratesInPositionOrder() {
		ChunkedList<String> list = new ChunkedList<String>();
		TreeMap<Integer, String> model = new TreeMap<Integer, String>();
		// 1200 elements fill more than two chunks of 512.
		for (int i = 0; i < 1200; i++) {
			list.insert("e" + i, i * 10);
			model.put(i * 10, "e" + i);
		}
		assertEquals("e700", list.get(7000));
		// Position 6995 lies between e699 at 6990 and e700 at 7000, and the lookup there also
		// yields e700.
		assertEquals("e700", list.get(6995));

		list.removeRange(100, 200);
		removeRange(model, 100, 200);
		// After the first removal this range covers positions 2000 to 7990, which is 600 elements,
		// more than one chunk of 512; the later elements shift down by 6000.
		list.removeRange(2000, 8000);
		removeRange(model, 2000, 8000);

		List<Integer> positions = new ArrayList<Integer>();
		assertEquals(new ArrayList<String>(model.values()), iterate(list, positions));
		assertEquals(new ArrayList<Integer>(model.keySet()), positions);
		// Counting over the whole int range must match the model: 1200 - 10 - 600 = 590.
		assertEquals(model.size(), list.countRange(0, Integer.MAX_VALUE));
		assertFalse(list.isEmpty());
	}
}
