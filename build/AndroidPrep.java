/*
 * Prepares Android inputs for a plain Java build. main parses the key=value arguments, unpacks
 * each library archive into the output tree and the class folders, merges the library manifests
 * into one, and then hands all resource and asset folders to a single aapt run. The R.txt that
 * aapt writes then supplies the R sources and the properties file for tests. The static fields
 * hold the shared state, so out must be set before unpack, and loadJetifierMap must run before any
 * jetify call has something to map. Stamp files and writeIfChanged stop reruns from redoing or
 * touching work that has not changed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android build step run by exec-maven-plugin (generate-sources), in place of the Android Gradle plugin:
 * unpacks the AARs (classes into the class output dirs), jetifies the support-library builds named in
 * jetify=, merges the library manifests into the app manifest, compiles resources and assets with
 * Debian's aapt (v1) and writes public static final R classes for the app packages and for every
 * library package, plus Robolectric's test_config.properties. Arguments are key=value (see pom.xml).
 */
public class AndroidPrep {
    /**
     * Namespace used to read and write android:name and the other android attributes during the
     * merge.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace whose attributes are removed, and whose node="remove" marker blocks library
     * elements and then drops the marked element.
     */
    static final String TOOLS = "http://schemas.android.com/tools";
    /**
     * Only these tags get a relative android:name qualified with the library package in merge.
     */
    static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider");
    /**
     * Filled once by main. A repeated key keeps its last value.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Maps slashed support-library names to androidx names. It stays empty unless jetify= is
     * non-empty, and then jetify() leaves every name unchanged.
     */
    static Map<String, String> jetMap = new HashMap<>();
    static Path out;

    /** An unpacked AAR: its folder, the name used for folders, and its package. */
    record Aar(String name, Path dir, boolean jetify) {
        /**
         * Reads the package by a regex on the raw text, not by parsing XML. It returns null when
         * there is no package attribute and throws when the manifest file is missing.
         */
        String pkg() throws IOException {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            return m.find() ? m.group(1) : null;
        }
    }

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '=': "a=b=c"
        // gives key a and value b=c. An argument without '=' makes substring throw.
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        out = Paths.get(arg.get("out"));
        // "x,y" gives {x, y}. An empty value gives {""}, which unpack ignores through its isEmpty
        // check.
        Set<String> jetify = new HashSet<>(Arrays.asList(arg.getOrDefault("jetify", "").split(",")));
        // The jetifier jar is expected inside the output folder and is read only when at least one
        // jetify name is given.
        if (!arg.getOrDefault("jetify", "").isEmpty()) loadJetifierMap(out.resolve("jetifier-core.jar"));
        List<Path> aarFiles = readList(arg.get("aars")), testAarFiles = readList(arg.get("testAars"));
        // An archive on both lists is unpacked once, into the main classes folder only.
        testAarFiles.removeAll(aarFiles);
        List<Aar> aars = new ArrayList<>();
        // Only main archives are kept for the manifest merge, resources and R classes. Test
        // archives contribute classes only.
        for (Path p : aarFiles) aars.add(unpack(p, Paths.get(arg.get("classes")), jetify));
        for (Path p : testAarFiles) unpack(p, Paths.get(arg.get("testClasses")), jetify);

        Path manifest = out.resolve("AndroidManifest.xml");
        // The merged manifest must exist before runAapt, which passes it with -M.
        mergeManifests(Paths.get(arg.get("manifest")), aars, manifest);
        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        // The app's own folders go first, and addIfDir skips missing or empty ones. aapt gives
        // earlier -S folders precedence, so app resources win over library ones.
        addIfDir(resDirs, Paths.get(arg.get("res")));
        addIfDir(assetDirs, Paths.get(arg.get("assets")));
        for (Aar a : aars) {
            // The throwaway list only tests whether the archive has a non-empty res folder. The
            // rewritten copy, not the unpacked folder, goes to aapt.
            if (addIfDir(new ArrayList<>(), a.dir.resolve("res"))) resDirs.add(copyRes(a));
            addIfDir(assetDirs, a.dir.resolve("assets"));
        }
        runAapt(manifest, resDirs, assetDirs);
        // Must follow runAapt, because it reads the R.txt that aapt writes into out.
        writeRClasses(aars);
        // Written under the test classes folder so that it is on the test classpath.
        Path cfg = Paths.get(arg.get("testClasses"), "com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The custom package is the first name in rPackages.
        writeIfChanged(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + arg.get("rPackages").split(",")[0] + "\n");
    }

