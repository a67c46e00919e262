// Stand-in for Mojang's Brigadier (not served by any registry here): registers command trees, executes input and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        CommandNode<S> merged = root.getChild(node.getName());
        // Returns the merged child under the root where one exists; real Brigadier returns the
        // freshly built node.
        return merged instanceof LiteralCommandNode<S> literal ? literal : node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String trimmed = input.trim();
        Map<String, Object> args = new LinkedHashMap<>();
        // Splits on runs of spaces, so an argument can never contain a space. Real Brigadier
        // parses with a StringReader, which allows quoted and greedy strings.
        CommandNode<S> node = walk(trimmed.isEmpty() ? List.of() : Arrays.asList(trimmed.split(" +")), source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /**
     * Gives a sorted, prefix-filtered list at once. The real dispatcher's completion call takes
     * parse results and returns a CompletableFuture of Suggestions.
     */
    public List<String> getSuggestions(String input, S source) {
        List<String> words = new ArrayList<>(Arrays.asList(input.split(" ", -1)));
        String partial = words.remove(words.size() - 1);
        words.removeIf(String::isEmpty);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node;
        try {
            node = walk(words, source, args);
        } catch (CommandSyntaxException e) {
            return new ArrayList<>();
        }
        String prefix = partial.toLowerCase(Locale.ROOT);
        SortedSet<String> result = new TreeSet<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode) {
                result.add(child.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> arg) {
                CommandContext<S> context = new CommandContext<>(source, new LinkedHashMap<>(args));
                SuggestionsBuilder builder = new SuggestionsBuilder();
                try {
                    Suggestions found = arg.getCustomSuggestions() != null
                            ? arg.getCustomSuggestions().getSuggestions(context, builder).join()
                            : arg.getType().listSuggestions(context, builder).join();
                    for (Suggestion s : found.getList()) result.add(s.getText());
                } catch (Exception e) {
                    // a failing provider contributes nothing
                }
            }
        }
        result.removeIf(s -> !s.toLowerCase(Locale.ROOT).startsWith(prefix));
        return new ArrayList<>(result);
    }

    private CommandNode<S> walk(List<String> words, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : words) node = step(node, word, source, args);
        return node;
    }

    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> args) throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) return child;
        boolean hadArgument = false;
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof ArgumentCommandNode<S, ?> arg) || !child.canUse(source)) continue;
            hadArgument = true;
            try {
                args.put(arg.getName(), arg.getType().parse(new StringReader(word)));
                return child;
            } catch (CommandSyntaxException e) {
                // try the next argument child
            }
        }
        throw new CommandSyntaxException(hadArgument ? "Incorrect argument for command: " + word
                : "Unknown or incomplete command: " + word);
    }
}
