assert new File(basedir, 'build.log').text.contains("root-basedir: ${basedir}")
assert new File(basedir, 'out').list().sort() == ['m', 'root']
