// Stand-in for Brigadier's CommandDispatcher: registered commands, run by their literal.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.commands.put(command.getLiteral(), command.getCommand());
    }

    /**
     * Only trimmed input that equals a registered literal runs here, while Brigadier itself parses
     * arguments and subcommands.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Command<S> command = this.commands.get(input.trim());
        if (command == null) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        return command.run(new CommandContext<>(source));
    }

    public Set<String> getCommandNames() {
        return this.commands.keySet();
    }
}
