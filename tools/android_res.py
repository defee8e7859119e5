#!/usr/bin/env python3
"""Android step of the Maven build: unpacks the AARs, links all resources with aapt under the ids of the
committed R.java, writes the libraries' R classes and Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, zipfile

T = os.path.abspath('target')
W = T + '/android'
shutil.rmtree(W, ignore_errors=True)


def rewrite(path, fn):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = fn(text)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


# AARs: classes into the class path, res made readable for aapt v1.
libs, macros = [], {}
for aar in sorted(glob.glob(T + '/aars/*.aar')):
    d = W + '/' + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(d)
    out = T + ('/test-classes' if '/monitor-' in aar else '/classes')
    for jar in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
        zipfile.ZipFile(jar).extractall(out)
    if not os.path.isdir(d + '/res'):
        continue
    for q in glob.glob(d + '/res/*-v*'):
        m = re.search(r'-v(\d+)$', q)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(q)
    for v in glob.glob(d + '/res/values*/*.xml'):
        rewrite(v, lambda t: re.sub(r'\s*<macro name="([^"]+)">(.*?)</macro>',
                                    lambda m: macros.__setitem__(m.group(1), m.group(2)) or '', t, flags=re.S))
    libs.append(d)

for d in libs:
    ids = set()
    for x in glob.glob(d + '/res/**/*.xml', recursive=True):
        def fix(t):
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
            t = re.sub(r'<id name=', '<item type="id" name=', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            t = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r' format="[^"]*"', '', m.group(0)), t)
            t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>|\s+android:lStar="[^"]*"', '', t)
            ids.update(re.findall(r'@\+?id/([\w.]+)', t))
            return t
        rewrite(x, fix)
    os.makedirs(d + '/res/values', exist_ok=True)
    with open(d + '/res/values/zz_ids.xml', 'w') as f:
        f.write('<resources>%s</resources>\n' % ''.join('<item type="id" name="%s"/>' % i for i in sorted(ids)))

# The app's res, with public.xml pinning every id of the committed R.java.
res = W + '/res'
shutil.copytree('src/main/res', res)
rjava = open('src/main/java/com/ox3/oxaio/R.java').read()
pub = []
for typ, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for name, val in re.findall(r'int (\w+) = (0x[0-9a-f]+);', body):
        if typ == 'id':
            pub.append('<item type="id" name="%s"/>' % name)
        pub.append('<public type="%s" name="%s" id="%s"/>' % (typ, name.replace('_', '.') if typ == 'style' else name, val))
with open(res + '/values/public.xml', 'w') as f:
    f.write('<resources>\n%s\n</resources>\n' % '\n'.join(pub))

os.makedirs(W + '/gen')
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', res]
for d in libs:
    cmd += ['-S', d + '/res']
subprocess.run(cmd + ['-F', T + '/resources.ap_', '-J', W + '/gen', '--output-text-symbols', W], check=True)

# Each library's R, with its R.txt names and the linked values.
values = {}
for line in open(W + '/R.txt'):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    values[typ, name] = (kind, val)
packages = {}
for d in libs:
    pkg = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read()).group(1)
    for line in open(d + '/R.txt'):
        _, typ, name, _ = line.split(' ', 3)
        if (typ, name) in values:
            kind, val = values[typ, name]
            packages.setdefault(pkg, {}).setdefault(typ, {})[name] = 'public static final %s %s = %s;' % (kind, name, val)
gen = T + '/generated-sources/r'
shutil.rmtree(gen, ignore_errors=True)
for pkg, classes in packages.items():
    os.makedirs(gen + '/' + pkg.replace('.', '/'))
    with open(gen + '/' + pkg.replace('.', '/') + '/R.java', 'w') as f:
        f.write('package %s;\npublic final class R {\n' % pkg)
        for typ, fields in classes.items():
            f.write('public static final class %s {\n%s\n}\n' % (typ, '\n'.join(fields.values())))
        f.write('}\n')

os.makedirs(T + '/test-config/com/android/tools', exist_ok=True)
with open(T + '/test-config/com/android/tools/test_config.properties', 'w') as f:
    f.write('android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/resources.ap_\n'
            'android_custom_package=com.ox3.oxaio\n' % (os.getcwd(), T))
