#!/usr/bin/env bash
# Tries to bring the sources that match the PATTERNs (shell globs on the path under src/main/java)
# into the build: builds in /work/build/NAME, drops each file that fails, again until the build is
# green, then takes the files that compiled out of build-excludes.txt.   usage: NAME PATTERN...
set -uo pipefail
export MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g}
cd "$(dirname "$0")/.."
name=$1; shift
dir=/work/build/$name
mkdir -p "$dir"
python3 - "$dir" "$@" <<'PY'
import fnmatch, os, re, shutil, subprocess, sys, fcntl
d, pats = sys.argv[1], sys.argv[2:]
def one_pass():
  shared = [l.strip() for l in open('build-excludes.txt') if l.strip() and not l.startswith('#')]
  trying = [l for l in shared if any(fnmatch.fnmatch(l, p) for p in pats)]
  dropped = set()
  env = dict(os.environ, JAVA_HOME=[os.path.join('/usr/lib/jvm', j) for j in sorted(os.listdir('/usr/lib/jvm')) if j.startswith('temurin-25')][0])
  for it in range(1, 80):
      now = [l.strip() for l in open('build-excludes.txt') if l.strip() and not l.startswith('#')]
      ex = (set(now) - set(trying)) | dropped
      open(d + '/excludes.txt', 'w').write('\n'.join(sorted(ex)) + '\n')
      for sub in ('com/lorvirio', 'optional', 'unnamed', 'extensions', 'com/galvavel'):
          shutil.rmtree(os.path.join(d, 'classes', sub), ignore_errors=True)
      r = subprocess.run(['mvn', '-B', '-q', 'compile', '-Dbuild.dir=' + d, '-Dbuild.excludes=' + d + '/excludes.txt'],
                         capture_output=True, text=True, env=env)
      out = r.stdout + r.stderr
      open(d + '/build.log', 'w').write(out)
      open(d + '/round%d.log' % it, 'w').write(out)
      bad = set(re.findall(r'filtered-src/main/([^:\s\]]+\.(?:kt|java))', out))
      print('round', it, 'failing files:', len(bad), flush=True)
      if r.returncode == 0:
          break
      if not bad:
          print(out[-3000:]); return -1
      dropped |= bad
      # what uses a dropped class cannot compile either: drop it now rather than one round later
      names = {}
      for b in bad:
          pkg, _, name = b.rpartition('/')
          names.setdefault(pkg, set()).add(name.rsplit('.', 1)[0])
      for t in trying:
          if t in dropped:
              continue
          try:
              text = open('src/main/java/' + t, encoding='utf-8').read()
          except OSError:
              continue
          tpkg = t.rpartition('/')[0]
          for pkg, ns in names.items():
              dotted = pkg.replace('/', '.')
              if any((pkg == tpkg and re.search(r'\b%s\b' % n, text)) or (dotted + '.' + n) in text for n in ns):
                  dropped.add(t)
                  break
  else:
      return -1
  came = [l for l in trying if l not in dropped]
  with open('build-excludes.txt', 'r+') as f:
      fcntl.flock(f, fcntl.LOCK_EX)
      lines = f.readlines()
      keep = [l for l in lines if l.strip() not in set(came)]
      f.seek(0); f.truncate(); f.writelines(keep)
  print('came into the build (%d):' % len(came)); print('\n'.join(came))
  print('still out (%d); the errors of each round: %s/round*.log' % (len(trying) - len(came), d))
  notours = sorted(b for b in dropped if b not in trying)
  if notours:
      print('also failing outside the patterns (left as they are):'); print('\n'.join(notours))
  return len(came)
for p in range(4):
    n = one_pass()
    if n <= 0:
        sys.exit(0 if n == 0 else 1)
    print('another pass: files that failed only beside others may come in now', flush=True)
PY