    /**
     * The file holds paths joined by the platform path separator. Each path is trimmed, blank
     * entries are skipped, and a missing file throws.
     */
    static List<Path> readList(String file) throws IOException {
        List<Path> list = new ArrayList<>();
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (!s.isBlank()) list.add(Paths.get(s.trim()));
        return list;
    }

    /**
     * Returns true, and adds dir, only when dir exists and has at least one entry.
     */
    static boolean addIfDir(List<Path> list, Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.list(dir)) {
            boolean ok = s.findAny().isPresent();
            if (ok) list.add(dir);
            return ok;
        }
    }

    // ---------------------------------------------------------------- AARs and their classes

    /** Unzips the AAR and copies classes.jar and libs/*.jar into classesDir, once (stamp files). */
    static Aar unpack(Path aarFile, Path classesDir, Set<String> jetify) throws IOException {
        // "foo-1.2.aar" becomes "foo-1.2", which names both the unpack folder and the stamp.
        String name = aarFile.getFileName().toString().replaceFirst("\\.aar$", "");
        // A jetify entry "foo" matches "foo-1.2" but not "foobar-1.2", because of the added '-'.
        boolean jet = jetify.stream().anyMatch(j -> !j.isEmpty() && name.startsWith(j + "-"));
        // The stamp lives inside the classes folder, so emptying that folder forces the archive to
        // be extracted again.
        Path dir = out.resolve("aar").resolve(name), stamp = classesDir.resolve(".aar/" + name);
        Aar aar = new Aar(name, dir, jet);
        // Work is skipped only when the stamp is strictly newer than the archive.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aarFile)) > 0) return aar;
        try (ZipInputStream z = new ZipInputStream(new FileInputStream(aarFile.toFile()))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path t = dir.resolve(e.getName()).normalize();
                // Entries that resolve outside the unpack folder are skipped. Directories are
                // created on demand instead.
                if (!t.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(t.getParent());
                // Copies only the bytes of the current zip entry.
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream z = new ZipInputStream(new FileInputStream(jar.toFile()))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Module descriptors and top-level signature and manifest files are kept out
                    // of the shared classes folder.
                    if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
                    Path t = classesDir.resolve(n).normalize();
                    if (!t.startsWith(classesDir)) continue;
                    Files.createDirectories(t.getParent());
                    byte[] b = z.readAllBytes();
                    // Only .class entries are rewritten. Other jar resources are copied byte for
                    // byte.
                    Files.write(t, jet && n.endsWith(".class") ? jetifyClass(b) : b);
                }
            }
        }
        // The stamp is written last, so a failure part way through leaves no stamp and the next
        // run redoes the archive.
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, aarFile.toString());
        return aar;
    }

    // ---------------------------------------------------------------- jetifier

    /** Reads the support-library to androidx type map ("map" > "types") of jetifier-core's generated config. */
    static void loadJetifierMap(Path jar) throws IOException {
        String cfg;
        try (ZipInputStream z = new ZipInputStream(new FileInputStream(jar.toFile()))) {
            ZipEntry e;
            // Advances the stream to the config entry, so readAllBytes then reads only that entry.
            while ((e = z.getNextEntry()) != null && !e.getName().equals("default.generated.config")) { }
            if (e == null) throw new IOException("no default.generated.config in " + jar);
            cfg = new String(z.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Keeps only the text between the "map" key and the "proGuardMap" key. If either key is
        // missing, indexOf gives -1 and substring throws.
        cfg = cfg.substring(cfg.indexOf("\"map\""), cfg.indexOf("\"proGuardMap\""));
        // Takes every "from":"to" pair of word characters, '/' and '$'. A key whose value is an
        // object, such as "types":{, does not match.
        Matcher m = Pattern.compile("\"([\\w/$]+)\"\\s*:\\s*\"([\\w/$]+)\"").matcher(cfg);
        while (m.find()) jetMap.put(m.group(1), m.group(2));
    }

    /** Rewrites support-library type names (slashed or dotted; inner classes too) to their androidx names. */
    static String jetify(String s) {
        // Fast path for strings that mention no support or arch package.
        if (!s.contains("android/support/") && !s.contains("android.support.") && !s.contains("android/arch/") && !s.contains("android.arch.")) return s;
        // Matches up to the last word character, so trailing ';' or '.' stays outside. In
        // "Landroid/support/v4/app/Fragment;" it matches from android to Fragment.
        Matcher m = Pattern.compile("android[/.](support|arch)[/.][\\w/.$]*\\w").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // A dotted match is looked up in slashed form and converted back to dots afterwards.
            String found = m.group(), dotted = found.contains("/") ? null : found, name = found.replace('.', '/'), rest = "", to = null;
            // Cuts the last segment at '/' or '$' until a prefix is in the map. For
            // ".../Fragment$SavedState" with only ".../Fragment" mapped to X, rest becomes
            // "$SavedState" and the result is X$SavedState.
            while (to == null && !name.isEmpty()) {
                to = jetMap.get(name);
                if (to == null) {
                    int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('$'));
                    // A single segment with no map entry leaves the match unchanged.
                    if (cut < 0) break;
                    rest = name.substring(cut) + rest;
                    name = name.substring(0, cut);
                }
            }
            String rep = to == null ? found : to + rest;
            if (dotted != null) rep = rep.replace('/', '.');
            // quoteReplacement is needed because '$' in inner class names would otherwise be read
            // as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(sb).toString();
    }

    /** Applies jetify() to every CONSTANT_Utf8 of a class file; the rest is copied as it is. */
    static byte[] jetifyClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream o = new DataOutputStream(bos);
        // Copies the u4 magic number, then the minor and major versions (two u2 values read as one
        // int).
        o.writeInt(in.readInt());
        o.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        o.writeShort(count);
        // Constant pool entries are numbered from 1 to count-1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            o.writeByte(tag);
            int len;
            switch (tag) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class files.
                // Pool indexes do not change, so a new string length needs no other fix-up.
                case 1: o.writeUTF(jetify(in.readUTF())); continue;
                // Long and Double take two pool slots, hence the extra i++.
                case 5: case 6: len = 8; i++; break;
                // Integer, Float, the three member refs, NameAndType, Dynamic and InvokeDynamic
                // each carry 4 bytes.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
                // MethodHandle has a 1-byte kind and a 2-byte index.
                case 15: len = 3; break;
                // Class, String, MethodType, Module and Package each hold one 2-byte index.
                case 7: case 8: case 16: case 19: case 20: len = 2; break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
            o.write(in.readNBytes(len));
        }
        // The rest of the class refers to the pool by index only, so it is copied verbatim.
        o.write(in.readAllBytes());
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- manifest merge

    /**
     * A small subset of the manifest merger: library permissions, features, queries and application
     * children are added unless the app has the same tag + android:name (then children and missing
     * attributes merge, or tools:node="remove" drops it); ${applicationId} and ".Relative" names are
     * resolved; tools: attributes are stripped.
     */
    static void mergeManifests(Path appManifest, List<Aar> aars, Path target) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS lookups on android: and tools:
        // attributes.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = doc.getDocumentElement(), app = child(root, "application", null);
        String appPkg = root.getAttribute("package");
        for (Aar a : aars) {
            Path mf = a.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            // The placeholder is replaced in the raw text before parsing. Jetify also runs on the
            // text, so names inside attributes are rewritten too.
            String text = Files.readString(mf).replace("${applicationId}", appPkg);
            if (a.jetify) text = jetify(text);
            Element lib = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            // Used by merge to qualify relative component names.
            String pkg = lib.getAttribute("package");
            for (Element e : children(lib)) {
                switch (e.getTagName()) {
                    case "uses-permission": case "uses-permission-sdk-23": case "permission": case "uses-feature":
                        merge(root, e, pkg); break;
                    case "queries": {
                        Element q = child(root, "queries", null);
                        // A new queries element goes before application. If app is null,
                        // insertBefore appends it at the end.
                        if (q == null) root.insertBefore(q = doc.createElement("queries"), app);
                        for (Element c : children(e)) merge(q, c, pkg);
                        break;
                    }
                    case "application":
                        for (Element c : children(e)) merge(app, c, pkg);
                        break;
                    // Any other library tag, such as uses-sdk, is ignored.
                    default:
                }
            }
        }
        // Runs after all merging, so tools:node="remove" on app elements can still block library
        // copies during merge.
        strip(root);
        root.removeAttribute("xmlns:tools");
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        // writeIfChanged leaves the file's timestamp alone when the merged text is the same.
        writeIfChanged(target, w.toString());
    }

    static void merge(Element parent, Element libEl, String pkg) {
        String name = libEl.getAttributeNS(ANDROID, "name");
        // ".Foo" becomes pkg + ".Foo", and "Foo" becomes pkg + ".Foo". "a.Foo" is kept as it is.
        if (COMPONENTS.contains(libEl.getTagName()) && (name.startsWith(".") || (!name.isEmpty() && !name.contains("."))))
            libEl.setAttributeNS(ANDROID, "android:name", name = pkg + (name.startsWith(".") ? "" : ".") + name);
        // An app element matches only when both the tag and android:name are equal within the same
        // parent.
        Element mine = name.isEmpty() ? null : child(parent, libEl.getTagName(), name);
        if (mine == null) {
            // Unnamed elements are added unless the parent already holds a deep-equal node, so
            // identical copies from several libraries appear once.
            if (name.isEmpty()) for (Element c : children(parent)) if (c.isEqualNode(libEl)) return;
            parent.appendChild(parent.getOwnerDocument().importNode(libEl, true));
            return;
        }
        // A remove marker blocks the whole library element, children included.
        if ("remove".equals(mine.getAttributeNS(TOOLS, "node"))) return;
        NamedNodeMap attrs = libEl.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr at = (Attr) attrs.item(i);
            // Only android: attributes that the app element lacks are copied, so app values win.
            // Attributes in other namespaces are not copied.
            if (at.getNamespaceURI() != null && at.getNamespaceURI().equals(ANDROID) && !mine.hasAttributeNS(ANDROID, at.getLocalName()))
                mine.setAttributeNS(ANDROID, at.getName(), at.getValue());
        }
        // Children merge recursively by the same rules. An unnamed intent-filter, for example, is
        // added unless an equal one exists.
        for (Element c : children(libEl)) merge(mine, c, pkg);
    }

    /** Drops elements marked tools:node="remove" and every tools: attribute. */
    static void strip(Element e) {
        // children returns a snapshot, so removing a child inside the loop is fine.
        for (Element c : children(e)) {
            if ("remove".equals(c.getAttributeNS(TOOLS, "node"))) e.removeChild(c);
            else strip(c);
        }
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because the NamedNodeMap is live and each removal shifts later indexes.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            // The second test also drops an xmlns declaration whose value is the tools URI.
            if (TOOLS.equals(at.getNamespaceURI()) || TOOLS.equals(at.getValue())) e.removeAttributeNode(at);
        }
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Only Element nodes are kept. Text and comments are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    static Element child(Element parent, String tag, String name) {
        for (Element c : children(parent))
            if (c.getTagName().equals(tag) && (name == null || name.equals(c.getAttributeNS(ANDROID, "name")))) return c;
        return null;
    }

    // ---------------------------------------------------------------- resources

    /** Copies an AAR's res/ with the rewrites aapt v1 needs for aapt2-era resources. */
    static Path copyRes(Aar a) throws IOException {
        // The copy is reused whenever the .done stamp exists, whatever the archive's time.
        Path src = a.dir.resolve("res"), dst = out.resolve("res").resolve(a.name), stamp = out.resolve("res").resolve(a.name + ".done");
        if (Files.exists(stamp)) return dst;
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path p : files) {
            Path t = dst.resolve(src.relativize(p).toString());
            Files.createDirectories(t.getParent());
            if (!p.toString().endsWith(".xml")) { Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(p);
            // Covers every folder named values or values-*.
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>. The format
                // attribute is removed from redeclared android: attrs, on either side of name.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>")
                     .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                     .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            } else {
                // In non-values XML, references to @id/ become @+id/, so an id that nothing
                // declares is created instead of failing.
                x = x.replace("\"@id/", "\"@+id/");
            }
            // Jetify runs after the rewrites, so the rewritten text is what gets its support names
            // mapped.
            Files.writeString(t, a.jetify ? jetify(x) : x);
        }
        // The stamp is written only after every file has been copied.
        Files.writeString(stamp, "");
        return dst;
    }

    static void runAapt(Path manifest, List<Path> resDirs, List<Path> assetDirs) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", arg.get("framework")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path r : assetDirs) { cmd.add("-A"); cmd.add(r.toString()); }
        Path rJava = out.resolve("aapt-r");
        Files.createDirectories(rJava);
        // -J sends R.java to a temporary folder, --output-text-symbols writes R.txt into out, and
        // -F writes the resource package that tests load.
        cmd.addAll(List.of("-m", "-J", rJava.toString(), "--output-text-symbols", out.toString(), "-F", out.resolve("resources.ap_").toString()));
        // The exact command is saved so that it can be run by hand.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall aapt. stderr is merged
        // into the same stream.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        Files.writeString(out.resolve("aapt-log.txt"), log);
        String appRes = arg.get("res");
        for (String line : log.split("\n"))
            if (rc != 0 ? !line.isBlank() : line.contains(appRes)) System.out.println("aapt: " + line);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "); command in " + out.resolve("aapt-command.txt"));
        // Only R.txt is used later, so aapt's own R sources are discarded.
        deleteTree(rJava);
    }

    // ---------------------------------------------------------------- R classes

    /** type -> (name -> "int 0x7f.." or "int[] { .. }") in R.txt order. */
    static Map<String, Map<String, String>> readRTxt(Path f) throws IOException {
        // Types are sorted, while names keep file order.
        Map<String, Map<String, String>> map = new TreeMap<>();
        for (String line : Files.readAllLines(f)) {
            // "int id foo 0x7f080001" splits into four tokens and gives id → foo → "int
            // 0x7f080001". The limit of 4 keeps a styleable's "{ a, b }" whole. Shorter lines are
            // skipped.
            String[] t = line.trim().split(" ", 4);
            if (t.length == 4) map.computeIfAbsent(t[1], k -> new LinkedHashMap<>()).put(t[2], t[0] + " " + t[3]);
        }
        return map;
    }

    static void writeRClasses(List<Aar> aars) throws IOException {
        Map<String, Map<String, String>> all = readRTxt(out.resolve("R.txt"));
        Path gen = Paths.get(arg.get("gen"));
        Set<Path> written = new HashSet<>();
        // Each app package gets the full symbol table.
        for (String pkg : arg.get("rPackages").split(",")) written.add(writeR(gen, pkg, all));
        // library packages: the symbols of each AAR's own R.txt, with the app's values
        Map<String, Map<String, Set<String>>> wanted = new TreeMap<>();
        // Archives that share a package get one R class with the union of their symbol names.
        for (Aar a : aars) {
            Path rt = a.dir.resolve("R.txt");
            // An archive with a missing or empty R.txt gets no R class.
            if (!Files.exists(rt) || Files.size(rt) == 0) continue;
            Map<String, Set<String>> w = wanted.computeIfAbsent(a.pkg(), k -> new TreeMap<>());
            readRTxt(rt).forEach((type, names) -> w.computeIfAbsent(type, k -> new LinkedHashSet<>()).addAll(names.keySet()));
        }
        StringBuilder missing = new StringBuilder();
        for (Map.Entry<String, Map<String, Set<String>>> e : wanted.entrySet()) {
            Map<String, Map<String, String>> sub = new TreeMap<>();
            e.getValue().forEach((type, names) -> {
                for (String n : names) {
                    // Values come from the app's R.txt, so library fields carry the ids in
                    // resources.ap_. A name absent there is recorded as missing and left out.
                    String v = all.getOrDefault(type, Map.of()).get(n);
                    if (v != null) sub.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(n, v);
                    else missing.append(e.getKey()).append(" ").append(type).append(" ").append(n).append("\n");
                }
            });
            written.add(writeR(gen, e.getKey(), sub));
        }
        // Rewritten on every run, and empty when every name was found.
        Files.writeString(out.resolve("R-missing.txt"), missing.toString());
        try (Stream<Path> s = Files.walk(gen)) {  // drop R classes of removed packages
            // Any R.java under gen that was not written on this run is deleted.
            for (Path p : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList()))
                if (!written.contains(p)) Files.delete(p);
        }
    }

    static Path writeR(Path gen, String pkg, Map<String, Map<String, String>> symbols) throws IOException {
        StringBuilder sb = new StringBuilder("/* Generated by build/AndroidPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        symbols.forEach((type, names) -> {
            sb.append("    public static final class ").append(type).append(" {\n");
            names.forEach((n, v) -> {
                String[] tv = v.split(" ", 2);
                // "int 0x7f080001" for foo becomes "public static final int foo = 0x7f080001;".
                sb.append("        public static final ").append(tv[0]).append(' ').append(n).append(" = ").append(tv[1]).append(";\n");
            });
            sb.append("    }\n");
        });
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        // Unchanged content keeps the old file and its timestamp.
        writeIfChanged(f, sb.append("}\n").toString());
        return f;
    }

    // ---------------------------------------------------------------- helpers

    static void writeIfChanged(Path f, String text) throws IOException {
        // A missing file is always written.
        if (!Files.exists(f) || !Files.readString(f).equals(text)) Files.writeString(f, text);
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parents. The root folder itself is kept.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) if (!p.equals(dir)) Files.delete(p);
        }
    }
}
