#!/usr/bin/env python3
"""Copies src/main/java into target/app-src, less the files named in out-of-build/*.txt.

Each list line is `path  reason` (path relative to src/main/java); blank lines and # comments are skipped.
Files are hard-linked when they can be (same file system), so the copy is quick.
"""
import os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src', 'main', 'java')
skip = set()
lists = os.path.join(base, 'out-of-build')
for name in sorted(os.listdir(lists)) if os.path.isdir(lists) else []:
    if name.endswith('.txt'):
        for line in open(os.path.join(lists, name), encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#'):
                skip.add(line.split()[0])
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in skip:
            continue
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        try:
            os.link(os.path.join(root, f), dst)
        except OSError:
            shutil.copyfile(os.path.join(root, f), dst)
        kept += 1
print(f'app-sources: {kept} files in the build, {len(skip)} out (out-of-build/)')
