/*
 * Lists the archives of each folder through aars, then hands each one to unpack, which calls unzip
 * for the AAR and again for its jars. While it walks the main AARs, main grows a single aapt
 * command line, adding a -S for each resource folder and collecting the package names read from
 * each manifest. Only after the test AARs are unpacked does it append --extra-packages and run
 * aapt. A nonzero exit from aapt stops the build.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by maven-antrun from the project folder. Maven puts no AAR on a class path, so
 * this unpacks each AAR that maven-dependency-plugin copied to target/aar (jetifying the two that
 * are built on the old support library), puts their classes into target/classes (test AARs into
 * target/test-classes), and links the app's and the libraries' resources with aapt into the R
 * classes and target/resources.ap_, which Robolectric loads.
 */
public class Aars {
    /**
     * Captures the value of a manifest's package attribute, e.g. package="a.b" yields a.b; only
     * the first match is used.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // -f overwrites earlier output, -m creates package folders under -J, and
        // --auto-add-overlay lets the library -S folders add resources that src/main/res does not
        // define instead of failing.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res", "-A", "src/main/assets",
                "-J", "target/generated-sources/r", "-F", "target/resources.ap_"));
        List<String> packages = new ArrayList<>();
        // The sorted order from aars fixes the order of the -S folders and of the package list, so
        // each run builds the same command.
        for (File aar : aars("target/aar/main")) {
            File dir = unpack(aar, "target/classes");
            File res = new File(dir, "res");
            if (res.isDirectory()) {
                command.add("-S");
                command.add(res.getPath());
            }
            // Every main AAR needs a manifest: readString throws if it is missing, and that stops
            // the build.
            Matcher m = PACKAGE.matcher(Files.readString(new File(dir, "AndroidManifest.xml").toPath()));
            // Duplicates are skipped so each package is listed once; a manifest without a package
            // attribute adds nothing.
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
        // Test AARs only get their classes unpacked; their resources and packages stay out of the
        // aapt command.
        for (File aar : aars("target/aar/test")) unpack(aar, "target/test-classes");
        command.add("--extra-packages");
        // aapt writes an R class for each colon-separated name, e.g. a.b:c.d for two libraries, so
        // library code finds its own R with the merged ids.
        command.add(String.join(":", packages));
        // -J points here, so the folder has to exist before aapt writes into it.
        new File("target/generated-sources/r").mkdirs();
        // inheritIO sends aapt's messages to the Maven log; waitFor blocks until aapt ends.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Returns the .aar files sorted by path; a missing folder, where listFiles gives null, yields
     * an empty list instead of an exception.
     */
    private static List<File> aars(String folder) {
        File[] files = new File(folder).listFiles((d, name) -> name.endsWith(".aar"));
        List<File> list = new ArrayList<>(files == null ? List.of() : List.of(files));
        Collections.sort(list);
        return list;
    }

    /** Unzips the AAR into target/aar/x/name and its jars into classesDir; returns the folder. */
    private static File unpack(File aar, String classesDir) throws IOException {
        // The base name, e.g. foo-1.0.aar gives foo-1.0, names the unpack folder and selects the
        // jetify case.
        String name = aar.getName().replace(".aar", "");
        // These two are rewritten into a copy under target/aar/jetified, and the copy is unpacked
        // in place of the original, which is left untouched.
        if (name.startsWith("floatingactionbutton") || name.startsWith("ratingdialog")) {
            File jetified = new File("target/aar/jetified/" + aar.getName());
            jetified.getParentFile().mkdirs();
            // Jetifier's default config maps the old support classes to their androidx names;
            // transform writes the rewritten AAR to the FileMapping's target file.
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null)
                    .transform(Collections.singleton(new FileMapping(aar, jetified)), true);
            aar = jetified;
        }
        // Each AAR gets its own folder, so the resource folders and manifests of different AARs do
        // not overwrite each other.
        File dir = new File("target/aar/x/" + name);
        unzip(aar, dir);
        // The jars in libs come first and classes.jar last; since later copies replace earlier
        // ones, the AAR's own classes win any clash.
        File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        List<File> jars = new ArrayList<>(libs == null ? List.of() : List.of(libs));
        jars.add(new File(dir, "classes.jar"));
        for (File jar : jars) {
            // An AAR without classes.jar, or with no libs folder, is handled by skipping the
            // missing files.
            if (jar.exists()) unzip(jar, new File(classesDir));
        }
        return dir;
    }

    /**
     * Copies every file entry under the target, replacing existing files; parent folders are
     * created from each file's path.
     */
    private static void unzip(File zip, File to) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(file.entries())) {
                File out = new File(to, entry.getName());
                // Directory entries need no copy, and module-info.class is left out so no module
                // descriptor lands in the shared classes folder.
                if (entry.isDirectory() || entry.getName().endsWith("module-info.class")) continue;
                out.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
