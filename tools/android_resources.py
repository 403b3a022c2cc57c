#!/usr/bin/env python3
"""Android build step that Maven has no plugin for.

Unpacks every AAR that maven-dependency-plugin copied (<build>/aars/main, <build>/aars/test): its
classes.jar and libs/*.jar go into target/classes (target/test-classes for test-only AARs). Then
Debian's aapt compiles src/main/res with the AARs' res into target/resources.ap_ and writes R.java
for the app and every AAR package into target/generated-sources/r. Last, it tells Robolectric where
the compiled resources are (com/android/tools/test_config.properties on the test class path).

Usage: android_resources.py <project dir> [<build dir>, default <project dir>/target]
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def ensure_aapt():
    if shutil.which("aapt") and os.path.exists(FRAMEWORK):
        return
    sudo = [] if os.geteuid() == 0 else ["sudo"]
    subprocess.run(sudo + ["apt-get", "update", "-q"], check=False)
    subprocess.run(sudo + ["apt-get", "install", "-y", "-q", "aapt", "android-framework-res"], check=True)


def find_aars(folder):
    found = []
    for root, _, files in os.walk(folder):
        for name in files:
            if name.endswith(".aar"):
                found.append(os.path.join(root, name))
    return sorted(found)


def unpack(aar, dest_root):
    """Unzips the AAR once into dest_root/<relative path>; returns that folder."""
    dest = os.path.join(dest_root, os.path.splitext(aar.split("/aars/", 1)[1].split("/", 1)[1])[0])
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    return dest


def extract_jars(folder, classes_dir):
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/"):
                        z.extract(entry, classes_dir)


def package_of(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


ATTR_WITH_VALUES = re.compile(r'(<attr\b[^>]*\bname="([^"]+)"[^>]*?)(?<!/)>(.*?)</attr>', re.S)
BARE_ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')


def clean_values(text, seen_attrs):
    """Keeps one definition of each enum/flag attr and writes <id/> in aapt's older form."""
    def attr(match):
        head, name, body = match.group(1), match.group(2), match.group(3)
        if "<enum" not in body and "<flag" not in body:
            return match.group(0)
        if name in seen_attrs:
            return re.sub(r'\s+format="[^"]*"', "", head) + "/>"
        seen_attrs.add(name)
        return match.group(0)
    text = ATTR_WITH_VALUES.sub(attr, text)
    return BARE_ID.sub(r'<item type="id" name="\1"/>', text)


def copy_res(src, dest, seen_attrs):
    for root, _, files in os.walk(src):
        for name in files:
            source = os.path.join(root, name)
            target = os.path.join(dest, os.path.relpath(source, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if os.path.basename(root).startswith("values") and name.endswith(".xml"):
                with open(source, encoding="utf-8") as f:
                    text = clean_values(f.read(), seen_attrs)
                with open(target, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copyfile(source, target)


def main(project, target):
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    unpacked = os.path.join(target, "aar")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    ensure_aapt()

    main_aars = find_aars(os.path.join(target, "aars", "main"))
    main_names = {a.split("/aars/main/", 1)[1] for a in main_aars}
    test_aars = [a for a in find_aars(os.path.join(target, "aars", "test"))
                 if a.split("/aars/test/", 1)[1] not in main_names]

    libraries = []
    for aar in main_aars:
        folder = unpack(aar, unpacked)
        extract_jars(folder, classes)
        libraries.append(folder)
    for aar in test_aars:
        extract_jars(unpack(aar, unpacked), test_classes)

    # The support library (and android.arch) res go first, so their layouts and attrs win.
    libraries.sort(key=lambda f: 0 if "/com/android/support/" in f or "/android/arch/" in f else 1)
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs, packages, seen_attrs = [], [], set()
    for i, folder in enumerate(libraries):
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(res_root, str(i))
            copy_res(res, dest, seen_attrs)
            res_dirs.append(dest)
        package = package_of(folder)
        if package not in packages and package != "com.bradevia.yichenghui":
            packages.append(package)

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(project, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages), "-F", apk]
    subprocess.run(command, check=True)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=com.bradevia.yichenghui\n")


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]),
         os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(sys.argv[1], "target")))
