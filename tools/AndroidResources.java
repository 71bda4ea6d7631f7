/*
 * Build helper, run by exec-maven-plugin as a single-file Java program (JDK 11+ source launcher):
 *
 *   java tools/AndroidResources.java key=value ...
 *
 * 1. unpacks every AAR of the build (ordered list from dependency:build-classpath) into <work>/<aar-name>/;
 * 2. copies the classes of each AAR (classes.jar, libs/*.jar) into target/classes (main AARs) or
 *    target/test-classes (test-only AARs, e.g. androidx.test:monitor pulled in by Robolectric);
 * 3. rewrites AAR resources that Debian's aapt (v1, API-29 framework) cannot compile
 *    (aapt2-only syntax, API 30+ framework references), see patchRes();
 * 4. runs aapt once over app res + all AAR res: resources APK (.ap_) + R.java of the app package + R.txt;
 * 5. writes an R class for every AAR package from that AAR's own R.txt, with the app's final ids;
 * 6. merges app + AAR assets into one folder (for aapt -A and Robolectric's android_merged_assets).
 *
 * Keys: aars, testAars (path lists, ':'-separated), work, classes, testClasses, manifest, res, assets,
 * framework, aapt, gen, apk, mergedAssets, maxApi (default 29).
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Parses key=value arguments into the shared opt map, then does the whole job in one pass. Each
 * main AAR is unpacked and patched through unpack and patchRes, and its classes are copied. Its
 * res dir, assets dir, unknown framework attrs and R.txt are also collected; test AARs only get
 * their classes copied. patchRes reads the static fields frameworkAttrs and maxApi, so main must
 * set both before the first unpack call. The collected lists feed one aapt package run, and the
 * R.txt it writes supplies the ids for writeLibraryR. Stamp files let a repeat run skip unpacking
 * and copying when an AAR's size and mtime are unchanged.
 */
