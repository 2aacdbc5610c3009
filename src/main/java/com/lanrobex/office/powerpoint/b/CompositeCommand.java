/*
 * Groups several commands into one undoable step. Undo and dispose walk the children from last to
 * first, and redo walks them from first to last, so the children are reversed in the opposite
 * order to the one they were applied in.
 */
package com.lanrobex.office.powerpoint.b;

import java.util.ArrayList;
import java.util.List;

public class CompositeCommand extends Command {
    private static final long serialVersionUID = 7149373440817197712L;
    private List<Command> commands = new ArrayList<Command>();

    @Override
    public void undo() {
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
    }

    @Override
    public void redo() {
        for (Command cmd : commands) {
            cmd.redo();
        }
    }

    public void add(Command command) {
        commands.add(command);
    }

    @Override
    public void dispose() {
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).dispose();
        }
        commands.clear();
    }

    /**
     * Returns the most recently added child that is an instance of clazz, or null if there is
     * none.
     */
    public Command findLast(Class<?> clazz) {
        for (int i = commands.size() - 1; i >= 0; i--) {
            Command command = commands.get(i);
            if (clazz.isInstance(command)) {
                return command;
            }
        }
        return null;
    }
}
