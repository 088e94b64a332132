/*
 * Holds the utilities version string, which is mixed into every state hash.
 */
package name.selvaza.maven.utils;

interface Constants {

    String UTILS_VERSION = "0.4.2";

}
