/*
 * Keeps a linear undo/redo list of commands and a position marking the last applied one. Undo
 * steps the position back and redo steps it forward. A new command can be pushed only after every
 * redo entry beyond the position has been discarded.
 */
package com.lanrobex.office.powerpoint.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandHistory implements Serializable {
    private static final long serialVersionUID = 1866228365279608467L;
    private List<Command> commands = new ArrayList<Command>();
    /**
     * Index of the last applied command; -1 means there is nothing to undo.
     */
    private int position = -1;

    /**
     * Push the command.
     *
     * @param command The command.
     */
    public void push(Command command) {
        // Pushing works only at the top of the list. With 3 commands and position 1 the check
        // fails, and an IllegalStateException is thrown until discardRedoCommands removes the
        // third command.
        if (position + 1 == commands.size()) {
            commands.add(command);
            position++;
            return;
        }
        throw new IllegalStateException("Please call clearRedoCommands before push command.");
    }

    public boolean canRedo() {
        return position < commands.size() - 1;
    }

    public boolean canUndo() {
        return position >= 0;
    }

    public void discardRedoCommands() {
        for (int i = commands.size() - 1; i > position; --i) {
            Command cmd = commands.remove(i);
            cmd.dispose();
        }
    }

    public void undo() {
        if (canUndo()) {
            Command tmp = commands.get(position);
            position--;
            tmp.undo();
        }
    }

    public void redo() {
        if (canRedo()) {
            position++;
            commands.get(position).redo();
        }
    }

    public void clear() {
        for (Command cmd : commands) {
            cmd.dispose();
        }
        commands.clear();
        position = -1;
    }

    public Command current() {
        if (position >= 0) {
            return commands.get(position);
        }
        return null;
    }
}
