assert new File(basedir, 'build.log').text.contains('Invalid jOOQ generation: testcontainer.database: must not be empty')
