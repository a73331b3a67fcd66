import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/** Build helper, run by the pom (antrun: java sourcefile=..., classpath = antrun's plugin dependencies).
 *  jetify AAR...                     rewrite android.support.* references to AndroidX, in place (pass only non-AndroidX AARs:
 *                                   jetifier also rewrites "partially migrated" ones such as androidx.core 1.6.0)
 *  rjava AARDIR APP_R.TXT SRC OUT   write OUT/<pkg>/R.java for every unpacked AAR in AARDIR that has an R.txt, holding
 *                                   only that library's symbols with the app's final ids (what AGP does); a package
 *                                   that already has an R.java under SRC (hand-written) is skipped. */
public class AarTool {
    public static void main(String[] a) throws Exception {
        if (a[0].equals("jetify")) jetify(Arrays.copyOfRange(a, 1, a.length));
        else rjava(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]));
    }

    static void jetify(String[] aars) {
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion
        Processor p = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (String aar : aars) {
            File in = new File(aar), out = new File(aar + ".jetified");
            // copyUnmodifiedLibsAlso=false: out is written only if something changed; skipLibsWithAndroidXReferences=true
            p.transform2(Set.of(new FileMapping(in, out)), false, true);
            if (out.exists() && !out.renameTo(in)) throw new IllegalStateException("cannot replace " + in);
        }
    }

    static void rjava(Path aarDir, Path appR, Path src, Path out) throws Exception {
        Map<String, String> app = new HashMap<>();            // "type name" -> "javaType value"
        for (String l : Files.readAllLines(appR)) {
            String[] f = l.split(" ", 4);
            app.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        Pattern pkgAttr = Pattern.compile("\\spackage=\"([^\"]+)\"");
        Map<String, TreeMap<String, TreeSet<String>>> byPkg = new TreeMap<>(); // pkg -> type -> "javaType name = value"
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(aarDir, Files::isDirectory)) {
            for (Path d : dirs) {
                Path rtxt = d.resolve("R.txt"), manifest = d.resolve("AndroidManifest.xml");
                if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
                Matcher m = pkgAttr.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                String pkg = m.group(1);
                if (Files.exists(src.resolve(pkg.replace('.', '/') + "/R.java"))) {
                    System.out.println("R: " + pkg + ".R is hand-written in " + src + ", not generated");
                    continue;
                }
                for (String l : Files.readAllLines(rtxt)) {
                    String[] f = l.split(" ", 4);
                    if (f.length < 3) continue;
                    String v = app.get(f[1] + " " + f[2]);
                    if (v == null) continue;                  // not in the app's table (should not happen)
                    String[] tv = v.split(" ", 2);
                    byPkg.computeIfAbsent(pkg, k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeSet<>())
                            .add(tv[0] + " " + f[2] + " = " + tv[1]);
                }
            }
        }
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String s : t.getValue()) sb.append("    public static final ").append(s).append(";\n");
                sb.append("  }\n");
            }
            Path f = out.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }
    }
}
