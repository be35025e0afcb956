#!/usr/bin/env python3
"""Prepares what Maven can't do itself, before `mvn` runs:
1. copies the AARs (scripts/aars.pom.xml) into target/aars and unpacks each into target/aar/<artifact>/,
   rewriting its res/ for Debian's aapt 1, and merges their classes into target/aar-classes.jar;
2. lays target/src-main: src/main/java, stubs/sdk/java and target/r as links, less the files in excluded-sources.txt;
3. links src/main/res with every AAR's res through aapt into target/resources.ap_, writing R.java into target/r.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
SOURCE_ROOTS = ["src/main/java", "stubs/sdk/java", "target/r"]
# support-library names in AARs built before AndroidX, with their AndroidX counterparts
JETIFY = {"multislider": {b"android/support/v4/content/ContextCompat": b"androidx/core/content/ContextCompat",
                          b"android/support/v4/graphics/drawable/DrawableCompat":
                              b"androidx/core/graphics/drawable/DrawableCompat"}}


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def unpack_aars():
    done = os.path.join(T, "aar", ".done")
    if os.path.exists(done):
        return
    run("mvn", "-q", "-f", os.path.join(ROOT, "scripts/aars.pom.xml"), "dependency:copy-dependencies",
        "-DoutputDirectory=" + os.path.join(T, "aars"))
    shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
    merged = zipfile.ZipFile(os.path.join(T, "aar-classes.jar"), "w", zipfile.ZIP_DEFLATED)
    seen = set()
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = re.sub(r"-\d[\w.\-]*\.aar$", "", os.path.basename(aar))
        out = os.path.join(T, "aar", name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in filter(os.path.exists, jars):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry in seen or entry.endswith("/") or entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                        continue
                    seen.add(entry)
                    data = z.read(entry)
                    if name in JETIFY and entry.endswith(".class"):
                        data = jetify(data, JETIFY[name])
                    merged.writestr(entry, data)
        rewrite_res(os.path.join(out, "res"))
    merged.close()
    open(done, "w").close()


def jetify(data, names):
    """What a build's jetifier does: multislider 1.2 was built against the old support library (android.support.v4),
    which is not on the class path, so renames its classes to the AndroidX ones in the class file's CONSTANT_Utf8
    entries. Only those entries change length; the constant pool keeps its indices, so the rest is copied unchanged."""
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    out, pos, i = bytearray(data[:10]), 10, 1
    while i < int.from_bytes(data[8:10], "big"):
        tag = data[pos]
        if tag == 1:
            size = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + size]
            for old, new in names.items():
                text = text.replace(old, new)
            out += b"\x01" + len(text).to_bytes(2, "big") + text
            pos += 3 + size
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1  # a Long or Double takes two slots
    return bytes(out + data[pos:])


def rewrite_res(res):
    """aapt 1 reads neither <id name=".."/>, nor a format on android: attrs, nor @id/ before its @+id/."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
        new = re.sub(r"(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\s+format=\"[^\"]*\"", r"\1", new)
        new = re.sub(r"(<attr[^>]*?)\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")", r"\1\2", new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('="@id/', '="@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def excluded():
    path = os.path.join(ROOT, "excluded-sources.txt")
    if not os.path.exists(path):
        return set()
    return {line.strip() for line in open(path) if line.strip() and not line.startswith("#")}


def lay_sources():
    out = os.path.join(T, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    skip = excluded()
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for dirpath, _, files in os.walk(base):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), base)
                if not f.endswith((".java", ".kt")) or rel in skip:
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(dirpath, f), dest)
    return out


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)


def link_resources():
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    if not os.path.exists(manifest):
        print("prepare: no AndroidManifest.xml yet, no resources linked")
        return
    libs = sorted(d for d in glob.glob(os.path.join(T, "aar", "*")) if os.path.isdir(os.path.join(d, "res")))
    packages = ["resources", "app.resources"]
    for lib in libs:
        pkg = package_of(os.path.join(lib, "AndroidManifest.xml"))
        if pkg not in packages:
            packages.append(pkg)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-J", os.path.join(T, "r"), "-F", os.path.join(T, "resources.ap_"), "--extra-packages", ":".join(packages)]
    res = os.path.join(ROOT, "src/main/res")
    if os.path.isdir(res):
        cmd += ["-S", res]
    for lib in libs:
        cmd += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run(*cmd)


def main():
    if not shutil.which("aapt") or not os.path.exists(FRAMEWORK):
        run("apt-get", "update", "-qq")
        run("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res")
    os.makedirs(T, exist_ok=True)
    unpack_aars()
    shutil.rmtree(os.path.join(T, "r"), ignore_errors=True)
    os.makedirs(os.path.join(T, "r"))
    link_resources()
    lay_sources()


if __name__ == "__main__":
    sys.exit(main())
