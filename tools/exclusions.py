#!/usr/bin/env python3
"""Finds the first-commit files that do not compile yet and writes them as the pom's exclusion list.

Run after `mvn -q generate-sources` (it needs target/aars, target/classes and the aapt R sources):
    python3 tools/exclusions.py            # recompute the list from scratch and write it into pom.xml
    python3 tools/exclusions.py --check    # only print which listed files would compile now
    python3 tools/exclusions.py --all F    # compile every file at once and write javac's errors to F
javac runs on every file under src/main/java and stubs/ less the excluded ones, over and over, until
no error is left; a file with an error is excluded. An error in stubs/ stops it.
"""
import os, re, subprocess, sys, tempfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(TOP, "src/main/java")
# True repeats of another class ("a class that stands twice is built once"): their callers use the twin.
REPEATS = ["app/wallet/ui/JsonHeadersRequest.java",   # repeats app/listeners/JsonHeadersRequest.java
           "app/listeners/ButtonCountdownTimer.java"]  # repeats app/wallet/ui/ButtonCountDownTimer.java
ERR = re.compile(r"^(/[^:]+\.java):\d+: error:", re.M)


def sources(root):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.join(d, f) for f in fs if f.endswith(".java")]
    return sorted(out)


def classpath():
    f = os.path.join(TOP, "target/cp.txt")
    if not os.path.exists(f) or os.path.getmtime(f) < os.path.getmtime(os.path.join(TOP, "pom.xml")):
        subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + f,
                        "-Dmdep.includeScope=compile"], cwd=TOP, check=True)
    return open(f).read().strip() + os.pathsep + os.path.join(TOP, "target/classes")


def javac(files, cp):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt", delete=False) as lst:
        lst.write("\n".join('"%s"' % f for f in files))
        lst.close()
        r = subprocess.run(["javac", "--release", "17", "-d", out, "-cp", cp, "-sourcepath", "", "-proc:none", "-nowarn",
                            "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "@" + lst.name],
                           capture_output=True, text=True)
        os.unlink(lst.name)
    return r.stdout + r.stderr


def fixpoint(excluded, cp):
    own = sources(SRC)
    rest = sources(os.path.join(TOP, "stubs")) + sources(os.path.join(TOP, "target/generated-sources/aapt"))
    excluded = set(excluded) | {os.path.join(SRC, f) for f in REPEATS}
    while True:
        log = javac([f for f in own if f not in excluded] + rest, cp)
        bad = set(ERR.findall(log))
        if not bad:
            return excluded, log
        outside = [f for f in bad if not f.startswith(SRC + "/")]
        if outside:
            sys.exit("errors outside src/main/java:\n" + "\n".join(l for l in log.splitlines() if any(o in l for o in outside))[:20000])
        excluded |= bad
        print("excluded %d" % len(excluded), file=sys.stderr)


def write_pom(excluded):
    pom = os.path.join(TOP, "pom.xml")
    text = open(pom).read()
    body = "".join("            <exclude>%s</exclude>\n" % os.path.relpath(f, SRC) for f in sorted(excluded))
    text = re.sub(r"<excludes>.*?</excludes>", lambda m: "<excludes>\n" + body + "          </excludes>", text, flags=re.S)
    open(pom, "w").write(text)


def listed():
    return [os.path.join(SRC, x) for x in re.findall(r"<exclude>(.*?)</exclude>", open(os.path.join(TOP, "pom.xml")).read())]


if __name__ == "__main__":
    cp = classpath()
    if "--all" in sys.argv:
        log = javac(sources(SRC) + sources(os.path.join(TOP, "stubs")) + sources(os.path.join(TOP, "target/generated-sources/aapt")), cp)
        open(sys.argv[sys.argv.index("--all") + 1], "w").write(log)
        print("%d errors in %d files" % (len(ERR.findall(log)), len(set(ERR.findall(log)))))
    elif "--check" in sys.argv:
        now, _ = fixpoint([], cp)
        for f in sorted(set(listed()) - now):
            print("compiles now:", os.path.relpath(f, SRC))
    else:
        now, _ = fixpoint([], cp)
        write_pom(now)
        print("%d files excluded" % len(now))
