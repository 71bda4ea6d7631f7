# Keeps the checked-in Hilt component compiling while entry points come into the build one by one:
# the lines of the component (DaggerCommonApplication_HiltComponents_SingletonC.kt and the ActivityC/FragmentC
# injector lists) that name an activity, fragment or view model still listed in build/sources-left-out.txt
# are commented out with "//~ "; all others are restored. Run from the project root after the list changes:
#   python3 tools/HiltEntryPoints.py
import os, re
left = {l.split('#')[0].strip() for l in open('build/sources-left-out.txt') if l.strip() and not l.startswith('#')}
def inbuild(fqn):
    p = 'src/main/java/' + fqn.replace('.', '/')
    return any(os.path.exists(p + e) and p + e not in left for e in ('.kt', '.java'))
M = '//~ '
cut = lambda l: re.sub(r'^(\s*)', lambda m: m.group(1) + M, l, 1)
uncut = lambda ls: [re.sub(r'^(\s*)(//~ )+', r'\1', l) for l in ls]
base = 'src/main/java/meta/uemapp/common/'
kt = base + 'DaggerCommonApplication_HiltComponents_SingletonC.kt'
L = uncut(open(kt).read().split('\n'))
names = {m.group(2): m.group(1) for m in (re.match(r'import ((?:meta|com)\.[\w.]+\.(\w+(?:Activity|Fragment|ViewModel)))$', l) for l in L) if m}
names['meta.uemapp.aisport.home.fragment.SportFragment'] = 'meta.uemapp.aisport.home.fragment.SportFragment'
missing = {n for n, f in names.items() if not inbuild(f)}
def hit(l):
    if re.search(r'\.(add|put)\("', l): return False
    bare = l.replace('meta.uemapp.aisport.home.fragment.SportFragment', '')
    return any((n in l) if '.' in n else re.search(r'\b%s\b' % n, bare) for n in missing)
out, provs, i = [], set(), 0
while i < len(L):
    l = L[i]
    if not hit(l):
        out.append(l); i += 1; continue
    m = re.search(r'lateinit var (\w+): Provider<', l)
    if m: provs.add(m.group(1))
    if 'override fun inject' in l:
        out += [cut(l), cut(L[i + 1])]; i += 2; continue
    if out and out[-1].rstrip().endswith('='): out[-1] = cut(out[-1])
    depth, j = 0, i
    while True:  # the whole statement
        depth += L[j].count('(') - L[j].count(')')
        out.append(cut(L[j]))
        if depth <= 0 and not L[j].rstrip().endswith(('(', ',', '=', ' as')) and not L[j + 1].strip().startswith('as T'): break
        j += 1
    i = j + 1
out = [cut(l) if (m := re.search(r'\.put\("[^"]+", \((\w+) as', l)) and m.group(1) in provs else l for l in out]
open(kt, 'w').write('\n'.join(out))
for jf in (base + 'CommonApplication_HiltComponents$ActivityC.java', base + 'CommonApplication_HiltComponents$FragmentC.java'):
    J = uncut(open(jf).read().split('\n'))
    imp = {m.group(2): m.group(1) + '.' + m.group(2) for m in (re.match(r'import ([\w.]+)\.(\w+)_GeneratedInjector;', l) for l in J) if m}
    def fq(l):
        m = re.search(r'([\w.]*\.)?(\w+)_GeneratedInjector', l)
        return m and ((m.group(1) or '') + m.group(2) if m.group(1) and not l.startswith('import') else imp.get(m.group(2)))
    open(jf, 'w').write('\n'.join(cut(l) if fq(l) and not inbuild(fq(l)) else l for l in J))
