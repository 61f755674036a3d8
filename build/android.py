#!/usr/bin/env python3
"""Android's build steps for a plain Maven build, run by exec-maven-plugin in generate-sources.

1. Unpacks the AARs that maven-dependency-plugin copied (target/aars, target/aars-test): their
   classes.jar and libs/*.jar into target/classes (test-only ones into target/test-classes).
2. Makes the view binding classes (com.cz.StarPlay.databinding.*Binding) from the layouts.
3. Links the app's res and every AAR's res with aapt, which writes R for the app and each library
   package, and the resource APK that Robolectric reads (named in test_config.properties).
"""
import os, re, subprocess, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
GEN = os.path.join(TARGET, "generated-sources", "r")
APP_PACKAGE = "com.cz.StarPlay"
ANDROID = "{http://schemas.android.com/apk/res/android}"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    """Returns the unpacked AAR folders that hold resources or an R.txt, with their packages."""
    runtime = set(os.listdir(os.path.join(TARGET, "aars")))
    test_dir = os.path.join(TARGET, "aars-test")
    everything = [("aars", n) for n in sorted(runtime)]
    everything += [("aars-test", n) for n in sorted(os.listdir(test_dir)) if n not in runtime]
    libraries = []
    for folder, name in everything:
        out = os.path.join(TARGET, "aar", name[:-4])
        classes = os.path.join(TARGET, "classes" if folder == "aars" else "test-classes")
        os.makedirs(classes, exist_ok=True)
        with zipfile.ZipFile(os.path.join(TARGET, folder, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in filter(os.path.exists, jars):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith("module-info.class") or entry.startswith("META-INF/versions"):
                        continue
                    z.extract(entry, classes)
        res = os.path.join(out, "res")
        r_txt = os.path.join(out, "R.txt")
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        if os.path.isdir(res):
            # aapt v1 does not know aapt2's shorthand <id name="x"/>.
            for values in [d for d in os.listdir(res) if d.startswith("values")]:
                for xml in os.listdir(os.path.join(res, values)):
                    path = os.path.join(res, values, xml)
                    with open(path, encoding="utf-8") as f:
                        text = f.read()
                    fixed = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                    if fixed != text:
                        with open(path, "w", encoding="utf-8") as f:
                            f.write(fixed)
        if os.path.isdir(res) or has_r:
            package = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
            libraries.append((res if os.path.isdir(res) else None, package))
    return libraries


def field_name(view_id):
    parts = view_id.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def view_class(element):
    tag = element.get("class") if element.tag == "view" else element.tag
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def write_bindings():
    layouts = os.path.join(BASE, "src", "main", "res", "layout")
    out = os.path.join(GEN, *APP_PACKAGE.split("."), "databinding")
    os.makedirs(out, exist_ok=True)
    for xml in sorted(os.listdir(layouts)):
        layout = xml[:-4]
        name = "".join(p[:1].upper() + p[1:] for p in layout.split("_")) + "Binding"
        root = ET.parse(os.path.join(layouts, xml)).getroot()
        fields = {}
        for element in root.iter():
            view_id = element.get(ANDROID + "id", "")
            if element.tag in ("include", "merge", "fragment") or not view_id.startswith("@"):
                continue
            view_id = view_id.split("/", 1)[1]
            fields.setdefault(view_id, view_class(element))
        root_class = view_class(root)
        lines = ["package %s.databinding;" % APP_PACKAGE, "",
                 "import android.view.LayoutInflater;", "import android.view.View;",
                 "import android.view.ViewGroup;", "import %s.R;" % APP_PACKAGE, "",
                 "/** Made at build time from res/layout/%s by build/android.py. */" % xml,
                 "public final class %s {" % name,
                 "    private final %s rootView;" % root_class]
        lines += ["    public final %s %s;" % (c, field_name(i)) for i, c in fields.items()]
        lines += ["", "    private %s(View rootView) {" % name,
                  "        this.rootView = (%s) rootView;" % root_class]
        lines += ["        this.%s = (%s) rootView.findViewById(R.id.%s);" % (field_name(i), c, i)
                  for i, c in fields.items()]
        lines += ["    }", "",
                  "    public %s getRoot() {" % root_class, "        return rootView;", "    }", "",
                  "    public static %s inflate(LayoutInflater inflater) {" % name,
                  "        return inflate(inflater, null, false);", "    }", "",
                  "    public static %s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {" % name,
                  "        View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
                  "        if (attachToParent) {", "            parent.addView(root);", "        }",
                  "        return bind(root);", "    }", "",
                  "    public static %s bind(View rootView) {" % name,
                  "        return new %s(rootView);" % name, "    }", "}", ""]
        with open(os.path.join(out, name + ".java"), "w", encoding="utf-8") as f:
            f.write("\n".join(lines))


def link(libraries):
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-S", os.path.join(BASE, "src", "main", "res")]
    for res, _ in libraries:
        if res:
            command += ["-S", res]
    packages = sorted({p for _, p in libraries if p != APP_PACKAGE})
    command += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-J", GEN, "-F", apk]
    subprocess.run(command, check=True)
    test_classes = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(test_classes, exist_ok=True)
    with open(os.path.join(test_classes, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    os.makedirs(GEN, exist_ok=True)
    libraries = unpack_aars()
    write_bindings()
    link(libraries)
