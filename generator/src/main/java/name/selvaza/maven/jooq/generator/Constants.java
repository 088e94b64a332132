/*
 * Holds the plugin's artifact identifier as a package-private shared constant.
 */
package name.selvaza.maven.jooq.generator;

interface Constants {

    String PLUGIN_ARTIFACT_ID = "jooq-generator-maven-plugin";

}
