#!/usr/bin/env python3
"""Does for the Maven build what the Android Gradle plugin would do.

- puts the classes of every AAR onto the class paths (main AARs into target/classes, test-only ones into
  target/test-classes),
- turns the data-binding layouts of src/main/res (<layout> root with <data>) into plain layouts, as the
  data-binding compiler does: the <layout> and <data> wrappers go, the root view is tagged "layout/<name>_0" and
  each other view with an @{...} expression is tagged "binding_<n>" (document order) with its expressions dropped;
  the navigation graphs, a resource type aapt v1 does not know, become xml resources,
- links those resources with the AARs' resources through Debian's aapt into R (com.ixberia.cmf.android) and the
  resources apk that Robolectric reads (test_config.properties),
- writes each library's R class from its R.txt with the final ids of the linked table,
- writes BuildConfig with the build type.

aapt v1 refuses a few newer constructs in the AARs' resources; those are rewritten into older equivalent forms.
Usage: android_resources.py <target dir> <build type>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.dom import minidom

APP_PACKAGE = "com.ixberia.cmf.android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

target = os.path.abspath(sys.argv[1])
build_type = sys.argv[2] if len(sys.argv) > 2 else "debug"
root = os.path.dirname(target)
aars_main = os.path.join(target, "aars", "main")
aars_all = os.path.join(target, "aars", "all")
work = os.path.join(target, "aar-res")
app_res = os.path.join(target, "app-res")
gen = os.path.join(target, "generated-sources", "r")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar_file, zipfile.ZipFile(jar_file) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class") and not entry.startswith("META-INF/versions/"):
                            jar.extract(entry, into)
                        elif (entry.startswith("META-INF/services/") or entry.endswith(".kotlin_module")) and not entry.endswith("/"):
                            jar.extract(entry, into)


# --- the app's own resources, data-binding layouts stripped to plain layouts ---

ANDROID_NS = "http://schemas.android.com/apk/res/android"


def strip_binding_layout(folder, name, text):
    """Returns the plain layout of a data-binding layout, or None when the file is a plain layout."""
    document = minidom.parseString(text)
    layout = document.documentElement
    if layout.tagName != "layout":
        return None
    views = [n for n in layout.childNodes if n.nodeType == n.ELEMENT_NODE and n.tagName != "data"]
    if len(views) != 1:
        raise ValueError("%s/%s: a <layout> holds exactly one root view" % (folder, name))
    root = views[0]
    for attribute, value in list(layout.attributes.items()):
        if attribute.startswith("xmlns") and not root.hasAttribute(attribute):
            root.setAttribute(attribute, value)
    prefix = next((a[len("xmlns:"):] for a, v in layout.attributes.items() if v == ANDROID_NS), "android")
    counter = [0]

    def walk(element, is_root):
        expressions = [a for a, v in element.attributes.items() if v.startswith("@{") or v.startswith("@={")]
        for attribute in expressions:
            element.removeAttribute(attribute)
        if is_root:
            element.setAttribute(prefix + ":tag", "%s/%s_0" % (folder, name))
        elif expressions:
            counter[0] += 1
            element.setAttribute(prefix + ":tag", "binding_%d" % counter[0])
        for child in element.childNodes:
            if child.nodeType == child.ELEMENT_NODE:
                walk(child, False)

    walk(root, True)
    return '<?xml version="1.0" encoding="utf-8"?>\n' + root.toxml() + "\n"


def copy_app_res(source, dest):
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(source, dest)
    # aapt v1 knows no navigation resource type: the graphs become xml resources (@xml/<graph>),
    # which NavInflater reads the same way.
    for folder in [f for f in os.listdir(dest) if f == "navigation" or f.startswith("navigation-")]:
        xml_folder = os.path.join(dest, "xml" + folder[len("navigation"):])
        os.makedirs(xml_folder, exist_ok=True)
        for file_name in os.listdir(os.path.join(dest, folder)):
            if os.path.exists(os.path.join(xml_folder, file_name)):
                raise ValueError("navigation/%s clashes with xml/%s" % (file_name, file_name))
            shutil.move(os.path.join(dest, folder, file_name), os.path.join(xml_folder, file_name))
        os.rmdir(os.path.join(dest, folder))
    for folder_path, _, file_names in os.walk(dest):
        for file_name in file_names:
            if file_name.endswith(".xml"):
                path = os.path.join(folder_path, file_name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                if "@navigation/" in text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(text.replace("@navigation/", "@xml/"))
    for folder in os.listdir(dest):
        if not folder.startswith("layout"):
            continue
        for file_name in os.listdir(os.path.join(dest, folder)):
            if not file_name.endswith(".xml"):
                continue
            path = os.path.join(dest, folder, file_name)
            with open(path, encoding="utf-8") as f:
                plain = strip_binding_layout(folder, file_name[:-4], f.read())
            if plain is not None:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(plain)


# --- the resources of the AARs, rewritten where aapt v1 refuses them ---

MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_values(text, macros):
    text = MACRO.sub("", text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    # fraction dimens such as 30%
    text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # android: attrs redeclared with a format, and attrs repeated inside one styleable
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)

    def dedupe(m):
        seen = set()
        out = []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)

    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    # android:lStar (API 31) is unknown to the API 29 framework that aapt links against
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
    return text


def rewrite_other(text, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    # forward references to ids declared further down a layout
    text = re.sub(r'="@id/', '="@+id/', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
    return text


def copy_res(aar, dest, macros):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if not name.startswith("res/") or name.endswith("/"):
                continue
            folder = name.split("/")[1]
            m = re.search(r'-v(\d+)$', folder)
            if m and int(m.group(1)) > 29:
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(name)
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    text = rewrite_other(text, macros)
                data = text.encode("utf-8")
            with open(out, "wb") as f:
                f.write(data)


def package_of(aar):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
    return re.search(r'package="([^"]+)"', manifest).group(1), r_txt


def collect_macros(aars):
    macros = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name.startswith("res/values") and name.endswith(".xml"):
                    for m in MACRO.finditer(z.read(name).decode("utf-8")):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def library_r(package, r_txt, table):
    kinds, seen = {}, set()
    for line in r_txt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) < 4:
            continue
        final = table.get((parts[1], parts[2]))
        if final is None or (parts[1], parts[2]) in seen:
            continue
        seen.add((parts[1], parts[2]))
        java_type = "int[]" if final[0] == "int[]" else "int"
        value = final[1]
        if java_type == "int[]":
            value = "{" + value.strip().strip("{}").strip() + "}"
        kinds.setdefault(parts[1], []).append("    public static %s %s = %s;" % (java_type, parts[2], value))
    out = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(kinds):
        out.append("  public static final class %s {" % kind)
        out.extend(kinds[kind])
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(out) + "\n")


LSTAR = 0x01010647  # android.R.attr.lStar (API 31)


def restore_lstar(table):
    """Puts android:lStar, which aapt could not link against the API 29 framework, back into the
    styleable that reads it (ColorStateListItem), so androidx core finds its index at run time."""
    name = "ColorStateListItem"
    kind, value = table[("styleable", name)]
    ids = [int(v, 16) for v in value.strip().strip("{}").split(",")]
    position = sum(1 for i in ids if i < LSTAR)
    ids.insert(position, LSTAR)
    table[("styleable", name)] = (kind, "{ " + ", ".join("0x%08x" % i for i in ids) + " }")
    for (k, n), (t, v) in list(table.items()):
        if k == "styleable" and n.startswith(name + "_") and t == "int" and int(v) >= position:
            table[(k, n)] = (t, str(int(v) + 1))
    table[("styleable", name + "_android_lStar")] = ("int", str(position))


def main():
    main_aars = sorted(os.path.join(aars_main, a) for a in os.listdir(aars_main) if a.endswith(".aar"))
    test_aars = sorted(os.path.join(aars_all, a) for a in os.listdir(aars_all)
                       if a.endswith(".aar") and a not in set(map(os.path.basename, main_aars)))

    stamp = os.path.join(classes, ".aars")
    listing = "\n".join(map(os.path.basename, main_aars + test_aars))
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        for aar in main_aars:
            unpack_classes(aar, classes)
        for aar in test_aars:
            unpack_classes(aar, test_classes)
        with open(stamp, "w") as f:
            f.write(listing)

    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    macros = collect_macros(main_aars)
    res_dirs, libraries = [], []
    for aar in main_aars:
        package, r_txt = package_of(aar)
        dest = os.path.join(work, os.path.basename(aar)[:-4])
        copy_res(aar, dest, macros)
        if os.path.isdir(os.path.join(dest, "res")):
            res_dirs.append(os.path.join(dest, "res"))
        if r_txt and package != APP_PACKAGE:
            libraries.append((package, r_txt))

    copy_app_res(os.path.join(root, "src", "main", "res"), app_res)
    symbols = os.path.join(target, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "--min-sdk-version", "23", "--target-sdk-version", "34", "--max-res-version", "29",
               "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
               "-S", app_res]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols,
                "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(command, check=True)

    table = {}
    with open(os.path.join(symbols, "R.txt")) as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    restore_lstar(table)
    merged = {}
    for package, r_txt in libraries:
        merged[package] = merged.get(package, "") + "\n" + r_txt
    for package, r_txt in merged.items():
        library_r(package, r_txt, table)

    build_config = os.path.join(gen, *APP_PACKAGE.split("."), "BuildConfig.java")
    with open(build_config, "w") as f:
        f.write("package %s;\n\npublic final class BuildConfig {\n"
                "  public static final String APPLICATION_ID = \"%s\";\n"
                "  public static final String BUILD_TYPE = \"%s\";\n}\n" % (APP_PACKAGE, APP_PACKAGE, build_type))

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
