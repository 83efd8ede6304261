// Build tool of the launcher stand-in, not part of the mod: it packs the client settings (JSON)
// into the client_config.ggpk the mod reads, with the mod's own encoder and key. The build runs it
// for the bundled pack; a user runs it to make a changed pack for the config folder.
package launcher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.gartazo.goodguns.shared.pack.NamedBinaryPackCodec;

public final class ConfigPackBuilder {
    private static final String KEY_CLASS = "ru.gartazo.goodguns.side.client.managers.ClientConfigPackKey";

    private ConfigPackBuilder() {
    }

    /**
     * args[0]: the folder of JSON sources; args[1]: the pack file to write. Every *.json under the
     * folder becomes one entry named by its path relative to the folder with '/', e.g.
     * "guns/ak47.json", in sorted order.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: ConfigPackBuilder <jsonDir> <outFile>");
            System.exit(2);
        }
        Path source = new File(args[0]).toPath();
        File output = new File(args[1]);

        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        for (Path file : jsonFiles(source)) {
            entries.put(entryName(source, file), Files.readAllBytes(file));
        }

        byte[] pack = NamedBinaryPackCodec.encodePacked(entries, key());
        File parent = output.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create directory " + parent);
        }
        Files.write(output.toPath(), pack);
        System.out.println("Packed " + entries.size() + " entries into " + output);
    }

    private static List<Path> jsonFiles(Path source) throws IOException {
        try (Stream<Path> files = Files.walk(source)) {
            return files.filter(Files::isRegularFile)
                    .filter(file -> file.getFileName().toString().endsWith(".json"))
                    .sorted((a, b) -> entryName(source, a).compareTo(entryName(source, b)))
                    .collect(Collectors.toList());
        }
    }

    private static String entryName(Path source, Path file) {
        return source.relativize(file).toString().replace(File.separatorChar, '/');
    }

    /**
     * The mod keeps its pack key package-private; it is read here as it is, not widened.
     */
    private static byte[] key() throws ReflectiveOperationException {
        Method key = Class.forName(KEY_CLASS).getDeclaredMethod("key");
        key.setAccessible(true);
        return (byte[]) key.invoke(null);
    }
}
