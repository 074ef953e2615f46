#!/usr/bin/env python3
"""Android side of the build, run by android/pom.xml after Maven has fetched the AARs.

1. Unpacks each AAR (target/aars, repository layout) and puts its classes.jar and libs/*.jar in a
   project-local Maven repository (target/aar-repo) under groupId aar.<group>, with one aggregate
   POM (aar:android-libs:1) that the app depends on.
2. Rewrites the libraries' res and the app's src/main/res so that Debian's aapt v1 links them against
   framework-res.apk (API 29), and links them into target/resources.ap_.
3. Writes the R classes (the app's, with R.navigation, and one per library package) and BuildConfig
   into target/generated-sources/android.
4. Writes target/src: src/main/java minus the files listed in android/excluded.txt (symlinks).
"""
import os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
TARGET = os.path.join(HERE, "target")
APP_RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "ru.cyrodor.employee"
MAX_API = 29
# Attributes newer than API 29 that the libraries' styleables name; their ids on SDK 35.
NEWER_ATTR_IDS = {"lStar": 0x01010647}
BUILD_CONFIG = {"VERSION_CODE": ("int", "100"), "VERSION_NAME": ("String", '"1.6.7"')}
# AARs for the tests alone: the app does not depend on them through aar:android-libs.
TEST_ONLY = "aar.androidx.test"


def log(msg):
    print("[android] " + msg, flush=True)


