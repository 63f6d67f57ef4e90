#!/usr/bin/env python3
# Finds what compiles in ROOT (src/main/java + stubs + R): kotlinc then javac, dropping failing files until stable.
# Writes /work/tools/leftout.txt (src/main/java-relative) and /work/tools/leftout-stubs.txt (stubs-relative).
import subprocess, sys, re, os, glob, tempfile, shutil
root=os.environ.get('ROOT','/work/main')
m2=os.path.expanduser('~/.m2/repository')
cp=open('/work/tools/cp.txt').read().strip()+':'+m2+'/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
lombok=m2+'/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar'
tmp=tempfile.mkdtemp(prefix='leaves-')
rdir=tmp+'/r'; os.makedirs(rdir)
args=['aapt','package','-f','-m','--auto-add-overlay','--no-version-vectors','-J',rdir,'-M',root+'/src/main/AndroidManifest.xml']
if os.path.isdir(root+'/src/main/res'): args+=['-S',root+'/src/main/res']
for d in sorted(glob.glob('/work/main/aars/target/aar-res/*/res')): args+=['-S',d]
if os.path.isdir(root+'/src/main/assets'): args+=['-A',root+'/src/main/assets']
pk=':'.join(sorted(set(open('/work/main/aars/target/aar-res/packages.txt').read().split())))
args+=['-I','/usr/share/android-framework-res/framework-res.apk','--extra-packages',pk]
r=subprocess.run(args,capture_output=True,text=True)
if r.returncode!=0: print('AAPT FAILED\n'+r.stderr[-4000:]); sys.exit(1)
rfiles=glob.glob(rdir+'/**/*.java',recursive=True)
java=set(glob.glob(root+'/src/main/java/**/*.java',recursive=True)+glob.glob(root+'/stubs/**/*.java',recursive=True))
kt=set(glob.glob(root+'/src/main/java/**/*.kt',recursive=True)+glob.glob(root+'/stubs/**/*.kt',recursive=True))
allj,allk=set(java),set(kt)
kcp=':'.join(glob.glob(m2+'/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-stdlib/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-script-runtime/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-reflect/*/*.jar')+glob.glob(m2+'/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.4.21/*.jar')+glob.glob(m2+'/org/jetbrains/intellij/deps/trove4j/*/*.jar')+glob.glob(m2+'/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')+glob.glob(m2+'/org/jetbrains/annotations/*/*.jar'))
kout=tmp+'/kt'
while True:
    changed=False
    while kt:
        shutil.rmtree(kout,ignore_errors=True)
        r=subprocess.run(['java','-cp',kcp,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-cp',cp,'-d',kout]+sorted(kt)+sorted(java)+rfiles,capture_output=True,text=True)
        if r.returncode==0: break
        bad=set(os.path.join(root,m.group(1)) if not m.group(1).startswith('/') else m.group(1) for m in re.finditer(r'((?:/|src/|stubs/)[^:\n ]+\.kt):\d+:\d+',r.stderr))&kt
        if not bad: print('kotlinc failed without file errors:\n'+r.stderr[-3000:]); bad=set(kt)
        print('kotlin drops',sorted(os.path.relpath(b,root) for b in bad),file=sys.stderr)
        kt-=bad; changed=True
    if not kt: shutil.rmtree(kout,ignore_errors=True); os.makedirs(kout)
    while True:
        out=tmp+'/classes'; shutil.rmtree(out,ignore_errors=True)
        open(tmp+'/args','w').write('\n'.join(sorted(java)+rfiles))
        r=subprocess.run(['javac','-nowarn','-processorpath',lombok,'-Xmaxerrs','100000','-d',out,'-cp',cp+':'+kout,'@'+tmp+'/args'],capture_output=True,text=True)
        bad=set(m.group(1) for m in re.finditer(r'^(/[^:\n]+\.java):\d+: error', r.stderr, re.M))&java
        print(len(java),'java,',len(bad),'with errors',file=sys.stderr)
        if r.returncode==0: break
        if not bad: print('javac failed without file errors:\n'+r.stderr[-3000:]); sys.exit(1)
        java-=bad; changed=True
    if not changed: break
src=root+'/src/main/java/'; st=root+'/stubs/'
left=sorted((allj-java)|(allk-kt))
open('/work/tools/leftout.txt','w').write(''.join(os.path.relpath(p,src)+'\n' for p in left if p.startswith(src)))
open('/work/tools/leftout-stubs.txt','w').write(''.join(os.path.relpath(p,st)+'\n' for p in left if p.startswith(st)))
print('compile:',len(java),'java',len(kt),'kt; left out:',sum(p.startswith(src) for p in left),'src,',sum(p.startswith(st) for p in left),'stubs')
shutil.rmtree(tmp,ignore_errors=True)
