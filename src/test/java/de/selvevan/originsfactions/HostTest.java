package de.selvevan.originsfactions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.standin.Launcher;

import org.junit.jupiter.api.BeforeAll;

/** Starts the stand-in host (as the README's start command does) in an empty game directory, once per test class. */
public abstract class HostTest {

    @BeforeAll
    static void startHost() throws Exception {
        // Cleared first so nothing an earlier class wrote is read at start.
        delete(Path.of("config"));
        delete(Path.of("world"));
        delete(Path.of("saves"));
        // Dev and Alex are the players the tests use by name.
        Launcher.start(List.of("Dev", "Alex"));
    }

    static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order deletes files before the folders that hold them, since a non-empty
            // folder cannot be deleted.
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
        }
    }

    /** One console line, as typed into the started host; returns what it printed and the open screen's drawing. */
    static String run(String line) {
        return Launcher.handle(line);
    }
}
