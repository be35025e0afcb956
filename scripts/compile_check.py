#!/usr/bin/env python3
"""Compiles the sources outside Maven to see what does not compile yet (Kotlin first, then Java, as the build does).

  python3 scripts/compile_check.py [--out DIR]   one pass over every source file, the exclude list ignored:
                                                 DIR/errors.txt (default target/check) lists the errors per file
  python3 scripts/compile_check.py --fixpoint    drops the files with errors until the rest compiles, and writes
                                                 that set to excluded-sources.txt
Needs scripts/prepare.py to have run (AAR classes, target/r).
"""
import argparse, collections, fcntl, glob, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
ROOTS = [os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs/sdk/java"), os.path.join(T, "r")]


def classpath():
    path = os.path.join(T, "classpath.txt")
    if not os.path.exists(path):
        subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + path,
                        "-DincludeScope=compile"], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    return open(path).read().strip()


def kotlinc_cp():
    d = os.path.join(T, "kotlinc")
    if not os.path.isdir(d):
        pom = os.path.join(T, "kotlinc.pom.xml")
        open(pom, "w").write("""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>check</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies><dependency>
<groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>1.9.24</version>
</dependency></dependencies></project>""")
        subprocess.run(["mvn", "-q", "-f", pom, "dependency:copy-dependencies", "-DoutputDirectory=" + d], check=True)
    return os.pathsep.join(glob.glob(os.path.join(d, "*.jar")))


def sources():
    files = []
    for root in ROOTS:
        for dirpath, _, names in os.walk(root):
            files += [os.path.join(dirpath, n) for n in names if n.endswith((".java", ".kt"))]
    return sorted(files)


def rel(path):
    for root in ROOTS:
        if path.startswith(root + "/"):
            return os.path.relpath(path, root)
    return path


ERR = re.compile(r"^(?:e: (?:file://)?)?([^:\s]+\.(?:java|kt)):(\d+)(?::\d+)?:? error: (.*)$")


def compile_once(files, out):
    lock = open("/tmp/compile_check.lock", "w")
    fcntl.flock(lock, fcntl.LOCK_EX)  # one compile at a time on the machine: each takes some GB
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = classpath()
    errors = collections.defaultdict(list)
    kt = [f for f in files if f.endswith(".kt")]
    java = [f for f in files if f.endswith(".java")]
    kout = os.path.join(out, "kotlin-classes")
    failed_kt = set()
    while kt:
        # kotlinc writes no class while any file fails: compile again without the failing .kt files, so that the
        # Java files see the Kotlin classes that do compile (the errors of the first pass are kept)
        argfile = os.path.join(out, "kotlin.args")
        srcs = [f for f in files if f not in failed_kt]
        open(argfile, "w").write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", "-cp", cp, "-d", kout] + srcs))
        r = subprocess.run(["java", "-Xmx6g", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile],
                           capture_output=True, text=True, cwd=ROOT)
        new_failed, known = set(), set(errors)
        for line in (r.stdout + r.stderr).splitlines():
            m = ERR.match(line)
            if m:
                path = os.path.join(ROOT, m.group(1))
                new_failed.add(path)
                if path not in known:
                    errors[path].append(f"{m.group(2)}: {m.group(3)}")
        if not r.returncode:
            break
        if not new_failed:
            print(r.stdout[-3000:], r.stderr[-3000:])
            raise SystemExit("kotlinc failed without file errors")
        failed_kt |= {f for f in new_failed if f.endswith(".kt")}
        if not {f for f in new_failed if f.endswith(".kt")}:
            break
    if java:
        argfile = os.path.join(out, "javac.args")
        open(argfile, "w").write("\n".join(["-proc:none", "-source", "17", "-target", "17", "-nowarn", "-Xmaxerrs", "100000",
                                            "-encoding", "UTF-8", "-cp", cp + os.pathsep + kout, "-d", os.path.join(out, "classes")] + java))
        r = subprocess.run(["javac", "-J-Xmx6g", "@" + argfile], capture_output=True, text=True)
        last = None
        for line in r.stderr.splitlines():
            m = ERR.match(line)
            if m:
                last = errors[m.group(1)]
                last.append(f"{m.group(2)}: {m.group(3)}")
            elif last and line.strip().startswith(("symbol:", "location:", "required:", "found:", "reason:")):
                last[-1] += " | " + line.strip()
        if r.returncode and not errors:
            print(r.stderr[-3000:])
            raise SystemExit("javac failed without file errors")
    return errors


class Users:
    """Which files name which top-level classes: dropping a file drops the files that name its classes too, which
    saves the passes that javac would need to find them one level at a time."""
    WORD = re.compile(r"[A-Za-z_][A-Za-z0-9_]*")

    def __init__(self, files):
        self.info = {}
        for f in files:
            text = open(f, encoding="utf-8", errors="replace").read()
            pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)", text, re.M)
            self.info[f] = (pkg.group(1) if pkg else "", set(imports), set(self.WORD.findall(text)))

    def declared(self, f):
        pkg = self.info[f][0]
        return {(pkg, os.path.splitext(os.path.basename(f))[0])}

    def closure(self, dropped):
        result = set(dropped)
        todo = list(dropped)
        names = set()
        while todo:
            for f in todo:
                if f in self.info:
                    names |= self.declared(f)
            by_name = collections.defaultdict(set)
            for pkg, name in names:
                by_name[name].add(pkg)
            todo = []
            for f, (pkg, imports, words) in self.info.items():
                if f in result:
                    continue
                for name in words & by_name.keys():
                    for q in by_name[name]:
                        if q == pkg or q + "." + name in imports or q + ".*" in imports:
                            result.add(f)
                            todo.append(f)
                            break
                    else:
                        continue
                    break
        return result


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--out", default=os.path.join(T, "check"))
    ap.add_argument("--fixpoint", action="store_true")
    ap.add_argument("--guess", action="store_true", help="with --fixpoint: also drop the files that name a dropped class"
                    " (fewer passes when much fails), then try those once more")
    args = ap.parse_args()
    files = sources()
    if not args.fixpoint:
        errors = compile_once(files, args.out)
        with open(os.path.join(args.out, "errors.txt"), "w") as fh:
            for f in sorted(errors):
                fh.write(f"== {rel(f)} ({len(errors[f])})\n" + "".join(f"  {e}\n" for e in errors[f]))
        print(f"{sum(map(len, errors.values()))} errors in {len(errors)} of {len(files)} files: {args.out}/errors.txt")
        return
    dropped, guessed, readded = set(), set(), False
    users = Users(files) if args.guess else None
    while True:
        errors = compile_once([f for f in files if f not in dropped], args.out)
        print(f"pass: {len(errors)} files with errors, {len(dropped)} dropped before", *sorted(map(rel, errors))[:3], flush=True)
        if not errors:
            if not guessed or readded:
                break
            # the files dropped only for naming a dropped class: compile them again, once
            dropped -= guessed
            readded = True
            continue
        dropped |= set(errors)
        guess = users.closure(dropped) - dropped if users else set()
        if not readded:
            guessed |= guess
        dropped |= guess
    kept_out = {rel(f) for f in dropped if not f.startswith(os.path.join(T, "r"))}
    with open(os.path.join(ROOT, "excluded-sources.txt"), "w") as fh:
        fh.write("# Source files left out of the build (paths under src/main/java or stubs/sdk/java); see README.md\n")
        fh.write("".join(p + "\n" for p in sorted(kept_out)))
    print(f"excluded-sources.txt: {len(kept_out)} files")


if __name__ == "__main__":
    main()
