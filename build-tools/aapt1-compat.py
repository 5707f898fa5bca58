#!/usr/bin/env python3
"""Rewrites, in unpacked AAR resource folders only, the forms that aapt v1 does not read."""
import os
import re
import sys


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            tag = a.group(0)
            if name.startswith('android:'):
                tag = re.sub(r'\s+format="[^"]*"', '', tag)
            return tag
        body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)


def fix_layout(text):
    declared = set(re.findall(r'"@\+id/([^"]+)"', text))
    seen = set()

    def ref(m):
        name = m.group(2)
        if m.group(1) == '+':
            seen.add(name)
            return m.group(0)
        if name in declared and name not in seen:
            seen.add(name)
            return '"@+id/%s"' % name
        return m.group(0)
    return re.sub(r'"@(\+?)id/([^"]+)"', ref, text)


def main(dirs):
    for d in dirs:
        for root, _, files in os.walk(d):
            kind = os.path.basename(root)
            for f in files:
                if not f.endswith('.xml'):
                    continue
                path = os.path.join(root, f)
                with open(path, encoding='utf-8') as fh:
                    text = fh.read()
                new = fix_values(text) if kind.startswith('values') else fix_layout(text)
                if new != text:
                    with open(path, 'w', encoding='utf-8') as fh:
                        fh.write(new)


if __name__ == '__main__':
    main(sys.argv[1:])