def public_framework_attrs():
    out = subprocess.run(["aapt", "d", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return {m.group(1) for m in re.finditer(r"spec resource 0x0101\w+ android:attr/(\w+): flags=0x4", out)}


# ---------------------------------------------------------------- AARs and the local repository

def unpack_aars():
    aars = []
    base = os.path.join(TARGET, "aars")
    for dirpath, _, files in os.walk(base):
        for f in files:
            if not f.endswith(".aar"):
                continue
            rel = os.path.relpath(dirpath, base).split(os.sep)
            group, artifact, version = ".".join(rel[:-2]), rel[-2], rel[-1]
            out = os.path.join(TARGET, "aar", group + "_" + artifact)
            if not os.path.isdir(out):
                with zipfile.ZipFile(os.path.join(dirpath, f)) as z:
                    z.extractall(out)
            aars.append((group, artifact, version, out))
    order = ["material", "appcompat"]
    aars.sort(key=lambda a: (order.index(a[1]) if a[1] in order else len(order), a[0], a[1]))
    return aars


def write_repository(aars):
    repo = os.path.join(TARGET, "aar-repo")
    deps = []

    def put(group, artifact, version, jar):
        d = os.path.join(repo, *group.split("."), artifact, version)
        os.makedirs(d, exist_ok=True)
        shutil.copyfile(jar, os.path.join(d, "%s-%s.jar" % (artifact, version)))
        pom(d, group, artifact, version, "jar", "")
        deps.append((group, artifact, version))

    for group, artifact, version, out in aars:
        jar = os.path.join(out, "classes.jar")
        if os.path.isfile(jar):
            put("aar." + group, artifact, version, jar)
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            for lib in sorted(os.listdir(libs)):
                if lib.endswith(".jar"):
                    put("aar." + group, artifact + "-" + lib[:-4], version, os.path.join(libs, lib))
    deps = [d for d in deps if not d[0].startswith(TEST_ONLY)]
    body = "".join("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version></dependency>\n"
                   % d for d in deps)
    d = os.path.join(repo, "aar", "android-libs", "1")
    os.makedirs(d, exist_ok=True)
    pom(d, "aar", "android-libs", "1", "pom", "<dependencies>\n" + body + "</dependencies>")


def pom(d, group, artifact, version, packaging, extra):
    with open(os.path.join(d, "%s-%s.pom" % (artifact, version)), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><packaging>%s</packaging>\n%s"
                "</project>\n" % (group, artifact, version, packaging, extra))


# ---------------------------------------------------------------- resource rewrites for aapt v1

def too_new(dirname):
    m = re.search(r"-v(\d+)$", dirname)
    return m is not None and int(m.group(1)) > MAX_API


def rewrite_res(src, dst, public, dropped):
    """Copies a res tree into dst with the rewrites that aapt v1 against API 29 needs."""
    navigation = []
    macros = {}
    os.makedirs(dst, exist_ok=True)
    for d in sorted(os.listdir(src)):
        if d.startswith("values") and not too_new(d):
            for f in os.listdir(os.path.join(src, d)):
                text = open(os.path.join(src, d, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(src)):
        sdir = os.path.join(src, d)
        if not os.path.isdir(sdir) or too_new(d):
            continue
        kind = d.split("-")[0]
        ddir = os.path.join(dst, "xml" if kind == "navigation" else d)
        os.makedirs(ddir, exist_ok=True)
        for f in os.listdir(sdir):
            sf, df = os.path.join(sdir, f), os.path.join(ddir, f)
            if not f.endswith(".xml"):
                shutil.copyfile(sf, df)
                continue
            if kind == "navigation":
                navigation.append(f[:-4])
            text = open(sf, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
            text = text.replace("@navigation/", "@xml/")
            if kind == "values":
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r"<declare-styleable\b.*?</declare-styleable>",
                              lambda m: re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                                                     lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0)),
                              text, flags=re.S)

                def attr_ref(m):
                    name = m.group(2)
                    if name in public:
                        return m.group(0)
                    dropped.add(name)
                    return ""
                text = re.sub(r'(<attr\s+name="android:(\w+)"[^>]*/>)', attr_ref, text)
                text = re.sub(r'(<item name="android:(\w+)"[^>]*>[^<]*</item>)', attr_ref, text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                if kind == "color":
                    text = text.replace("android:lStar", "app:lStar")
                    if "app:lStar" in text and "xmlns:app=" not in text:
                        text = re.sub(r"(<selector\b)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"',
                                      text, count=1)

                def xml_attr(m):
                    return m.group(0) if m.group(1) in public else ""
                text = re.sub(r'\s+android:(\w+)="[^"]*"', xml_attr, text)
            with open(df, "w", encoding="utf-8") as out:
                out.write(text)
    return navigation


def link(aars, public):
    res_dir = os.path.join(TARGET, "res")
    shutil.rmtree(res_dir, ignore_errors=True)
    dropped = set()
    navigation = rewrite_res(APP_RES, os.path.join(res_dir, "app"), public, dropped)
    dirs = [os.path.join(res_dir, "app")]
    for group, artifact, _, out in aars:
        if os.path.isdir(os.path.join(out, "res")):
            d = os.path.join(res_dir, group + "_" + artifact)
            rewrite_res(os.path.join(out, "res"), d, public, dropped)
            dirs.append(d)
    unknown = dropped - set(NEWER_ATTR_IDS)
    if unknown:
        log("attributes newer than API %d left out: %s" % (MAX_API, ", ".join(sorted(unknown))))
    gen = os.path.join(TARGET, "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "--auto-add-overlay", "-M", MANIFEST,
           "-I", FRAMEWORK, "--output-text-symbols", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    for d in dirs:
        cmd += ["-S", d]
    p = subprocess.run(cmd, capture_output=True, text=True)
    for line in (p.stdout + p.stderr).splitlines():
        if "no default translation" not in line and "default translation" not in line and line.strip():
            print(line)
    if p.returncode != 0:
        sys.exit("aapt failed")
    return navigation


# ---------------------------------------------------------------- R and BuildConfig

def read_symbols(path):
    """R.txt -> {type: {name: value}}; styleable arrays as lists of ints, indices as ints."""
    syms = {}
    if not os.path.isfile(path):
        return syms
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        if kind == "int[]":
            ids = [int(v.strip(), 16) for v in value.strip().strip("{}").split(",") if v.strip()]
            syms.setdefault(typ, {})[name] = ids
        else:
            syms.setdefault(typ, {})[name] = int(value.strip(), 0)
    return syms


def styleables(symbols):
    """{styleable: {entry: attr id}} from R.txt symbols; an index "A_b_c" belongs to the longest styleable
    name that prefixes it."""
    table = symbols.get("styleable", {})
    arrays = {k: v for k, v in table.items() if isinstance(v, list)}
    out = {k: {} for k in arrays}
    for key, index in table.items():
        if isinstance(index, list):
            continue
        cuts = [i for i, c in enumerate(key) if c == "_"]
        owner = next((key[:i] for i in reversed(cuts) if key[:i] in arrays), None)
        if owner is not None and index < len(arrays[owner]):
            out[owner][key[len(owner) + 1:]] = arrays[owner][index]
        elif owner is not None:
            out[owner][key[len(owner) + 1:]] = None
    return out


def write_r(package, merged, merged_styleables, own=None, navigation=()):
    """The app's R (own is None: every symbol, fields not final, like the committed R.java) or a
    library's R (the symbols of its own R.txt that the merged table holds)."""
    lines = ["package %s;" % package, "", "public final class R {", "    private R() {}"]
    mod = "public static int" if own is None else "public static final int"
    types = dict(merged)
    if navigation:
        types["navigation"] = {n: merged["xml"][n] for n in navigation}
    for typ in sorted(types):
        if typ == "styleable":
            continue
        names = {k: v for k, v in types[typ].items() if own is None or k in own.get(typ, {})}
        if not names:
            continue
        lines.append("    public static final class %s {" % typ)
        lines += ["        %s %s = 0x%08x;" % (mod, n, names[n]) for n in sorted(names)]
        lines.append("    }")
    table = merged_styleables
    if own is not None:
        table = {}
        for name, entries in styleables(own).items():
            if name not in merged_styleables:
                continue
            kept = {}
            for entry in entries:
                if entry in merged_styleables[name]:
                    kept[entry] = merged_styleables[name][entry]
                elif entry.startswith("android_") and entry[8:] in NEWER_ATTR_IDS:
                    kept[entry] = NEWER_ATTR_IDS[entry[8:]]
            table[name] = kept
    if table:
        lines.append("    public static final class styleable {")
        for name in sorted(table):
            entries = sorted(((e, v) for e, v in table[name].items() if v is not None), key=lambda e: e[1])
            lines.append("        public static final int[] %s = { %s };"
                         % (name, ", ".join("0x%08x" % v for _, v in entries)))
            lines += ["        %s %s_%s = %d;" % (mod, name, e, i) for i, (e, _) in enumerate(entries)]
        lines.append("    }")
    lines.append("}")
    d = os.path.join(TARGET, "generated-sources", "android", *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def write_sources(aars, navigation):
    gen = os.path.join(TARGET, "generated-sources", "android")
    shutil.rmtree(gen, ignore_errors=True)
    merged = read_symbols(os.path.join(TARGET, "aapt", "R.txt"))
    merged_styleables = styleables(merged)
    write_r(APP_PACKAGE, merged, merged_styleables, navigation=navigation)
    packages = {}
    for group, artifact, _, out in aars:
        manifest = os.path.join(out, "AndroidManifest.xml")
        own = read_symbols(os.path.join(out, "R.txt"))
        if not os.path.isfile(manifest) or not own:
            continue
        package = ET.parse(manifest).getroot().get("package")
        acc = packages.setdefault(package, {})
        for typ, names in own.items():
            acc.setdefault(typ, {}).update(names)
    for package, own in sorted(packages.items()):
        if package != APP_PACKAGE:
            write_r(package, merged, merged_styleables, own)
    fields = dict(BUILD_CONFIG)
    fields["TIMESTAMP"] = ("long", "%dL" % int(time.time() * 1000))
    d = os.path.join(gen, *APP_PACKAGE.split("."))
    with open(os.path.join(d, "BuildConfig.java"), "w") as f:
        f.write("package %s;\n\npublic final class BuildConfig {\n" % APP_PACKAGE)
        f.write("    public static final boolean DEBUG = false;\n")
        f.write('    public static final String APPLICATION_ID = "%s";\n' % APP_PACKAGE)
        for name, (typ, value) in fields.items():
            f.write("    public static final %s %s = %s;\n" % (typ, name, value))
        f.write("}\n")


# ---------------------------------------------------------------- sources in the build

def source_tree():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    excluded = set()
    for line in open(os.path.join(HERE, "excluded.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)
    count = 0
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel in excluded or any(rel.startswith(e.rstrip("/") + "/") for e in excluded if e.endswith("/")):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(dirpath, f), dst)
            count += 1
    log("%d source files in the build" % count)


def main():
    aars = unpack_aars()
    if "--sources-only" not in sys.argv:
        write_repository(aars)
        navigation = link(aars, public_framework_attrs())
        write_sources(aars, navigation)
    source_tree()


if __name__ == "__main__":
    main()
