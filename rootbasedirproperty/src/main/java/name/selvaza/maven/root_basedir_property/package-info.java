/**
 * Makes the package's parameters, return values and fields non-null by default.
 */
@NonNullApi
@NonNullFields
package name.selvaza.maven.root_basedir_property;

import name.selvaza.maven.annotations.NonNullApi;
import name.selvaza.maven.annotations.NonNullFields;
