import re
import os; pom=os.environ.get('ROOT','/work/main')+'/app/pom.xml'
s=open(pom).read()
items=[l.strip() for l in open('/work/tools/leftout.txt') if l.strip()]
block='<!-- left out: begin -->\n'+''.join(f'                                        <exclude name="{i.replace("$","$$")}"/>\n' for i in items)+'                                        <!-- left out: end -->'
s=re.sub(r'<!-- left out: begin -->.*?<!-- left out: end -->',lambda m:block,s,flags=re.S)
st=[l.strip() for l in open('/work/tools/leftout-stubs.txt') if l.strip()] if os.path.exists('/work/tools/leftout-stubs.txt') else []
sb='<!-- stubs left out: begin -->'+''.join(f'<exclude name="{i.replace("$","$$")}"/>' for i in st)+'<!-- stubs left out: end -->'
s=re.sub(r'<fileset dir="\$\{project.basedir\}/../stubs" includes="\*\*/\*.java,\*\*/\*.kt" erroronmissingdir="false"\s*/>','<fileset dir="${project.basedir}/../stubs" includes="**/*.java,**/*.kt" erroronmissingdir="false"><!-- stubs left out: begin --><!-- stubs left out: end --></fileset>',s)
s=re.sub(r'<!-- stubs left out: begin -->.*?<!-- stubs left out: end -->',lambda m:sb,s,flags=re.S)
open(pom,'w').write(s)
print(len(items))
