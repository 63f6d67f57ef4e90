#!/usr/bin/env python3
"""Compile check of the whole working tree (src/main/java + stubs + R), for helpers.
usage: python3 /work/tools/check.py [path-prefix ...]   (prints errors only in files under those prefixes;
       with no prefix, a per-file error count). Kotlin files are compiled first with kotlinc (those that fail
       are dropped and their errors shown), then all Java with javac."""
import subprocess, sys, re, os, glob, tempfile, shutil
root='/work/main'
m2=os.path.expanduser('~/.m2/repository')
cp=open('/work/tools/cp.txt').read().strip()+':'+m2+'/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
prefixes=[os.path.abspath(p) if not p.startswith('/') else p for p in sys.argv[1:]]
def want(f): return not prefixes or any(os.path.abspath(f).startswith(p) or f.startswith(p) for p in prefixes)
tmp=tempfile.mkdtemp(prefix='check-')
# R
rdir=tmp+'/r'; os.makedirs(rdir)
man=tmp+'/AndroidManifest.xml'
open(man,'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.carbless.android"><application/></manifest>')
args=['aapt','package','-f','-m','--auto-add-overlay','--no-version-vectors','-J',rdir,'-M',man]
if os.path.isdir(root+'/src/main/res'): args+=['-S',root+'/src/main/res']
for d in sorted(glob.glob(root+'/aars/target/aar-res/*/res')): args+=['-S',d]
pk=':'.join(sorted(set(open(root+'/aars/target/aar-res/packages.txt').read().split())))
args+=['-I','/usr/share/android-framework-res/framework-res.apk','--extra-packages',pk]
r=subprocess.run(args,capture_output=True,text=True)
if r.returncode!=0:
    print('AAPT FAILED (R from src/main/res not made; using last good R if any):'); print('\n'.join(l for l in r.stderr.splitlines() if 'nothing matches overlay' not in l)[:3000])
    if os.path.isdir('/tmp/check-last-r'): shutil.rmtree(rdir); shutil.copytree('/tmp/check-last-r',rdir)
else:
    shutil.rmtree('/tmp/check-last-r',ignore_errors=True); shutil.copytree(rdir,'/tmp/check-last-r')
java=glob.glob(root+'/src/main/java/**/*.java',recursive=True)+glob.glob(root+'/stubs/**/*.java',recursive=True)+glob.glob(rdir+'/**/*.java',recursive=True)
kt=glob.glob(root+'/src/main/java/**/*.kt',recursive=True)+glob.glob(root+'/stubs/**/*.kt',recursive=True)
kcp=':'.join(glob.glob(m2+'/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-stdlib/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-script-runtime/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-reflect/*/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/intellij/deps/trove4j/*/*.jar')+glob.glob(m2+'/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')+glob.glob(m2+'/org/jetbrains/annotations/*/*.jar'))
kout=tmp+'/kt'
stdlib=glob.glob(m2+'/org/jetbrains/kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar')[0]
for attempt in range(4):
    if not kt: break
    r=subprocess.run(['java','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-cp',cp+':'+stdlib,'-d',kout]+kt+[root+'/src/main/java',root+'/stubs',rdir] if os.path.isdir(root+'/stubs') else ['java','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-cp',cp+':'+stdlib,'-d',kout]+kt+[root+'/src/main/java',rdir],capture_output=True,text=True)
    if r.returncode==0: break
    bad=set(m.group(1) for m in re.finditer(r'^(?:e: )?(?:file://)?(/[^:\n]+\.kt):\d+:\d+',r.stderr,re.M))
    for l in r.stderr.splitlines():
        m=re.match(r'^(?:e: )?(?:file://)?(/[^:\n]+\.kt)',l)
        if m and want(m.group(1)): print('KT',l)
    if not bad: print(r.stderr[-2000:]); break
    kt=[k for k in kt if k not in bad]
    print(f'(kotlin: dropped {len(bad)} failing .kt files: {sorted(os.path.relpath(b,root) for b in bad)})')
open(tmp+'/args','w').write('\n'.join(java))
r=subprocess.run(['javac','-nowarn','-processorpath',os.path.expanduser('~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'),'-Xmaxerrs','100000','-d',tmp+'/classes','-cp',cp+':'+kout+':'+stdlib,'@'+tmp+'/args'],capture_output=True,text=True)
errs={}
cur=None
for l in r.stderr.splitlines():
    m=re.match(r'^(/[^:]+\.java):(\d+): error: (.*)',l)
    if m: cur=m.group(1); errs.setdefault(cur,[]).append(l)
    elif cur and not l.startswith('Note:') and not re.match(r'^\d+ errors?$',l): errs[cur][-1]+='\n'+l
tot=sum(len(v) for v in errs.values())
if prefixes:
    for f,v in sorted(errs.items()):
        if want(f):
            for e in v: print(e)
    print(f'--- {sum(len(v) for f,v in errs.items() if want(f))} errors in the given paths; {tot} in all, {len(errs)} files')
else:
    for f,v in sorted(errs.items(),key=lambda x:-len(x[1])): print(len(v),os.path.relpath(f,root))
    print(f'--- {tot} errors in {len(errs)} files')
shutil.rmtree(tmp,ignore_errors=True)
