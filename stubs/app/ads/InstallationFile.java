// Stand-in for ACRA's file reader (org.acra.util.StreamReader): reads a whole file as text.
package app.ads;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class InstallationFile {
    public final File file;

    public InstallationFile(File file) {
        this.file = file;
    }

    public String read() throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
