/*
 * Build helper, run by exec-maven-plugin as a single-file Java program:
 *
 *   java tools/SourceSet.java out=target/app-src list=build/sources-left-out.txt src/main/java stubs/java ...
 *
 * Mirrors the given source folders into <out> as symbolic links, leaving out every file that the list
 * names (one path a line, relative to the project root; '#' starts a comment). kotlinc and javac then
 * compile <out>: Kotlin's Maven plugin has no excludes, and javac's excludes would not keep kotlinc
 * from resolving against a left-out Java file. With classes=<dir> it also empties the class output, so
 * that no class of a left-out file survives from an earlier build (AndroidResources copies the AAR
 * classes in again).
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class SourceSet {
    public static void main(String[] args) throws IOException {
        Path out = null, list = null, classes = null;
        List<Path> roots = new ArrayList<>();
        for (String a : args) {
            if (a.startsWith("out=")) out = Paths.get(a.substring(4));
            else if (a.startsWith("list=")) list = Paths.get(a.substring(5));
            else if (a.startsWith("classes=")) classes = Paths.get(a.substring(8));
            else roots.add(Paths.get(a));
        }
        Path base = list.toAbsolutePath().getParent().getParent();
        Set<Path> leftOut = new HashSet<>();
        for (String l : Files.readAllLines(list)) {
            int i = l.indexOf('#');
            String s = (i >= 0 ? l.substring(0, i) : l).trim();
            if (!s.isEmpty()) leftOut.add(base.resolve(s).normalize());
        }
        // Clearing out first drops links of files newly left out or deleted.
        deleteTree(out);
        if (classes != null) deleteTree(classes);
        int n = 0;
        for (Path root : roots) {
            // A missing root is skipped silently.
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) {
                files = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : files) {
                if (leftOut.contains(f.toAbsolutePath().normalize())) continue;
                // Each root's tree merges into out; the same relative path under two roots makes
                // createSymbolicLink throw.
                Path link = out.resolve(root.relativize(f).toString());
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f.toAbsolutePath());
                n++;
            }
        }
        System.out.println("SourceSet: " + n + " source files in the build, " + leftOut.size() + " left out");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their directory; walk does not follow links,
            // so only links go, never the source files.
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }
}
