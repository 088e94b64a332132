/**
 * Marks this package's API and fields as non-null unless annotated otherwise.
 */
@NonNullApi
@NonNullFields
package name.selvaza.maven.utils;

import name.selvaza.maven.annotations.NonNullApi;
import name.selvaza.maven.annotations.NonNullFields;
