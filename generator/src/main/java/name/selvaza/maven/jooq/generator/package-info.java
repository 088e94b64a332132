/**
 * Places the NonNullApi and NonNullFields annotations on this whole package.
 */
@NonNullApi
@NonNullFields
package name.selvaza.maven.jooq.generator;

import name.selvaza.maven.annotations.NonNullApi;
import name.selvaza.maven.annotations.NonNullFields;
