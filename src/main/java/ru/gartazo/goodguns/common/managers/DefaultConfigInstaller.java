/*
 * Copies bundled default config files from the classpath into the config directory without
 * touching files already there. installMissing reads an index resource line by line and passes
 * each trimmed line to installOne. installOne resolves the line both as a file under
 * configDirectory and as a resource under RESOURCE_ROOT, then streams the bytes across.
 */
package ru.gartazo.goodguns.common.managers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DefaultConfigInstaller {
    /**
     * Index entries are resolved against RESOURCE_ROOT, not the index's own folder, so each entry
     * must name its subfolder itself.
     */
    private static final String INDEX_RESOURCE = "default-config/goodguns/index.txt";
    private static final String RESOURCE_ROOT = "default-config/";

    private DefaultConfigInstaller() {
    }

    public static void installMissing(File configDirectory) throws IOException {
        ClassLoader loader = DefaultConfigInstaller.class.getClassLoader();
        try (InputStream indexStream = loader.getResourceAsStream(INDEX_RESOURCE)) {
            // Without an index nothing is installed and no error is raised.
            if (indexStream == null) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(indexStream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    installOne(loader, configDirectory, line.trim());
                }
            }
        }
    }

    private static void installOne(ClassLoader loader, File configDirectory, String entry) throws IOException {
        // Blank or whitespace-only lines are skipped.
        if (entry.isEmpty()) {
            return;
        }
        // Backslashes become '/' for the classpath lookup, then '/' becomes the platform separator
        // for the file: "a\b.json" reads resource "default-config/a/b.json" and writes
        // configDirectory/a/b.json.
        String normalizedEntry = entry.replace('\\', '/');
        File target = new File(configDirectory, normalizedEntry.replace('/', File.separatorChar));
        // An existing file is never overwritten, so user edits survive every run.
        if (target.isFile()) {
            return;
        }
        File parent = target.getParentFile();
        // A failure here aborts installMissing, so later index entries are not installed, while
        // earlier ones stay on disk.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create config directory " + parent);
        }
        try (InputStream source = loader.getResourceAsStream(RESOURCE_ROOT + normalizedEntry)) {
            if (source == null) {
                // A listed but absent resource throws and stops the run. parent directories made
                // for it remain.
                throw new IOException("Missing bundled config resource " + normalizedEntry);
            }
            try (FileOutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 only at end of stream; a zero-byte read just writes nothing and
                // loops.
                while ((read = source.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            }
        }
    }
}
