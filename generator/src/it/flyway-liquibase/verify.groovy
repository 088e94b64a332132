assert new File(basedir, 'build.log').text.count('is up to date') == 2
def classes = new File(basedir, 'target/classes/gen')
['flyway/Fly', 'flyway/tables/PlaceholderBook', 'flyway/tables/FlywayHistory', 'liquibase/tables/ParameterBook',
 'liquibase/tables/LbLog', 'liquibase/tables/LbLock', 'liquibase/tables/pojos/ParameterBook'].each {
    assert new File(classes, it + '.class').isFile(), it
}
assert !new File(classes, 'liquibase/tables/OtherContextBook.class').exists()
