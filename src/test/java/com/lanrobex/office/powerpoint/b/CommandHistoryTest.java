/*
 * Drives CommandHistory with Step commands that write each undo, redo and dispose call to a shared
 * log. The tests check the order in which a composite runs its children, and that push refuses to
 * run while redo steps remain.
 */
package com.lanrobex.office.powerpoint.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandHistoryTest {

	/**
	 * Shared by every Step in a test; JUnit makes a new test object for each test method, so each
	 * test starts with an empty log.
	 */
	private final List<String> log = new ArrayList<String>();

	private class Step extends Command {
		private final String name;

		Step(String name) {
			this.name = name;
		}

		@Override
		public void undo() {
			log.add("undo " + name);
		}

		@Override
		public void redo() {
			log.add("redo " + name);
		}

		@Override
		public void dispose() {
			log.add("dispose " + name);
		}
	}

	@Test
	public void undoAndRedoRunACompositeInOrder() {
		CommandHistory history = new CommandHistory();
		CompositeCommand composite = new CompositeCommand();
		composite.add(new Step("a"));
		composite.add(new Step("b"));
		history.push(composite);

		// Undoing the only command leaves nothing to undo and no current command, but the command
		// can be redone.
		history.undo();
		assertFalse(history.canUndo());
		assertTrue(history.canRedo());
		assertNull(history.current());
		history.redo();
		assertSame(composite, history.current());
		// A composite undoes its children in reverse order and redoes them in the order they were
		// added.
		assertEquals("[undo b, undo a, redo a, redo b]", log.toString());
	}

	@Test
	public void pushNeedsTheRedoStepsDiscarded() {
		CommandHistory history = new CommandHistory();
		history.push(new Step("a"));
		history.push(new Step("b"));
		history.undo();
		// After the undo, b can still be redone, so push refuses c with IllegalStateException
		// until discardRedoCommands has removed b.
		try {
			history.push(new Step("c"));
			fail("push with a redoable command must throw");
		} catch (IllegalStateException expected) {
		}
		history.discardRedoCommands();
		history.push(new Step("c"));
		assertFalse(history.canRedo());
		// Only b is disposed, by the discard. a stays in the history, and pushing c disposes
		// nothing.
		assertEquals("[undo b, dispose b]", log.toString());
	}
}
