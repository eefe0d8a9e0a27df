#!/usr/bin/env python3
"""Authoring-time helper (not run by the build): compute a Gradle-like dependency closure
(highest requested version wins; a version the registry does not serve is raised to the
next served one) for Android AAR/JAR roots by reading their POMs, and print <dependency>
lines for the pom: every artifact explicit, every edge cut with a * exclusion.
POMs and registry metadata are fetched with mvn into ~/.m2.
Usage: python3 tools/closure.py $(grep -v '^#' tools/roots.txt) > deps.xml
       roots: g:a:v ...  [--test g:a:v ...]   (=g:a:v pins a version)"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
WORK = os.path.join(os.getcwd(), 'target', 'closure-work'); os.makedirs(WORK, exist_ok=True)

def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit(): key.append((2, int(p), ''))
        else:
            q = p.lower()
            rank = 0 if re.match(r'(alpha|beta|rc|eap|m\d|dev)', q) else 1
            key.append((rank, 0, q))
    while key and key[-1] == (2, 0, ''): key.pop()
    return key

def mvn_fetch(coords, kind):
    """coords: (g, a, version or range); an exact version fetches the POM, '[0,)' the metadata"""
    if not coords: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in coords)
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
           f'<artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    open(f'{WORK}/pom.xml', 'w').write(pom)
    r = subprocess.run(['mvn', '-B', '-q', '-f', f'{WORK}/pom.xml', '-Dmaven.artifact.threads=8',
                        'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve', '-DexcludeTransitive=true'],
                       capture_output=True, text=True)
    if r.returncode != 0:
        # fall back one by one to find missing ones
        for c in coords:
            if len(coords) > 1: mvn_fetch([c], kind)
        if len(coords) == 1: print(f'  !! could not fetch {coords[0]}: {r.stdout[-300:]}', file=sys.stderr)

def pom_path(g, a, v): return f'{M2}/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom'

def served(g, a):
    f = f'{M2}/{g.replace(".", "/")}/{a}/maven-metadata-central.xml'
    if not os.path.exists(f): return None
    return [e.text for e in ET.parse(f).getroot().iter('version')]

def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def read_pom(g, a, v, _depth=0):
    p = pom_path(g, a, v)
    if not os.path.exists(p): return None
    root = ET.parse(p).getroot()
    props = {'project.version': v, 'project.groupId': g, 'version': v, 'pom.version': v}
    parent = root.find(NS + 'parent')
    pdeps = {}
    if parent is not None and _depth < 5:
        pg, pa, pv = text(parent, 'groupId'), text(parent, 'artifactId'), text(parent, 'version')
        if not os.path.exists(pom_path(pg, pa, pv)): mvn_fetch([(pg, pa, pv)], 'pom')
        pr = read_pom(pg, pa, pv, _depth + 1)
        if pr: props.update(pr['props']); pdeps = pr['dm']
        props['project.parent.version'] = pv
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def sub(s):
        for _ in range(5):
            if s and '${' in s: s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = dict(pdeps)
    dme = root.find(NS + 'dependencyManagement')
    if dme is not None:
        for d in dme.iter(NS + 'dependency'):
            dm[(sub(text(d, 'groupId')), sub(text(d, 'artifactId')))] = sub(text(d, 'version'))
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            dg, da = sub(text(d, 'groupId')), sub(text(d, 'artifactId'))
            dv = sub(text(d, 'version')) or dm.get((dg, da))
            scope = text(d, 'scope') or 'compile'
            if scope in ('test', 'provided', 'system') or text(d, 'optional') == 'true': continue
            if dv is None: print(f'  !! no version for {dg}:{da} in {g}:{a}:{v}', file=sys.stderr); continue
            m = re.match(r'^[\[(]([^,\])]*)', dv)
            if m: dv = m.group(1)
            deps.append((dg, da, dv, scope, text(d, 'type') or 'jar'))
    packaging = text(root, 'packaging') or 'jar'
    return {'deps': deps, 'packaging': packaging, 'props': props, 'dm': dm}

def resolve(roots):
    chosen = {}
    forced = {}
    for r in roots:
        force = r.startswith('=')
        g, a, v = r.lstrip('=').split(':')[:3]
        chosen[(g, a)] = v
        if force: forced[(g, a)] = v
    while True:
        missing = [(g, a, v) for (g, a), v in chosen.items() if not os.path.exists(pom_path(g, a, v))]
        mvn_fetch(missing, 'pom')
        # metadata for GAs not yet known
        nometa = [(g, a, '[0,)') for (g, a) in chosen if served(g, a) is None]
        mvn_fetch(nometa, 'meta')
        changed = False
        # bump unserved versions to lowest served >= wanted
        for (g, a), v in list(chosen.items()):
            s = served(g, a)
            if s and v not in s:
                higher = sorted([x for x in s if vkey(x) >= vkey(v) and not re.search(r'alpha|beta|rc|RC|Beta', x)], key=vkey)
                if higher:
                    print(f'  ~ {g}:{a}:{v} not served, taking {higher[0]}', file=sys.stderr)
                    chosen[(g, a)] = higher[0]; changed = True
                else:
                    print(f'  !! {g}:{a}:{v} not served and nothing higher: {s}', file=sys.stderr)
        if changed: continue
        new = dict(chosen)
        for (g, a), v in chosen.items():
            info = read_pom(g, a, v)
            if info is None: continue
            for dg, da, dv, scope, typ in info['deps']:
                cur = new.get((dg, da))
                if (dg, da) in forced: continue
                if cur is None or vkey(dv) > vkey(cur): new[(dg, da)] = dv
        if new == chosen: break
        chosen = new
    out = []
    for (g, a), v in sorted(chosen.items()):
        info = read_pom(g, a, v)
        out.append((g, a, v, info['packaging'] if info else '?'))
    return out

def xml(g, a, v, pk, scope=None):
    t = '<type>aar</type>' if pk == 'aar' else ''
    s = f'<scope>{scope}</scope>' if scope else ''
    return (f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{s}'
            '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

if __name__ == '__main__':
    # closure.py MAIN_ROOT... [--test TEST_ROOT...]   (prefix a root with = to pin it)
    args = sys.argv[1:]
    main_roots = args[:args.index('--test')] if '--test' in args else args
    test_roots = args[args.index('--test') + 1:] if '--test' in args else []
    main = resolve(main_roots)
    # test closure: main versions are pinned, test roots only add artifacts
    pins = [f'={g}:{a}:{v}' for g, a, v, _ in main]
    test = resolve(pins + test_roots) if test_roots else main
    main_ga = {(g, a) for g, a, _, _ in main}
    print('    <!-- generated by tools/closure.py: compile scope -->')
    for g, a, v, pk in main: print(xml(g, a, v, pk))
    if test_roots:
        print('    <!-- generated by tools/closure.py: test scope -->')
        for g, a, v, pk in test:
            if (g, a) not in main_ga: print(xml(g, a, v, pk, 'test'))