public class AndroidResources {
    /**
     * Name of the marker file inside each unpacked dir. copyClasses reuses its content as its own
     * stamp, so unpack must run before copyClasses for the same AAR.
     */
    static final String STAMP = ".unpacked";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Parsed arguments with trimmed values; a repeated key keeps the last value. A required key
     * that is absent yields null, and the later Paths.get call then fails with an exception.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Framework attr names without the android: prefix; null until main fills it, and patchRes
     * consults it for every rewrite.
     */
    static Set<String> frameworkAttrs;
    static int maxApi;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // i > 0 drops arguments without '=' or starting with it; splitting at the first '='
            // lets values contain '='. Example: "maxApi=30" gives key maxApi and value "30".
            if (i > 0) opt.put(a.substring(0, i), a.substring(i + 1).trim());
        }
        long t0 = System.currentTimeMillis();
        // patchRes deletes any -vN qualified folder whose N is above this value.
        maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        Path work = Paths.get(opt.get("work"));
        Files.createDirectories(work);
        List<Path> aars = paths(opt.get("aars"));
        List<Path> testAars = paths(opt.get("testAars"));
        // An AAR in both lists is handled only as a main AAR, so its classes land only in the
        // classes dir.
        testAars.removeAll(aars);
        Path fw = Paths.get(opt.get("framework"));
        if (!Files.isRegularFile(fw))
            throw new IOException(fw + " not found: apt-get install -y aapt android-framework-res");
        // Must run before the unpack loop, because patchRes reads frameworkAttrs.
        frameworkAttrs = frameworkAttrs(work);

        Set<String> unknownAttrs = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        // Keeps AAR order; AARs sharing a package add their R.txt files to one list, which later
        // becomes a single merged R class.
        Map<String, List<Path>> rTxtByPackage = new LinkedHashMap<>();
        List<Path> libAssets = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = unpack(aar, work);
            copyClasses(aar, dir, Paths.get(opt.get("classes")));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) resDirs.add(res);
            if (Files.isDirectory(dir.resolve("assets"))) libAssets.add(dir.resolve("assets"));
            // Written by patchRes and still present when unpack skips a cached AAR, so unknown
            // attrs survive repeat runs; an AAR without res has no such file.
            Path u = dir.resolve(".unknown-attrs");
            if (Files.exists(u)) unknownAttrs.addAll(Files.readAllLines(u));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rTxt = dir.resolve("R.txt");
            // An empty R.txt is ignored, so such an AAR gets no library R class.
            if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0)
                rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
        }
        // Test AARs are still unpacked and patched, but their res, assets and R.txt are not used.
        for (Path aar : testAars) copyClasses(aar, unpack(aar, work), Paths.get(opt.get("testClasses")));

        // attrs of newer framework versions used in AAR styleables become local attrs "android_<name>"
        Path compat = work.resolve("_compat/res/values");
        Files.createDirectories(compat);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The TreeSet deduplicates the names across AARs and sorts them. The broad format union
        // accepts any value an AAR may assign. Example: lStar becomes the local attr
        // android_lStar. The file is written even when the set is empty.
        for (String a : unknownAttrs)
            sb.append("    <attr name=\"android_").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
        Files.writeString(compat.resolve("compat_attrs.xml"), sb.append("</resources>\n"));

        // merged assets: app first, then libraries (first one wins)
        Path merged = Paths.get(opt.get("mergedAssets"));
        // Rebuilt from scratch, so assets removed from the app or a library do not linger.
        deleteTree(merged);
        Files.createDirectories(merged);
        Path appAssets = Paths.get(opt.get("assets"));
        // copyTree never overwrites existing files, so app assets shadow library assets of the
        // same path.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, merged);
        for (Path a : libAssets) copyTree(a, merged);

        // aapt: left-most -S wins, so app res first, then libraries in dependency order
        Path gen = Paths.get(opt.get("gen"));
        // Cleared so R classes of AARs that were dropped from the build disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = Paths.get(opt.get("apk"));
        Files.createDirectories(apk.getParent());
        // -m writes R.java under package folders in gen. --output-text-symbols puts R.txt next to
        // the .ap_, which is where it is read back later.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", opt.get("manifest"), "-I", opt.get("framework"),
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", apk.getParent().toString()));
        Path appRes = Paths.get(opt.get("res"));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        // The compat dir is always passed, after the app res and before the libraries, so the
        // android_<name> attrs referenced by patched styleables exist.
        cmd.add("-S"); cmd.add(work.resolve("_compat/res").toString());
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        try (Stream<Path> s = Files.list(merged)) {
            // -A is passed only when the merged folder has at least one entry.
            if (s.findAny().isPresent()) { cmd.add("-A"); cmd.add(merged.toString()); }
        }
        // run throws on a non-zero exit, so library R classes are only written after aapt
        // succeeds.
        run(cmd);

        // R classes of the library packages, from each AAR's R.txt, with the final ids of the app
        Map<String, String> ids = readRTxt(apk.getParent().resolve("R.txt"));
        String appPkg = manifestPackage(Paths.get(opt.get("manifest")));
        int missing = 0;
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
            // The app package's R.java was already written by aapt through -J; writing it here
            // would overwrite it.
            if (e.getKey().equals(appPkg)) continue;
            missing += writeLibraryR(e.getKey(), e.getValue(), ids, gen);
        }
        System.out.printf("[android-resources] %d AARs (%d test-only), %d res dirs, %d library R classes, "
                        + "%d stale R.txt symbols set to 0, compat attrs %s, %d ms%n",
                aars.size(), testAars.size(), resDirs.size(), rTxtByPackage.size(), missing, unknownAttrs,
                System.currentTimeMillis() - t0);
    }

    /**
     * Null or blank input gives an empty list. Entries not ending in .aar, such as jars from the
     * same classpath, are dropped. The split uses the platform path separator, ':' on Unix.
     */
    static List<Path> paths(String s) {
        List<Path> l = new ArrayList<>();
        if (s == null || s.isBlank()) return l;
        for (String p : s.split(Pattern.quote(File.pathSeparator)))
            if (p.endsWith(".aar")) l.add(Paths.get(p));
        return l;
    }

    /** Unpacks an AAR once (stamp = size + mtime of the .aar) and patches its resources. */
    static final Map<String, Path> dirNames = new HashMap<>();

    /**
     * The first AAR seen with a file name keeps the plain dir name. A later AAR with the same file
     * name but another path gets "-" plus the hex hash of its full path. Changing the ":v3" suffix
     * of the stamp makes every cached dir mismatch and be unpacked again.
     */
    static Path unpack(Path aar, Path work) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path owner = dirNames.putIfAbsent(name, aar);   // same file name in two groups: disambiguate
        if (owner != null && !owner.equals(aar)) name += "-" + Integer.toHexString(aar.toString().hashCode());
        Path dir = work.resolve(name);
        String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":v3";
        Path st = dir.resolve(STAMP);
        // Stamp matches: the dir already holds the patched content, so nothing is redone.
        if (Files.exists(st) && Files.readString(st).equals(stamp)) return dir;
        // Cleared first so files of an older AAR version do not survive next to the new ones.
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        // The stamp is written only after patching, so a failure here leaves no stamp and the next
        // run unpacks again.
        if (Files.isDirectory(dir.resolve("res"))) patchRes(dir);
        Files.writeString(st, stamp);
        return dir;
    }

    /**
     * The stamp lives under out/META-INF/aar-classes/<dir name> and equals the unpack stamp, so
     * classes are copied again exactly when the AAR's size or mtime changes.
     */
    static void copyClasses(Path aar, Path dir, Path out) throws IOException {
        Path st = out.resolve("META-INF/aar-classes").resolve(dir.getFileName().toString());
        String stamp = Files.readString(dir.resolve(STAMP));
        if (Files.exists(st) && Files.readString(st).equals(stamp)) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        // Entries are extracted with REPLACE_EXISTING, so a later jar overwrites same-named
        // classes of an earlier one. The jar manifest and multi-release version folders are
        // skipped.
        for (Path j : jars) unzip(j, out, n -> !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/"));
        Files.createDirectories(st.getParent());
        Files.writeString(st, stamp);
    }

    // ---------------------------------------------------------------- resource patches for aapt v1
    static final Pattern VQUAL = Pattern.compile("-v(\\d+)$");
    /**
     * Non-greedy body with DOTALL allows multi-line macros; the leading whitespace is part of the
     * match, so removing a definition leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Only bodies ending in '%' or '%p' match, e.g. "30%" or "-50%p"; "16dp" does not.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[\\d.]+%p?)\\s*</dimen>");
    /**
     * Matches self-closing attr elements with an android: name anywhere in a values file, not just
     * inside declare-styleable.
     */
    static final Pattern FW_ATTR_DECL = Pattern.compile("<attr\\b[^>]*\\bname=\"android:(\\w+)\"[^>]*/>");
    /**
     * Only items whose body is plain text, with no nested element.
     */
    static final Pattern FW_STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"\\s*>[^<]*</item>");
    /**
     * Includes the preceding whitespace, so a removed attribute leaves no gap.
     */
    static final Pattern FW_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /**
     * aapt v1 + API-29 framework vs. resources written for aapt2 / newer platforms:
     * - folders qualified -v30 and up are dropped (they mostly reference API 30+ framework resources);
     * - aapt2 macros (<macro>, @macro/x) are expanded;  <id name=x/> becomes <item type="id" name=x/>;
     * - <dimen> holding a fraction (30%) becomes <item type="dimen" format="fraction">;
     * - framework attrs re-declared with a format inside <declare-styleable> lose the format;
     * - framework attrs unknown to API 29 (android:lStar): in styleables they become a local attr
     *   android_<name> (same R.styleable field name), as style items / XML attributes they are removed;
     * - forward references "@id/x" in XML files become "@+id/x";
     * - inline <aapt:attr> XML is extracted into its own resource file, as aapt2 does.
     */
    static void patchRes(Path lib) throws IOException {
        // Three passes: drop over-versioned folders, collect macro definitions from every values
        // folder, then rewrite every XML file. Macro names are shared across the whole AAR, and a
        // later definition replaces an earlier one of the same name.
        Path res = lib.resolve("res");
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Iterator<Path> it = dirs.iterator(); it.hasNext(); ) {
            Path d = it.next();
            Matcher m = VQUAL.matcher(d.getFileName().toString());
            // The qualifier must end the folder name. Example: values-v31 is deleted when maxApi
            // is 29, while values-v29 is kept.
            if (m.find() && Integer.parseInt(m.group(1)) > maxApi) { deleteTree(d); it.remove(); }
        }
        Map<String, String> macros = new HashMap<>();
        for (Path d : dirs) {
            if (!d.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(d)) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        Set<String> unknown = new TreeSet<>();
        for (Path d : dirs) {
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(d)) {
                // o keeps the original text so the file is rewritten only when a patch changed it.
                String t = read(f), o = t;
                // Up to five rounds expand macros that refer to other macros. An unknown name is
                // replaced by itself, so "@macro/" stays and the loop ends after five rounds.
                for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                    t = MACRO_REF.matcher(t).replaceAll(r -> Matcher.quoteReplacement(
                            macros.getOrDefault(r.group(1), r.group(0))));
                if (values) {
                    // Definitions are removed only after all references in this file were
                    // expanded.
                    t = MACRO.matcher(t).replaceAll("");
                    t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    // Example: <attr name="android:lStar" format="float"/> becomes <attr
                    // name="android_lStar"/> when lStar is not in frameworkAttrs. A known attr
                    // keeps its name but loses its format.
                    t = FW_ATTR_DECL.matcher(t).replaceAll(r -> {
                        if (!frameworkAttrs.contains(r.group(1))) {
                            unknown.add(r.group(1));
                            return "<attr name=\"android_" + r.group(1) + "\"/>";
                        }
                        return Matcher.quoteReplacement(r.group(0).replaceAll("\\s+format=\"[^\"]*\"", ""));
                    });
                    // Style items setting an attr unknown to the framework are removed entirely.
                    t = FW_STYLE_ITEM.matcher(t).replaceAll(r -> frameworkAttrs.contains(r.group(1))
                            ? Matcher.quoteReplacement(r.group(0)) : "");
                } else {
                    t = FW_XML_ATTR.matcher(t).replaceAll(r -> frameworkAttrs.contains(r.group(1))
                            ? Matcher.quoteReplacement(r.group(0)) : "");
                    // Every quoted @id/ reference becomes @+id/, so the id is created wherever it
                    // first appears.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(o)) Files.writeString(f, t);
                // Runs after the write above, so the DOM parser sees the already patched text.
                if (!values && t.contains(AAPT_NS)) extractInlineXml(f, res);
            }
        }
        // Written even when empty; main reads it for every main AAR.
        Files.write(lib.resolve(".unknown-attrs"), unknown);
    }

    /**
     * Each aapt:attr element's first element child becomes the root of its own resource file. The
     * parent then gets an attribute pointing at that file, and the aapt:attr is removed. aapt:attr
     * elements without an element child are left in place.
     */
    static void extractInlineXml(Path file, Path res) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(file.toFile());
            Element root = doc.getDocumentElement();
            NodeList l = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            List<Element> inl = new ArrayList<>();
            // The NodeList is live, so it is copied before removals would shift its indexes.
            for (int i = 0; i < l.getLength(); i++) inl.add((Element) l.item(i));
            if (inl.isEmpty()) return;
            // The folder name is part of the base to avoid clashes. Example: anim.xml in
            // drawable-v21 gives anim_drawable_v21__0, __1 and so on.
            String base = file.getFileName().toString().replaceFirst("\\.xml$", "") + "_"
                    + file.getParent().getFileName().toString().replaceAll("\\W", "_");
            int n = 0;
            for (Element a : inl) {
                Element parent = (Element) a.getParentNode();
                Element child = null;
                for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof Element) { child = (Element) c; break; }
                if (child == null) continue;
                String tag = child.getLocalName() != null ? child.getLocalName() : child.getTagName();
                // Examples: objectAnimator goes to animator, linearInterpolator to interpolator,
                // and any other tag such as vector to drawable.
                String type = Set.of("objectAnimator", "animator", "set", "propertyValuesHolder").contains(tag)
                        ? "animator" : tag.endsWith("Interpolator") ? "interpolator" : "drawable";
                String name = base + "__" + (n++);
                Document nd = f.newDocumentBuilder().newDocument();
                Element nr = (Element) nd.importNode(child, true);
                nd.appendChild(nr);
                NamedNodeMap rootAttrs = root.getAttributes();
                // Copies the root's xmlns declarations so prefixes used inside the extracted child
                // stay bound in the new document.
                for (int i = 0; i < rootAttrs.getLength(); i++) {
                    Attr at = (Attr) rootAttrs.item(i);
                    if ("xmlns".equals(at.getPrefix())) nr.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
                }
                Path out = res.resolve(type).resolve(name + ".xml");
                Files.createDirectories(out.getParent());
                write(nd, out);
                String attr = a.getAttribute("name");
                // An attribute name starting with android: goes into the android namespace; any
                // other name goes into res-auto.
                String ns = attr.startsWith("android:") ? "http://schemas.android.com/apk/res/android"
                        : "http://schemas.android.com/apk/res-auto";
                parent.setAttributeNS(ns, attr, "@" + type + "/" + name);
                parent.removeChild(a);
            }
            write(doc, file);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot extract inline XML of " + file, e);
        }
    }

    static void write(Document d, Path out) throws Exception {
        // An identity transformer serializes the DOM as UTF-8 and replaces the target file.
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(d), new StreamResult(os)); }
    }

    // ---------------------------------------------------------------- R classes
    static Map<String, String> readRTxt(Path p) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String line : Files.readAllLines(p)) {
            // Limit 4 keeps int[] values such as "{ 0x1, 0x2 }" whole. Example: "int id foo
            // 0x7f0a0001" maps key "int id foo" to "0x7f0a0001"; shorter lines are skipped.
            String[] s = line.split(" ", 4);
            if (s.length == 4) m.put(s[0] + " " + s[1] + " " + s[2], s[3]);
        }
        return m;
    }

    /**
     * Collects every symbol of the package's R.txt files into sorted, deduplicated sets per
     * resource type, one nested class each. Each value is looked up in the app's ids. Example:
     * "int string title" takes the app's id for that key. A symbol absent from the app gets 0 or
     * an empty array and is counted in the returned total.
     */
    static int writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> ids, Path gen) throws IOException {
        Map<String, Set<String>> byType = new TreeMap<>();   // type -> "javaType name"
        for (Path r : rTxts)
            for (String line : Files.readAllLines(r)) {
                String[] s = line.split(" ", 4);
                if (s.length == 4) byType.computeIfAbsent(s[1], k -> new TreeSet<>()).add(s[0] + " " + s[2]);
            }
        int missing = 0;
        StringBuilder sb = new StringBuilder("/* generated from the R.txt of the AAR(s), ids of the app */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String jn : e.getValue()) {
                // Each entry is "javaType name", with javaType int or int[].
                String[] s = jn.split(" ");
                String v = ids.get(s[0] + " " + e.getKey() + " " + s[1]);
                if (v == null) { missing++; v = s[0].equals("int[]") ? "{ }" : "0"; }
                sb.append("    public static final ").append(s[0]).append(' ').append(s[1]).append(" = ").append(v).append(";\n");
            }
            sb.append("  }\n");
        }
        // Example: package androidx.core goes to gen/androidx/core/R.java, the same layout aapt -m
        // uses.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n"));
        return missing;
    }

    // ---------------------------------------------------------------- utilities
    static Set<String> frameworkAttrs(Path work) throws IOException, InterruptedException {
        Path fw = Paths.get(opt.get("framework"));
        // The cache name includes the framework file's size, so a framework of a different size
        // triggers a new dump.
        Path cache = work.resolve("framework-attrs-" + Files.size(fw) + ".txt");
        if (!Files.exists(cache)) {
            Process p;
            try {
                p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", fw.toString())
                        .redirectErrorStream(true).start();
            } catch (IOException e) {
                throw new IOException("cannot run aapt: apt-get install -y aapt android-framework-res", e);
            }
            // Only android:attr spec lines with exactly this flags value are collected.
            Pattern a = Pattern.compile("spec resource 0x01\\w+ android:attr/(\\w+): flags=0x40000000");
            Set<String> s = new TreeSet<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher m = a.matcher(line);
                    if (m.find()) s.add(m.group(1));
                }
            }
            // A non-zero exit or no matched line fails the build before the cache is written, so
            // the next run dumps again.
            if (p.waitFor() != 0 || s.isEmpty()) throw new IOException("aapt dump resources " + fw + " failed");
            Files.write(cache, s);
        }
        // A HashSet gives fast lookups for the many contains calls in patchRes.
        return new HashSet<>(Files.readAllLines(cache));
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." occurrence in the text; returns null if the file is absent
        // or nothing matches.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // inheritIO sends aapt's output straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
    }

    static List<Path> xmlFiles(Path d) throws IOException {
        // Not recursive; only .xml files directly inside the folder.
        try (Stream<Path> s = Files.list(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                // Normalizing and the startsWith check reject entries such as "../x" that would
                // land outside out; existing files are replaced.
                Path t = out.resolve(e.getName()).normalize();
                if (!t.startsWith(out)) throw new IOException("bad zip entry " + e.getName());
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Each path is rebuilt relative to to. An existing target file is left alone, so
                // whichever tree is copied first wins.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (!Files.exists(t)) Files.copy(p, t);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
        }
    }
}
