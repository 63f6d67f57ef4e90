import sys, os, re, urllib.request, xml.etree.ElementTree as ET
BASE="https://repo.maven.apache.org/maven2/"
NS="{http://maven.apache.org/POM/4.0.0}"
cache={}
def fetch(g,a,v):
    k=(g,a,v)
    if k in cache: return cache[k]
    url=BASE+g.replace('.','/')+f"/{a}/{v}/{a}-{v}.pom"
    try:
        data=urllib.request.urlopen(url,timeout=30).read()
        root=ET.fromstring(data)
    except Exception as e:
        print("FAIL",g,a,v,e,file=sys.stderr); cache[k]=None; return None
    cache[k]=root; return root
def t(e,n):
    x=e.find(NS+n); return x.text.strip() if x is not None and x.text else None
def props(root,g,a,v):
    p={'project.version':v,'project.groupId':g,'version':v,'pom.version':v}
    par=root.find(NS+'parent')
    if par is not None:
        pg,pa,pv=t(par,'groupId'),t(par,'artifactId'),t(par,'version')
        pr=fetch(pg,pa,pv)
        if pr is not None:
            p.update(props(pr,pg,pa,pv))
            p['project.parent.version']=pv
    pe=root.find(NS+'properties')
    if pe is not None:
        for c in pe: p[c.tag.replace(NS,'')]=(c.text or '').strip()
    p['project.version']=v
    return p
def dm(root,g,a,v,p):
    m={}
    par=root.find(NS+'parent')
    if par is not None:
        pg,pa,pv=t(par,'groupId'),t(par,'artifactId'),t(par,'version')
        pr=fetch(pg,pa,pv)
        if pr is not None: m.update(dm(pr,pg,pa,pv,p))
    d=root.find(NS+'dependencyManagement')
    if d is not None:
        for dep in d.iter(NS+'dependency'):
            m[(sub(t(dep,'groupId'),p),sub(t(dep,'artifactId'),p))]=sub(t(dep,'version'),p)
    return m
def sub(s,p):
    if s is None: return s
    for _ in range(5):
        s=re.sub(r'\$\{([^}]+)\}',lambda m:p.get(m.group(1),m.group(0)),s)
    return s
def ver(v):
    v=v.strip()
    if v.startswith('[') or v.startswith('('):
        parts=v.strip('[]()').split(',')
        return parts[0].strip() or parts[-1].strip()
    return v
def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r'[.\-]',v)]
def packaging(g,a,v):
    r=fetch(g,a,v)
    return (t(r,'packaging') or 'jar') if r is not None else '?'
best={}
SKIP=re.compile(r'^androidx\.compose|activity-compose|activity-ktx|collection-jvm|collection-ktx|annotation-jvm|core-ktx|core-viewtree|poolingcontainer|emoji2|graphics-path|lifecycle-.*ktx|compose|lifecycle-viewmodel-android|lifecycle-runtime-android|lifecycle-common-jvm|lifecycle-process|profileinstaller|startup-runtime|androidx.tracing|androidx.window|atomicfu|kotlinx-serialization|jspecify|fragment-ktx|org.sonatype|okio-jvm|lifecycle-common-java8|savedstate-android|savedstate-ktx|kotlin-stdlib|kotlin-android-extensions|org.jetbrains:annotations|com.android.support:support-v4$|recyclerview-v7$|viewbinding$|exifinterface$')
pins={tuple(l.split(':')[:2]):l.split(':')[2] for l in open(sys.argv[1]).read().split() if l and not l.startswith('#')}
queue=[l.split(':') for l in open(sys.argv[1]).read().split() if l and not l.startswith('#')]
while queue:
    g,a,v=queue.pop(0)
    k=(g,a)
    if SKIP.search(g+':'+a): continue
    if k in pins and v!=pins[k]: continue
    if k in best:
        try:
            if vkey(best[k])>=vkey(v): continue
        except TypeError:
            continue
    best[k]=v
    r=fetch(g,a,v)
    if r is None: continue
    p=props(r,g,a,v); m=dm(r,g,a,v,p)
    deps=r.find(NS+'dependencies')
    if deps is None: continue
    for d in deps.findall(NS+'dependency'):
        sc=t(d,'scope') or 'compile'
        if sc not in ('compile','runtime'): continue
        if (t(d,'optional') or 'false')=='true': continue
        dg,da=sub(t(d,'groupId'),p),sub(t(d,'artifactId'),p)
        dv=sub(t(d,'version'),p) or m.get((dg,da))
        if not dv: print("NOVER",dg,da,file=sys.stderr); continue
        queue.append([dg,da,ver(dv)])
for (g,a),v in sorted(best.items()):
    print(f"{g}:{a}:{v}:{packaging(g,a,v)}")
