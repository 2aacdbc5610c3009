/*
 * Abstract, serializable base for undoable edits; each subclass must define how to undo, redo and
 * release itself.
 */
package com.lanrobex.office.powerpoint.b;

import java.io.Serializable;

public abstract class Command implements Serializable {
    private static final long serialVersionUID = -8370282454005925157L;

    protected Command() {
    }

    public abstract void undo();

    public abstract void redo();

    public abstract void dispose();
}
